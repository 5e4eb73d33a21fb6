package rtcmodel

/**
 * 本地统计信息; no caller reads its fields.
 */
class LocalStats

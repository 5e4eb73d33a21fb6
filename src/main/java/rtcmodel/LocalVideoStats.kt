package rtcmodel

/**
 * 本地视频流统计信息; no caller reads its fields.
 */
class LocalVideoStats

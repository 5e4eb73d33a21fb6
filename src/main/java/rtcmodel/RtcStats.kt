package rtcmodel

/**
 * 频道内的统计信息; no caller reads its fields.
 */
class RtcStats

package rtcmodel

/**
 * 加入频道的选项; no caller reads its fields.
 */
class ChannelOptions

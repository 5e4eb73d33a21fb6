package rtcmodel

/**
 * 说话者的用户 ID 与音量
 */
class AudioVolumeInfo(
    var uid: Int = 0,
    var volume: Int = 0
)

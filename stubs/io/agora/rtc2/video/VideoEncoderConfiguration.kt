// Stands in for io.agora.rtc2.video.VideoEncoderConfiguration of the Agora RTC SDK 4.x.
package io.agora.rtc2.video

class VideoEncoderConfiguration(
    @JvmField var width: Int = 640,
    @JvmField var height: Int = 480,
    @JvmField var frameRate: Int = 15,
    @JvmField var bitrate: Int = 0
)

// Stands in for io.agora.rtc2.ChannelMediaOptions of the Agora RTC SDK 4.x.
package io.agora.rtc2

class ChannelMediaOptions {
    @JvmField var clientRoleType: Int? = null
    @JvmField var channelProfile: Int? = null
    @JvmField var publishCameraTrack: Boolean? = null
    @JvmField var publishMicrophoneTrack: Boolean? = null
    @JvmField var autoSubscribeAudio: Boolean? = null
    @JvmField var autoSubscribeVideo: Boolean? = null
}

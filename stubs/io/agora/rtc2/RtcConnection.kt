// Stands in for io.agora.rtc2.RtcConnection of the Agora RTC SDK 4.x (a channel joined with joinChannelEx).
package io.agora.rtc2

class RtcConnection(@JvmField var channelId: String?, @JvmField var localUid: Int)

// Stands in for io.agora.rtc2.IRtcEngineEventHandler of the Agora RTC SDK 4.x (only the callbacks the
// engine stand-in reports: join, leave, remote user joined/offline, errors).
package io.agora.rtc2

abstract class IRtcEngineEventHandler {

    class RtcStats {
        @JvmField var totalDuration: Int = 0
    }

    open fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {}
    open fun onLeaveChannel(stats: RtcStats?) {}
    open fun onUserJoined(uid: Int, elapsed: Int) {}
    open fun onUserOffline(uid: Int, reason: Int) {}
    open fun onError(err: Int) {}
    open fun onClientRoleChanged(oldRole: Int, newRole: Int, newRoleOptions: Any?) {}
}

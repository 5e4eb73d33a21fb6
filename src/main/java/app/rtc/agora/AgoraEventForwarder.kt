/*
 * Receives the Agora SDK's engine callbacks and calls the matching RtcEventListener method with
 * the same arguments.
 */
package app.rtc.agora

import app.rtc.RtcEventListener
import io.agora.rtc2.IRtcEngineEventHandler

/** Hands the Agora engine's callbacks to the app's [RtcEventListener]. */
class AgoraEventForwarder(private val listener: RtcEventListener) : IRtcEngineEventHandler() {

    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        // A null channel name reaches the listener as an empty string.
        listener.onJoinChannelSuccess(channel ?: "", uid, elapsed)
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        listener.onUserJoined(uid, elapsed)
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        listener.onUserOffline(uid, reason)
    }

    override fun onError(err: Int) {
        listener.onError(err)
    }

    override fun onClientRoleChanged(oldRole: Int, newRole: Int, newRoleOptions: Any?) {
        // The role options are dropped; only the old and new role reach the listener.
        listener.onClientRoleChanged(oldRole, newRole)
    }
}

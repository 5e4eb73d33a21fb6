/*
 * Gives the app one process-wide entry point to the IM layer. Every call is passed straight to a
 * single private RongImAdapter, so login, chat-room membership, listeners and the speakerphone all
 * act on the same adapter. A flag makes later initialize calls skip the adapter's init2. The
 * connection state is read back from the adapter each time rather than kept here.
 */
package app.im

import android.content.Context
import com.core.im.common.bean.ImLoginBean
import java.util.concurrent.atomic.AtomicBoolean
import imcallback.ResultCallback
import imevent.EventListener
import imevent.TypedEventListener
import immodel.ChatRoomInfo
import imtype.ConnectionStatus

object ImManager {

    private val TAG = ImManager::class.java.simpleName

    var config: ImConfig = ImConfig()

    private val manager = RongImAdapter()

    /**
     * Set to true on the first initialize call, before init2 runs, so it stays true even if init2
     * throws, and isInitialized then reports true.
     */
    private val init = AtomicBoolean(false)

    fun login(userId: String?, token: String?, offline: Boolean, blocked: Boolean, callback: ResultCallback<ImLoginBean>?) {
        manager.login(userId, token, offline, blocked, callback)
    }

    fun logout() {
        manager.logout()
    }

    fun join(roomId: String, callback: ResultCallback<ChatRoomInfo>?) {
        manager.joinChatRoom(roomId, callback)
    }

    fun leave(roomId: String) {
        manager.quitChatRoom(roomId)
    }

    fun isInitialized(): Boolean {
        return init.get()
    }

    fun getConnectionState(): ConnectionStatus {
        return manager.currentStatus()
    }

    fun initialize(context: Context, config: ImConfig) {
        // A repeated call is logged and returns at once, even if it brings a different config; the
        // new config never reaches the adapter.
        if (init.get()) {
            ImLogs.logger.w(TAG, "initialize :: already initialized")
            return
        }

        init.set(true)

        manager.init2(context, config)
    }

    fun enableSpeakerphone(enabled: Boolean): Boolean {
        return manager.enableSpeakerphone(enabled)
    }

    fun <T> addTypedListener(clazz: Class<T>, listener: TypedEventListener<T>) {
        manager.registerChatRoomListener(clazz, listener)
    }

    fun <T> removeTypedListener(clazz: Class<T>, listener: TypedEventListener<T>) {
        // Only the listener is passed on; clazz plays no part in removal.
        manager.unregisterChatRoomListener(listener)
    }

    fun addConnectionListener(listener: EventListener<ConnectionStatus>) {
        manager.addConnectionStatusListener(listener)
    }

    fun <T> addMessageListener(clazz: Class<T>, listener: TypedEventListener<T>) {
        manager.registerMessageListener(clazz, listener)
    }

    fun <T> removeMessageListener(listener: TypedEventListener<T>) {
        manager.unregisterMessageListener(listener)
    }

    fun removeConnectionListener(listener: EventListener<ConnectionStatus>) {
        manager.removeConnectionStatusListener(listener)
    }

    class ImConfig(val rongAppKey: String = "", val server: String = "") {

        override fun equals(other: Any?): Boolean {

            if (this === other) {
                return true
            }
            if (other !is ImConfig) {
                return false
            }
            if (rongAppKey != other.rongAppKey) {
                return false
            }
            if (server != other.server) {
                return false
            }

            return true
        }

        /**
         * Combines both fields as 31 times the key's hash plus the server's hash, matching equals.
         * For key "a" (97) and server "b" (98) this gives 31*97+98 = 3105.
         */
        override fun hashCode(): Int {
            var result = rongAppKey.hashCode()
            result = 31 * result + server.hashCode()
            return result
        }

        /**
         * Only rongAppKey is printed; server is left out of the string.
         */
        override fun toString(): String {
            return "{rongAppKey: $rongAppKey}"
        }
    }
}

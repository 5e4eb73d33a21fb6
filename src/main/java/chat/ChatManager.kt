package chat

import a5.ApiClient
import app.im.ImManager
import app.sync.SyncMessageHelper
import bq.MessageApi
import com.core.common.utils.AppContextHolder
import com.core.im.common.bean.IMMsg
import com.core.im.common.bean.ImLoginBean
import com.garsavo.database.bean.MsgBean
import imcallback.ResultCallback
import imevent.TypedEventListener
import kotlinx.coroutines.launch
import logging.Logger
import network.request
import rp.MessageRuntime
import session.SessionManager

/**
 * The member's chat connection: signs the member in to the IM (RongCloud) with the IM token the
 * server hands out, and keeps the local message store in step with the server: a sync on connect
 * and after every message the IM pushes.
 */
object ChatManager {
    private const val TAG = "ChatManager"

    private var listening = false

    /** A pushed private message (the stored message as JSON) means: sync. */
    private val pushListener = object : TypedEventListener<MsgBean> {
        override fun onEvent(messages: List<IMMsg<MsgBean?>>) {
            Logger.i(TAG, "push :: ${messages.mapNotNull { it.customMsg?.msg_id }}")
            sync()
        }
    }

    /** [onLogin] hears whether the IM sign-in succeeded. */
    fun connect(onLogin: ((Boolean) -> Unit)? = null) {
        if (!SessionManager.isLoggedIn()) return
        if (!listening) {
            ImManager.addMessageListener(MsgBean::class.java, pushListener)
            listening = true
        }
        ApiClient.create(MessageApi::class.java).imToken().request {
            onSuccess { _, bean ->
                if (bean == null) return@onSuccess
                ImManager.initialize(AppContextHolder.get(), ImManager.ImConfig(bean.appKey.orEmpty()))
                ImManager.login(bean.id, bean.sig, true, true, object : ResultCallback<ImLoginBean> {
                    override fun onSuccess(result: ImLoginBean) {
                        Logger.i(TAG, "connect :: IM signed in as ${result.id}")
                        sync()
                        onLogin?.invoke(true)
                    }

                    override fun onError() {
                        Logger.w(TAG, "connect :: IM sign-in failed")
                        onLogin?.invoke(false)
                    }
                })
            }
            onApiError { _, result -> Logger.w(TAG, "connect :: ${result?.error}") }
            onFailure { _, t -> Logger.w(TAG, "connect :: ${t?.message}") }
        }
        sync()
    }

    /** Fetches the messages the store does not have yet. */
    fun sync() {
        MessageRuntime.messageScope?.launch { SyncMessageHelper.start() }
    }

    fun disconnect() {
        ImManager.logout()
    }

    /** Loads a screen's class ahead of its first use. */
    fun preload(className: String) {
        try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            Logger.w(TAG, "preload :: $className not found")
        }
    }
}

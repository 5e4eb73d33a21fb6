package chat

import a5.ApiClient
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import app.im.ImManager
import app.sync.SyncMessageHelper
import bq.MessageApi
import com.core.common.utils.AppContextHolder
import com.core.im.common.bean.IMMsg
import com.core.im.common.bean.ImLoginBean
import com.core.im.rongim.RongImDaemonService
import com.garsavo.bean.IMCustomMsg
import com.garsavo.database.bean.MsgBean
import com.core.member.event.LogoutEvent
import dorritra.DorriTraModule
import eventbus.EventBus
import imcallback.ResultCallback
import imevent.TypedEventListener
import kotlinx.coroutines.launch
import logging.Logger
import network.request
import org.greenrobot.eventbus.Subscribe
import rp.MessageRuntime
import session.SessionManager

/**
 * The member's chat connection: signs the member in to the IM (RongCloud) with the IM token the
 * server hands out, and the ZY IM beside it; keeps the local message store in step with the server
 * (a sync on connect and after every message the IM pushes) and hands the custom messages of both
 * IMs to ImCustomMsgDispatcher. The home connects it when it starts.
 */
object ChatManager {
    private const val TAG = "ChatManager"

    private var listening = false

    /** The binding that keeps RongImDaemonService (and its connection listener) alive. */
    private var daemon: ServiceConnection? = null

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
            ImManager.addMessageListener(IMCustomMsg::class.java, ImCustomMsgDispatcher)
            EventBus.register(this)
            listening = true
        }
        ApiClient.create(MessageApi::class.java).imToken().request {
            onSuccess { _, bean ->
                if (bean == null) return@onSuccess
                ImManager.initialize(AppContextHolder.get(), ImManager.ImConfig(bean.appKey.orEmpty()))
                ImManager.login(bean.id, bean.sig, true, true, object : ResultCallback<ImLoginBean> {
                    override fun onSuccess(result: ImLoginBean) {
                        Logger.i(TAG, "connect :: IM signed in as ${result.id}")
                        bindDaemon()
                        connectZy(result.id, bean.appKey)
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
    }

    private fun bindDaemon() {
        if (daemon != null) return
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {}

            override fun onServiceDisconnected(name: ComponentName?) {}
        }
        daemon = connection
        val context = AppContextHolder.get()
        context.bindService(Intent(context, RongImDaemonService::class.java), connection, Context.BIND_AUTO_CREATE)
    }

    /** The ZY IM: initialised once with its config, then signed in with the token of /msg/v1/zy/config. */
    private fun connectZy(memberId: String?, appKey: String?) {
        ApiClient.create(MessageApi::class.java).zyConfig().request {
            onSuccess { _, config ->
                if (config == null) return@onSuccess
                if (!DorriTraModule.isInitialized()) {
                    DorriTraModule.init(AppContextHolder.get(), DorriTraModule.ImConfig(apiKey = appKey))
                    DorriTraModule.registerMessageListener(IMCustomMsg::class.java, ImCustomMsgDispatcher)
                }
                val nickname = SessionManager.getMember().nickname
                DorriTraModule.login(memberId, config.zy_token, false, true, config.zy_im_config, nickname, object : ResultCallback<ImLoginBean> {
                    override fun onSuccess(result: ImLoginBean) {
                        Logger.i(TAG, "connectZy :: ZY IM signed in")
                    }

                    override fun onError() {
                        Logger.w(TAG, "connectZy :: ZY IM sign-in failed")
                    }
                })
            }
            onApiError { _, result -> Logger.w(TAG, "connectZy :: ${result?.error}") }
            onFailure { _, t -> Logger.w(TAG, "connectZy :: ${t?.message}") }
        }
    }

    /** Fetches the messages the store does not have yet. */
    fun sync() {
        MessageRuntime.messageScope?.launch { SyncMessageHelper.start() }
    }

    fun disconnect() {
        ImManager.logout()
        DorriTraModule.logout()
    }

    /** A member who logs out leaves both IMs (the next member signs in anew). */
    @Subscribe
    fun onLogout(event: LogoutEvent) {
        disconnect()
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

/*
 * Wraps one MlIMClient. It builds the client from a context, starts it at login with settings from
 * DorriTraModule.ImConfig plus user info, and adapts its callbacks to the app's listener types.
 * changeStatus maps the client's ImState values to ConnectionStatus and stores the result both in
 * status and in StatusHolder. Caller listeners are wrapped in ImObserver objects and kept in maps,
 * so the same wrapper can later be removed from the client. The expected order is init3, then
 * setUserInfo, then login.
 */
package dorritra

import android.content.Context
import com.apm.core.ApmService
import com.core.common.utils.AppContextHolder
import com.core.im.common.bean.IMMsg
import com.core.im.common.bean.ImLoginBean
import com.obrovan.base.miim.im.MlIMClient
import com.obrovan.base.miim.im.bean.MlMsgInfo
import com.obrovan.base.miim.im.bean.ZyIMConfig
import com.obrovan.base.miim.im.constant.Config
import imtype.ConnectionStatus
import java.lang.ref.WeakReference
import java.util.Date
import storage.StorageKeys as ImPrefKeys
import kotlin.jvm.internal.Ref
import imevent.EventListener
import imevent.TypedEventListener as ImMessageListener
import imcallback.ResultCallback as ImLoginCallback
import observer.ImObserver
import proto.CustomContent
import sdk.EventReporter
import sdk.InitCallback
import sdk.LoginResultCallback
import state.ImState
import storage.PrefStore
import t3.StringUtils
import scheduler.DelayedRunner
import v3.DateFormatter
import com.obrovan.base.util.utils.DeviceUtil as DeviceUtils
import utils.FragmentUtils
import v3.ObjectDumper

class ImAdapter {

    private val tag: String = ImAdapter::class.java.simpleName

    private var config: DorriTraModule.ImConfig = DorriTraModule.ImConfig()

    private var client: MlIMClient? = null

    private var contextRef: WeakReference<Context?>? = null

    private var imConfig: String? = null
    private var userName: String? = null

    /**
     * Keyed by the caller's listener, so unregisterStatusListener can find the exact wrapper it
     * added to the client.
     */
    private var statusListeners = mutableMapOf<EventListener<*>, ImObserver<ImState>>()

    /**
     * Same role as statusListeners, for the message wrappers.
     */
    private var messageListeners = mutableMapOf<ImMessageListener<*>, ImObserver<MlMsgInfo>>()

    /**
     * Holds the last mapped connection state. It starts at UNLOGIN, and within this class only
     * changeStatus sets it.
     */
    var status: ConnectionStatus = ConnectionStatus.UNLOGIN

    /**
     * config must be a DorriTraModule.ImConfig or the cast throws ClassCastException. The context
     * is held weakly. The client is created only for a non-null context; without a client, every
     * client call in this class does nothing.
     */
    fun <T> init3(context: Context?, config: T) {
        ImLogger.logger.d(tag, "RongImAdapter :: init()")
        this.config = config as DorriTraModule.ImConfig
        // The context is held weakly, so the context getter returns null once it has been
        // collected.
        contextRef = WeakReference(context)
        context?.let {
            client = MlIMClient(context)
        }
        // Keeps status in step with the client's state.
        client?.addStateListener { changeStatus(it) }
    }

    val context: Context?
        get() = contextRef?.get()

    /**
     * Falls back to the device clock when no client exists.
     */
    val serverTime: Long
        get() = client?.getServerTime() ?: System.currentTimeMillis()

    /**
     * Empty string when no client exists.
     */
    val sessionId: String
        get() = client?.clientId ?: ""

    /**
     * Bridges the client's login result to the caller's callback and writes "success" or "error"
     * into the result holder that login reads.
     */
    class LoginCallback(
        private val callback: ImLoginCallback<ImLoginBean>?,
        private val result: Ref.ObjectRef<String>,
        private val adapter: ImAdapter,
        private val token: String?
    ) : LoginResultCallback {
        /**
         * Reports the failure to the caller first, then records the code, message and token state for
         * the error event.
         */
        override fun onError(code: Int, str: String) {
            callback?.onError()
            result.element = "error"
            ImLogger.logger.i(adapter.tag, "onError msg :: $str")

            ApmService.getEventService().track(
                "zyim_error"
            ) {
                this["time"] = DateFormatter.format(Date(), "yyyy-MM-dd-HH-mm-ss")
                this["error_msg"] = str
                // The token is never sent. The event only records whether it was empty.
                this["token"] = if (token.isNullOrEmpty()) "empty" else "***"
                this["error_code"] = code.toString()
                // "1" when the app is in the foreground, "2" otherwise.
                this["is_visible"] =
                    if (AppContextHolder.isForeground()) "1" else "2"
            }
        }

        override fun onSuccess(str: String) {
            callback?.onSuccess(ImLoginBean())
            result.element = "success"
            ImLogger.logger.i(adapter.tag, "onSuccess msg :: ${result.element}")
            ApmService.getEventService().track(
                "zyim_success"
            ) {
                this["time"] = DateFormatter.format(Date(), "yyyy-MM-dd-HH-mm-ss")
            }
        }
    }

    /**
     * Reads the cached status rather than asking the client. Example: LOGINING gives false when
     * strict is true and true when it is false.
     */
    fun isLoggedIn(strict: Boolean): Boolean {
        val status = status
        if (strict) {
            return status == ConnectionStatus.LOGINED
        }
        return arrayOf(ConnectionStatus.LOGINED, ConnectionStatus.LOGINING).contains(status)
    }

    /**
     * Returns a short reason string instead of throwing. The checks run in order: kicked-out flag,
     * already connected (skipped when checkLoggedIn is false or force is true), blank id or token,
     * then main process. The first check that fails decides the result.
     */
    fun login(
        id: String?,
        token: String?,
        force: Boolean,
        checkLoggedIn: Boolean,
        callback: ImLoginCallback<ImLoginBean>?,
    ): String {
        // The token is masked as "***" so it never reaches the log.
        ImLogger.logger.e(
            tag,
            "login(id: $id, token: ${if (token.isNullOrEmpty()) "empty" else "***"}, callback: ${callback != null})",
            true
        )
        // 已被踢出，不允许重新登录
        if (PrefStore.getInstance().getBoolean(ImPrefKeys.kickedOutKey(), false)) {
            ImLogger.logger.e(tag, "login :: user already be kicked out", true)
            return "kicked out"
        }

        if (checkLoggedIn && !force && (status == ConnectionStatus.LOGINED || status == ConnectionStatus.LOGINING)) {
            ImLogger.logger.i(tag, "login :: already logged in")
            return "already logged in"
        }
        // 当前只有主进程才登录
        if (id.isNullOrBlank() || token.isNullOrBlank()) {
            return "login info error"
        }
        var loginResult = ""
        if (FragmentUtils.isMainProcess(context)) {
            ImLogger.logger.w(tag, "login :: in MainProcess")
            try {
                client?.let {
                    // Builds the start config from ImConfig, the user info saved by setUserInfo
                    // and the device id, then starts the client with it.
                    Config().apply {
                        isDebug = config.isDebug
                        appkeyId = config.apiKey
                        codeTag = config.codeTag
                        xlogKey = config.xlogKey
                        this.token = token
                        uid = id
                        name = userName
                        this.imConfig = this@ImAdapter.imConfig
                        deviceId = DeviceUtils.getDeviceId(context)
                    }.let { c ->
                        it.start(c)
                    }
                }
                // The holder starts empty. loginResult takes whatever LoginCallback has written
                // into it by the time it is read.
                val result = Ref.ObjectRef<String>()
                result.element = ""
                client?.let {
                    it.setLoginCallback(LoginCallback(callback, result, this, token))
                }
                loginResult = result.element
            } catch (exp: Exception) {
                // Any exception from building the config, starting the client or setting the
                // callback becomes an error string instead of being rethrown.
                exp.printStackTrace()
                ImLogger.logger.h(tag, "login :: error, exp = ${exp.message}", true)
                loginResult = "error, exp = ${exp.message}"
            }
        } else {
            ImLogger.logger.h(tag, "login :: not in MainProcess, skipped, process = ${FragmentUtils.currentProcessName()}", true)
            loginResult = "not main process"
        }
        return loginResult
    }

    /**
     * cb is never invoked when no client exists.
     */
    fun requestConfig(cb: (ZyIMConfig?) -> Unit) {
        client?.fetchImConfig { im ->
            cb(im)
        }
    }

    fun logout() {
        client?.logout()
    }

    /**
     * Wraps the listener so that raw client messages are decoded into clazz before delivery.
     */
    fun <T> registerMessageListener(clazz: Class<T>, listener: ImMessageListener<T>) {
        val messageListener = MessageListener(clazz, this, listener)
        messageListeners[listener] = messageListener
        client?.addMsgListener(messageListener)
    }

    fun registerStatusListener(listener: EventListener<ConnectionStatus>) {
        val statusListener = StatusListener(listener, this)
        statusListeners[listener] = statusListener
        client?.addStateListener(statusListener)
    }


    /**
     * DorriTraModule passes a callback here that fetches the IM config again.
     */
    fun registerInitCallback(callBack: InitCallback) {
        client?.setRetryCallback(callBack)
    }

    fun registerEventTracker(callBack: EventReporter) {
        client?.setEventReporter(callBack)

    }

    /**
     * Each call overwrites both values, and a null clears the earlier one.
     */
    fun setUserInfo(imConfig: String?, userName: String?) {
        this.imConfig = imConfig
        this.userName = userName
    }
    /**
     * A listener that was never registered is ignored.
     */
    fun <T> unregisterMessageListener(listener: ImMessageListener<T>) {
        if (messageListeners.containsKey(listener)) {
            client?.removeMsgListener(messageListeners.getValue(listener))
            messageListeners.remove(listener)
        }
    }

    fun unregisterStatusListener(listener: EventListener<ConnectionStatus>) {
        if (statusListeners.containsKey(listener)) {
            client?.removeStateListener(statusListeners.getValue(listener))
            statusListeners.remove(listener)
        }
    }

    fun updateConfig(token: String?, imConfig: String?) {
        client?.updateToken(token, imConfig)
    }

    /**
     * Each state event goes through changeStatus, so status and StatusHolder are updated before
     * the mapped value reaches the listener.
     */
    class StatusListener(
        private val listener: EventListener<ConnectionStatus>,
        private val adapter: ImAdapter
    ) : ImObserver<ImState> {
        override fun onEvent(t: ImState) {
            listener.onEvent(adapter.changeStatus(t))
        }
    }

    class MessageListener<T>(
        private val clazz: Class<T>,
        private val adapter: ImAdapter,
        private val listener: ImMessageListener<T>
    ) : ImObserver<MlMsgInfo> {
        /**
         * Drops messages that lack content or a header, and handles only header type 100. Every
         * other type is ignored.
         */
        override fun onEvent(t: MlMsgInfo) {
            try {
                if (t.msg?.content == null || t.msg?.header == null) {
                    return
                }
                if (t.msg?.header?.type == 100) {
                    // The payload is parsed as a CustomContent message, and its data field is
                    // treated as JSON text.
                    val content = CustomContent.parseFrom(t.msg?.content).data
                    // to obj

                    var data: T? = null

                    if (!StringUtils.isEmpty(content)) {
                        data = ObjectDumper.fromJson(
                            content,
                            clazz
                        )
                    } else {
                        // Empty data still produces a delivered message, with customMsg left null.
                        ImLogger.logger.e(
                            adapter.tag,
                            "registerMessageListener:: onReceivedMessage# convert data is null "
                        )
                    }
                    IMMsg<T?>().apply {
                        customMsg = data
                        type = IMMsg.MessageType.CUSTOM
                        msgFrom = t.msgFromType
                    }.let { msg ->
                        DelayedRunner.post {
                            listener.onEvent(listOf(msg))
                        }
                    }
                }
            } catch (exp: Exception) {
                // A parse or decode failure is printed and the message is dropped.
                exp.printStackTrace()
            }
        }
    }

    /**
     * Maps each ImState to the ConnectionStatus with the same name. Any other value becomes
     * INVALID.
     */
    private fun changeStatus(statusCode: ImState): ConnectionStatus {
        ImLogger.logger.i(tag, "changeStatus:: statusCode = $statusCode")
        when (statusCode) {
            ImState.UNLOGIN -> {
                StatusHolder.status = ConnectionStatus.UNLOGIN
            }

            ImState.LOGINING -> {
                StatusHolder.status = ConnectionStatus.LOGINING
            }

            ImState.LOGINED -> {
                StatusHolder.status = ConnectionStatus.LOGINED
            }

            ImState.TOKEN_INCORRECT -> {
                StatusHolder.status = ConnectionStatus.TOKEN_INCORRECT
            }

            ImState.FORBIDDEN -> {
                StatusHolder.status = ConnectionStatus.FORBIDDEN
            }

            ImState.KICK_BY_OTHER_CLIENT -> {
                StatusHolder.status = ConnectionStatus.KICK_BY_OTHER_CLIENT
            }

            ImState.NET_BROKEN -> {
                StatusHolder.status = ConnectionStatus.NET_BROKEN
            }

            ImState.SIGN_OUT -> {
                StatusHolder.status = ConnectionStatus.SIGN_OUT
            }

            ImState.SUSPEND -> {
                StatusHolder.status = ConnectionStatus.SUSPEND
            }

            ImState.TIMEOUT -> {
                StatusHolder.status = ConnectionStatus.TIMEOUT
            }

            else -> {
                ImLogger.logger.e(tag, "changeStatus:: statusCode is null or other state = $statusCode")
                StatusHolder.status = ConnectionStatus.INVALID
            }
        }
        // StatusHolder is written first and status is copied from it, so both hold the same value
        // on return.
        status = StatusHolder.status
        return StatusHolder.status
    }
}

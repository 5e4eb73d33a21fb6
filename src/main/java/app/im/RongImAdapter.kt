/*
 * Adapts the Rong IM SDK to the app's own IM types: connection setup, login, message and chat-room
 * listeners, chat-room join and quit, and connection state. init2 must run first, because it sets
 * the server, app key and context, registers RongCustomMsg, and installs the SDK connection
 * listener that drives updateStatus. login reads the state that updateStatus writes in
 * ConnectionStateHolder to refuse repeat logins. Each register method wraps an app listener in an
 * SDK listener and stores the pair in a map keyed by the app listener, so the unregister methods
 * can find and remove the SDK side. Incoming SDK messages are turned into IMMsg objects and handed
 * to app listeners through DelayedRunner.post.
 */
package app.im

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import com.apm.core.ApmService
import com.core.common.utils.AppContextHolder
import com.core.im.common.bean.IMMsg
import com.core.im.common.bean.ImLoginBean
import com.core.im.rongim.RongCustomMsg
import com.google.gson.reflect.TypeToken
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.IRongCoreListener.ConnectionStatusListener
import io.rong.imlib.IRongCoreListener.ConnectionStatusListener.ConnectionStatus as RongConnectionStatus
import io.rong.imlib.RongCoreClient
import io.rong.imlib.RongIMClient
import io.rong.imlib.chatroom.base.RongChatRoomClient
import io.rong.imlib.listener.OnReceiveMessageWrapperListener
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.ReceivedProfile
import io.rong.message.ImageMessage
import io.rong.message.TextMessage
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import java.util.UUID
import org.json.JSONObject
import scheduler.DelayedRunner
import t3.StringUtils
import v3.DateFormatter
import utils.FragmentUtils
import v3.ObjectDumper
import imevent.EventListener
import imevent.TypedEventListener as MessageListener
import immodel.ChatRoomInfo
import imcallback.ResultCallback
import storage.StorageKeys
import storage.PrefStore as KvStore
import imtype.ConnectionStatus
import imtype.SessionType

/**
 * Holds no connection state of its own: status reads and writes go through ConnectionStateHolder,
 * so every instance sees the same value.
 */
class RongImAdapter {

    private val tag = RongImAdapter::class.java.simpleName

    /**
     * A weak reference, so the adapter does not keep the Context alive; it stays null until init2
     * runs.
     */
    private var contextRef: WeakReference<Context?>? = null


    /**
     * Null before init2 or after the Context is collected; enableSpeakerphone and the main-process
     * check in login both read it.
     */
    val context: Context?
        get() {
            return contextRef?.get()
        }

    /**
     * Replaced in init2; until then login uses the default config's rongAppKey in the beans it
     * builds and in its log lines.
     */
    private var imConfig: ImManager.ImConfig = ImManager.ImConfig()


    private val pendingIds = ArrayList<String>()

    /**
     * Maps each app status listener to the SDK listener created for it, so
     * removeConnectionStatusListener can detach that exact SDK object.
     */
    private val connectionStatusListeners = LinkedHashMap<EventListener<*>, ConnectionStatusListener?>()

    /**
     * Holds wrappers from both registerMessageListener and registerChatRoomListener, so either
     * unregister method can remove either kind.
     */
    private val messageListeners = LinkedHashMap<MessageListener<*>, OnReceiveMessageWrapperListener?>()

    private val chatRoomListeners =
        LinkedHashMap<EventListener<*>, OnReceiveMessageWrapperListener?>()

    private val chatRoomActionListeners =
        LinkedHashMap<Any, RongChatRoomClient.ChatRoomAdvancedActionListener?>()

    /** The one connection state, ConnectionStateHolder's (written by updateStatus). */
    private val status: ConnectionStatus
        get() = ConnectionStateHolder.currentState


    /**
     * Returns the shared ConnectionStateHolder value, not a value cached in this adapter.
     */
    fun currentStatus(): ConnectionStatus {
        return status
    }

    /**
     * The cast of options to ImManager.ImConfig is unchecked; a different type fails with
     * ClassCastException before any other work is done.
     */
    fun <T> init2(context: Context?, options: T) {
        ImLogs.getLogger().d(tag, "RongImAdapter :: init()")
        imConfig = options as ImManager.ImConfig
        contextRef = WeakReference(context)
        // Server info and SDK init are skipped when context is null, but message-type registration
        // and the status listener below still run.
        if (context != null) {
            ImLogs.getLogger().d(tag, "RongImAdapter :: init() " + imConfig.server)
            RongIMClient.setServerInfo(imConfig.server, null)
            RongIMClient.init(context, imConfig.rongAppKey)
        }
        // 注册自定义消息类型
        val messageTypes = ArrayList<Class<out MessageContent>>()
        // RongCustomMsg must be registered before the SDK delivers any of those messages, or the
        // content checks in the listeners would not see it.
        messageTypes.add(RongCustomMsg::class.java)
        RongIMClient.registerMessageType(messageTypes)
        // 设置连接状态监听器
        RongCoreClient.addConnectionStatusListener { status ->
            onConnectionStatusChanged(this, status)
        }
    }

    /**
     * Strict mode accepts only LOGINED; lenient mode also counts LOGINING, so a connection still
     * in progress gives true when strict is false and false when it is true.
     */
    fun isLoggedIn(strict: Boolean): Boolean {
        val current = currentStatus()
        return if (strict) current == ConnectionStatus.LOGINED else arrayOf(
            ConnectionStatus.LOGINED, ConnectionStatus.LOGINING
        ).contains(current)

    }

    /** Routes call audio to the loudspeaker (true) or the earpiece; false when there is no context. */
    fun enableSpeakerphone(enabled: Boolean): Boolean {
        val audio = context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return false
        audio.isSpeakerphoneOn = enabled
        return true
    }

    /**
     * Returns a short status string, while the result of the actual connection reaches listener
     * through its callbacks. Checks run in a fixed order: the kicked-out flag, then a repeat
     * login, then blank arguments, then whether this is the main process.
     */
    fun login(
        id: String?,
        sig: String?,
        force: Boolean,
        unique: Boolean,
        listener: ResultCallback<ImLoginBean>?
    ): String {
        ImLogs.getLogger().e(
            tag,
            "login(id: " + id + ", token: " + (if (sig.isNullOrEmpty()) sig else "***") + ", callback: " + (listener != null) + ')',
            true
        )

        //判断是否又被踢下线
        val save = KvStore.getInstance().getBoolean(StorageKeys.kickedOutKey(), false)
        // Checked before force and unique, so no argument can get past a stored kick flag; it
        // stays in effect until the key is changed in KvStore.
        if (save) {
            ImLogs.getLogger().e(tag, "login :: user already be kicked out", true)
            return "kicked out"
        }

        //检测是否重复操作（已经登录还需要再登录）
        if (unique && !force && (currentStatus() == ConnectionStatus.LOGINED || currentStatus() == ConnectionStatus.LOGINING)) {
            // Reached only when unique is true, force is false, and the state is LOGINED or
            // LOGINING; the listener gets success at once, built from the passed id and sig,
            // without a new connect. With force set to true the same state falls through to
            // connect.
            listener?.onSuccess(ImLoginBean(id, sig, imConfig.rongAppKey))
            ImLogs.getLogger().i(tag, "login :: already logged in")
            return "already logged in"
        }

        //检测参数是否正确
        if (id.isNullOrBlank() || sig.isNullOrBlank()) {
            // Reached when either id or sig is null or blank; no callback is invoked on this path.
            ImLogs.getLogger().h(
                tag, "login :: parameter is not valid : apiKey = " + imConfig.rongAppKey + " id = " + id + ", token = "
                        + (if (sig.isNullOrEmpty()) sig else "***"), true
            )
            return "login info error"
        }

        //开始登录
        ImLogs.getLogger().e(tag, "login :: perform rong login, appKey = " + imConfig.rongAppKey, true)

        // rong 连接服务器
        var msg = ""
        // Connect runs only in the main process; in any other process the listener gets no
        // callback at all.
        if (FragmentUtils.isMainProcess(context)) {
            ImLogs.getLogger().w(tag, "login :: in MainProcess")
            try {
                // msg is a local that the callbacks overwrite, so the value returned is whatever
                // it holds when connect returns.
                RongIMClient.connect(sig, object : RongIMClient.ConnectCallback() {
                    // Reports whether the SDK's local database opened; it sets msg but does not
                    // call the listener.
                    override fun onDatabaseOpened(databaseStatus: RongIMClient.DatabaseOpenStatus?) {
                        //数据库打开状态
                        msg =
                            if (databaseStatus == RongIMClient.DatabaseOpenStatus.DATABASE_OPEN_SUCCESS) {
                                "success"
                            } else {
                                "failed"
                            }
                        ImLogs.getLogger().i(tag, "onDatabaseOpened msg :: $msg")
                    }

                    override fun onSuccess(loggedInUser: String?) {
                        // 连接融云成功 -- 登录成功
                        listener?.onSuccess(ImLoginBean(loggedInUser ?: id, sig, imConfig.rongAppKey))
                        // Success is reported with the SDK's user id when present, and with the
                        // passed id when that is null.
                        msg = "success"
                        ImLogs.getLogger().i(tag, "onSuccess msg :: $msg")
                        // 上报事件
                        ApmService.getEventService().track("rongim_success") {
                            put("time", DateFormatter.format(Date(), "yyyy-MM-dd-HH-mm-ss"))
                        }
                    }

                    override fun onError(errorCode: RongIMClient.ConnectionErrorCode?) {
                        // 连接融云失败 -- 登录失败
                        listener?.onError()
                        msg = "error"
                        ImLogs.getLogger().i(tag, "onError msg :: $errorCode")
                        ApmService.getEventService().track("rongim_error") {
                            put("time", DateFormatter.format(Date(), "yyyy-MM-dd-HH-mm-ss"))
                            put("error_msg", errorCode.toString())
                            // The connect token is masked in the error event.
                            put("token", if (sig.isNullOrEmpty()) sig else "***")
                            put("error_code", errorCode?.value.toString())
                            // is_visible is sent as "1" when AppContextHolder.isVisible is true
                            // and "2" otherwise.
                            put("is_visible", if (AppContextHolder.isVisible) "1" else "2")
                        }
                    }
                })
            } catch (e: Exception) {
                // A throw from connect is only logged and returned in msg; the listener is not
                // told.
                e.printStackTrace()
                msg = "error, exp = ${e.message}"
                ImLogs.getLogger().h(tag, "login :: error, exp = ${e.message}", true)
            }
        } else {
            // Sets msg to "not main process" and reports nothing to the listener.
            ImLogs.getLogger().h(
                tag,
                "login :: not in MainProcess, skipped, process = " + FragmentUtils.currentProcessName(),
                true
            )
            msg = "not main process"
        }
        return msg
    }

    /**
     * Only asks the SDK to log out; the shared state changes when the SDK reports the new status
     * through the connection listeners.
     */
    fun logout() {
        RongIMClient.getInstance().logout()
    }

    /**
     * Only CHATROOM messages are converted; messages from any other conversation type are dropped
     * without a log line beyond the first.
     */
    fun <T> registerChatRoomListener(
        clazz: Class<T>, listener: MessageListener<T>
    ) {
        //新消息到达监听
        val msgListener: OnReceiveMessageWrapperListener =
            object : OnReceiveMessageWrapperListener() {
                // This runs for every message the SDK delivers, since the wrapper is added to the
                // same global receive list as private-message wrappers.
                override fun onReceivedMessage(message: Message?, receivedProfile: ReceivedProfile?) {
                    ImLogs.getLogger().i(tag, "registerChatRoomListener :: message = $message")
                    if (message != null) {
                        if (message.conversationType == Conversation.ConversationType.CHATROOM) {
                            val msg: IMMsg<T?> = IMMsg()
                            msg.sessionId = message.targetId
                            msg.sessionType = SessionType.ChatRoom
                            // A messageId of 0 gets a random UUID so each event still has an id;
                            // for example 0 becomes a fresh UUID string and 42 stays "42".
                            msg.messageId =
                                if (message.messageId
                                        .toString() == "0"
                                ) UUID.randomUUID().toString() else message.messageId
                                    .toString()
                            msg.messageTime = message.sentTime
                            msg.fromAccount = message.senderUserId
                            val type = object : TypeToken<Map<String, Any>>() {
                            }.type
                            // Extra is parsed as a String-to-Any map through a TypeToken, so
                            // remoteExtension keeps the keys from the sender's JSON.
                            msg.remoteExtension = ObjectDumper.fromJson(message.content?.extra, type)
                            //消息类型
                            if (message.content is TextMessage) {
                                msg.type = IMMsg.MessageType.TEXT
                                val content = message.content as TextMessage?
                                msg.textMsg = content!!.content
                            } else if (message.content is RongCustomMsg) {
                                // Custom content is one JSON string: msgType and msg_scene are
                                // read from it, and the whole string is also turned into a bean of
                                // clazz.
                                val content: String? = (message.content as? RongCustomMsg)?.content
                                val jsonObject: JSONObject? = ObjectDumper.toJsonObject(content)
                                if (jsonObject != null && jsonObject.has("msgType")) {
                                    // A RONGYUN_KICK message returns here, so neither onRawMessage
                                    // nor onEvent is called for it.
                                    if (jsonObject.optString("msgType") == "RONGYUN_KICK") {
                                        //返回的是踢人消息不需要分发出去
                                        return
                                    }
                                }
                                if (jsonObject != null && jsonObject.has("msg_scene")) {
                                    if (jsonObject.optString("msg_scene") == "H5") {
                                        // H5 messages are sent as raw strings and then go on to
                                        // the normal dispatch below, so the listener gets both
                                        // onRawMessage and onEvent for them.
                                        DelayedRunner.post { listener.onRawMessage(content) }
                                    }
                                }
                                if (!StringUtils.isEmpty(content)) {
                                    ImLogs.getLogger().e(tag, "registerChatRoomListener:: $content   ")
                                }
                                // Empty content still produces a CUSTOM event, with customMsg
                                // null.
                                val converDate = if (StringUtils.isEmpty(content)) {
                                    ImLogs.getLogger().e(tag,
                                        "registerChatRoomListener:: onReceivedMessage# convert data is null ")
                                    null
                                } else {
                                    ObjectDumper.convertToBean(content, clazz)
                                }
                                msg.type = IMMsg.MessageType.CUSTOM
                                msg.customMsg = converDate
                                msg.msgFrom = "online"
                            } else if (message.content is ImageMessage) {
                                val imageMessage = message.content as ImageMessage?
                                val uri: Uri? = imageMessage!!.mediaUrl
                                // The media URI's string is parsed as JSON; when parsing gives
                                // null, imageUrl stays null.
                                val jsonObject = ObjectDumper.toJsonObject(uri?.toString())
                                // On a parsed object, org.json get throws JSONException if there
                                // is no url key.
                                val imageUrl = jsonObject?.get("url")?.toString()
                                msg.imageUrl = imageUrl
                                msg.type = IMMsg.MessageType.IMAGE
                            }
                            //分发外部
                            DelayedRunner.post { listener.onEvent(listOf(msg)) }
                        }
                    }
                }
            }
        //添加监听
        messageListeners[listener] = msgListener
        // Added to the SDK's global receive list, next to any wrappers from
        // registerMessageListener.
        RongCoreClient.addOnReceiveMessageListener(msgListener)
    }

    /**
     * Handles only PRIVATE messages whose content is RongCustomMsg; text, images and other types
     * are ignored here.
     */
    fun <T> registerMessageListener(
        clazz: Class<T>, listener: MessageListener<T>
    ) {
        // 接收消息的监听
        val msgListener: OnReceiveMessageWrapperListener =
            object : OnReceiveMessageWrapperListener() {
                override fun onReceivedMessage(message: Message?, receivedProfile: ReceivedProfile?) {
                    if (message != null) {
                        if (message.conversationType == Conversation.ConversationType.PRIVATE) {
                            if (message.content is RongCustomMsg) {
                                val content: String? = (message.content as? RongCustomMsg)?.content
                                ImLogs.getLogger().i(tag, "registerMessageListener  :: message   = $content")
                                val convertBean = if (!StringUtils.isEmpty(content)) {
                                    ObjectDumper.convertToBean(content, clazz)
                                } else {
                                    ImLogs.getLogger().e(tag,
                                        "registerMessageListener:: onReceivedMessage# convert data is null ")
                                    null
                                }
                                // Unlike the chat-room path, this event sets no session, sender,
                                // time or message id, only the bean, its type and the source.
                                val msg: IMMsg<T?> = IMMsg()
                                msg.customMsg = convertBean
                                msg.type = IMMsg.MessageType.CUSTOM
                                msg.msgFrom = "online"
                                //分发外部
                                DelayedRunner.post { listener.onEvent(listOf(msg)) }
                            }
                        }
                    }
                }
            }
        //添加监听
        messageListeners[listener] = msgListener
        // The same listener object used in both register methods would share one map key, so the
        // later wrapper replaces the stored one.
        RongCoreClient.addOnReceiveMessageListener(msgListener)
    }

    /**
     * Each listener added here gets its own SDK listener, so one SDK status event goes through
     * updateStatus once for the init2 listener and once for each listener added here.
     */
    fun addConnectionStatusListener(listener: EventListener<ConnectionStatus>) {
        val statusListener = ConnectionStatusListener { status ->
            notifyConnectionStatus(
                listener, this@RongImAdapter, status
            )
        }
        // The map entry lets removeConnectionStatusListener find the SDK listener that belongs to
        // this app listener.
        connectionStatusListeners[listener] = statusListener
        RongCoreClient.addConnectionStatusListener(statusListener)
    }

    /**
     * 加入某一个聊天室
     */
    fun joinChatRoom(roomId: String, callback: ResultCallback<ChatRoomInfo>?) {
        // The callback gets an empty ChatRoomInfo on success and a bare onError on failure, so the
        // SDK error code appears only in the log.
        RongChatRoomClient.getInstance().joinChatRoom(roomId,
            -1,
            object : IRongCoreCallback.OperationCallback() {

                override fun onSuccess() {
                    ImLogs.getLogger().i(tag, "enterChatRoom :: roomId = $roomId :: onSuccess")
                    callback?.onSuccess(ChatRoomInfo())
                }

                override fun onError(msg: IRongCoreEnum.CoreErrorCode) {
                    ImLogs.getLogger().i(tag, "enterChatRoom :: roomId = $roomId :: onError :: msg = $msg")
                    callback?.onError()
                }
            })
    }

    /**
     * 退出某一个聊天室
     */
    fun quitChatRoom(roomId: String) {
        // Both results are ignored; callers get no signal either way.
        RongChatRoomClient.getInstance().quitChatRoom(roomId, object : IRongCoreCallback.OperationCallback() {
            override fun onSuccess() {}
            override fun onError(error: IRongCoreEnum.CoreErrorCode) {}
        })
    }

    /**
     * Removes the SDK wrapper first, then the map entry; an unknown listener does nothing.
     */
    fun unregisterChatRoomListener(listener: MessageListener<*>) {
        messageListeners[listener]?.let { RongCoreClient.removeOnReceiveMessageListener(it) }
        messageListeners.remove(listener)
    }

    /**
     * Does the same as unregisterChatRoomListener, because both register methods store their
     * wrappers in messageListeners.
     */
    fun unregisterMessageListener(listener: MessageListener<*>) {
        messageListeners[listener]?.let { RongCoreClient.removeOnReceiveMessageListener(it) }
        messageListeners.remove(listener)
    }

    /**
     * A listener that was never added, or was already removed, does nothing.
     */
    fun removeConnectionStatusListener(listener: EventListener<ConnectionStatus>) {
        connectionStatusListeners[listener]?.let { RongCoreClient.removeConnectionStatusListener(it) }
        connectionStatusListeners.remove(listener)
    }


    /**
     * 连接状态监听，以获取连接相关状态
     */
    private fun onConnectionStatusChanged(adapter: RongImAdapter, status: RongConnectionStatus?) {
        // The old status is read before updateStatus overwrites it, so the log shows both the old
        // and the new value.
        ImLogs.getLogger()
            .d(adapter.tag, "initSdk :: onStatusChanged :: from " + adapter.status + " to " + status)
        adapter.updateStatus(status)
    }

    /**
     * The listener receives the mapped app status that updateStatus returns, not the raw SDK
     * status.
     */
    private fun notifyConnectionStatus(
        eventListener: EventListener<ConnectionStatus>,
        adapter: RongImAdapter,
        status: RongConnectionStatus?
    ) {
        // Each registered status listener calls updateStatus again; it maps the same way.
        eventListener.onEvent(adapter.updateStatus(status))
    }

    /**
     * Writes the shared ConnectionStateHolder state, which currentStatus and the login checks read.
     * A kick becomes KICK_BY_OTHER_CLIENT, and unmapped states become INVALID.
     */
    fun updateStatus(status: RongConnectionStatus?): ConnectionStatus {
        ImLogs.getLogger().i(tag, "changeStatus:: statusCode = $status")
        // A one-to-one mapping: for example CONNECTED becomes LOGINED and NETWORK_UNAVAILABLE
        // becomes NET_BROKEN; null falls into the else branch.
        when (status) {
            RongConnectionStatus.CONNECTING -> ConnectionStateHolder.state =
                ConnectionStatus.LOGINING

            RongConnectionStatus.CONNECTED -> ConnectionStateHolder.state =
                ConnectionStatus.LOGINED

            RongConnectionStatus.UNCONNECTED -> ConnectionStateHolder.state =
                ConnectionStatus.UNLOGIN

            RongConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT -> ConnectionStateHolder.state =
                ConnectionStatus.KICK_BY_OTHER_CLIENT

            RongConnectionStatus.NETWORK_UNAVAILABLE -> ConnectionStateHolder.state =
                ConnectionStatus.NET_BROKEN

            RongConnectionStatus.TOKEN_INCORRECT -> ConnectionStateHolder.state =
                ConnectionStatus.TOKEN_INCORRECT

            RongConnectionStatus.CONN_USER_BLOCKED -> ConnectionStateHolder.state =
                ConnectionStatus.FORBIDDEN

            RongConnectionStatus.SIGN_OUT -> ConnectionStateHolder.state =
                ConnectionStatus.SIGN_OUT

            RongConnectionStatus.SUSPEND -> ConnectionStateHolder.state =
                ConnectionStatus.SUSPEND

            RongConnectionStatus.TIMEOUT -> ConnectionStateHolder.state =
                ConnectionStatus.TIMEOUT

            else -> {
                ImLogs.getLogger().e(tag, "changeStatus:: statusCode is null or other state = $status")
                ConnectionStateHolder.state = ConnectionStatus.INVALID
            }
        }
        // Returns the value just written, so callers get the mapped status without reading the
        // holder again.
        return ConnectionStateHolder.state
    }

}

/*
 * Wraps the Mars long-link stack as an IM client. start (or init followed by initXlog) parses the
 * JSON IM config, derives a decryption key when encryption is enabled, installs the AppLogic and
 * StnLogic callbacks, and only then loads and initialises Mars. setLoginCallback is the step that
 * connects: it registers lifecycle and network observers, points StnLogic at the configured host
 * and port, and starts the periodic offline pull. Online pushes arrive in onPush and offline
 * batches in pullMsg. Both paths report events, persist through MsgDb, and skip server message ids
 * already recorded in repeatMsgIds. Connection and auth results update the shared state field and
 * post it to state listeners on the main thread, while logout and onDestroy tear the link and
 * observers down.
 */
package com.obrovan.base.miim.im

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.obrovan.base.miim.db.MsgDb
import com.obrovan.base.miim.im.bean.MlMsgInfo
import com.obrovan.base.miim.im.bean.ZyIMConfig
import com.obrovan.base.miim.im.constant.Config
import com.obrovan.base.miim.im.constant.ObroVanConnImConfig
import com.obrovan.base.miim.utils.IMNativeUtils
import com.obrovan.base.util.utils.DeviceUtil
import com.tencent.mars.BaseEvent
import com.tencent.mars.Mars
import com.tencent.mars.app.AppLogic
import com.tencent.mars.stn.StnLogic
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog
import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import observer.ImObserver
import to.AuthRequest
import to.AuthResponse
import to.CmdResponse
import to.PushMsgBody
import to.SyncMsgList
import uo.CmdCallback
import sdk.EventReporter
import sdk.InitCallback
import state.ImState
import wo.MsgSyncer
import xo.ImCrypto
import xo.IdGenerator
import xo.ServerTime
import vo.ImDevice
import vo.SessionStore
import jp.ContextUtil
import jp.JsonUtil
import sdk.LoginResultCallback as LoginCallback

/**
 * Constructing the client only stores the context. Nothing talks to Mars until init has installed
 * the callbacks and setLoginCallback has opened the long link.
 */
class MlIMClient(context: Context) : LifecycleObserver {

    /**
     * Used directly for the Mars file path, Mars.init and the DeviceUtil values in the auth
     * request.
     */
    val appContext: Context = context
    /**
     * Set once in the init block to the Application context. getContextIfAlive reads it, and most
     * public methods return early when ContextUtil reports it invalid.
     */
    private var appContextRef: WeakReference<Context>?

    private var config: Config? = null
    /**
     * Parsed from the config's imConfig JSON in init and updateToken. Its encrypt, zip, domain,
     * port, heartbeat, pull-gap and minimum box seq values drive the rest of the class.
     */
    private var imConfig: ObroVanConnImConfig? = null
    /**
     * Reported to Mars through AppLogic.getClientVersion and passed to StnLogic.setClientVersion
     * after Mars.init.
     */
    private var clientVersion: Int = 1
    /**
     * Receives onSuccess after an auth response with code 0, and onError on auth failure or on a
     * failed connect status. updateToken passes it back into setLoginCallback unchanged.
     */
    private var loginCallback: LoginCallback? = null
    private val tag: String = MlIMClient::class.java.simpleName

    /**
     * Keyed by Mars task id. onTaskEnd and buf2Resp look up this map and notify the callback for
     * that task.
     */
    private val cmdCallbacks by lazy { ConcurrentHashMap<Int, CmdCallback>() }
    /**
     * Maps an ack task's id to the comma-joined msgIds it acknowledges, so a failed ack can be
     * reported with those ids in onTaskEnd.
     */
    private val taskMsgIds by lazy { ConcurrentHashMap<Int, String>() }


    /**
     * Both onPush and pullMsg iterate this list from their own threads. CopyOnWriteArrayList
     * iterates a snapshot, so add or remove during delivery does not disturb a running loop.
     */
    private val msgListeners by lazy { CopyOnWriteArrayList<ImObserver<MlMsgInfo>>() }
    private val msgInfoListeners by lazy { CopyOnWriteArrayList<ImObserver<MlMsgInfo>>() }
    /**
     * Lazily created. Used for both the periodic pull in pullMsg and the one-shot fetch in
     * fetchImConfig.
     */
    private val msgSyncer by lazy { MsgSyncer() }
    /**
     * Each listener gets every state change posted to Dispatchers.Main, except the first value,
     * which addStateListener delivers directly.
     */
    private val stateListeners by lazy { CopyOnWriteArrayList<ImObserver<ImState>>() }

    /**
     * Server message ids already handed to msgListeners. Online and offline paths share it, so a
     * message seen by one path is not delivered again by the other. Entries are only ever added
     * here, and a missing header is recorded as 0.
     */
    private val repeatMsgIds by lazy { CopyOnWriteArrayList<Long>() }

    /**
     * Moves UNLOGIN to CONNECTING to LOGINING (socket up, auth pending) to LOGINED, or to FAIL or
     * NET_BROKEN. The StnLogic isLogoned callback is true only in LOGINED.
     */
    private var state = ImState.UNLOGIN
    /**
     * null before init, a fresh UUID when encryption is on, and an empty string otherwise. It is
     * sent in the auth request's uuid field, and onPush decrypts only when it is non-empty.
     */
    private var randomKey: String? = null
    /**
     * Derived in init from the native key. onPush uses it only when it is exactly 64 characters,
     * slicing characters 0–31 and 48–63 into the two byte arrays given to ImCrypto.decrypt.
     */
    private var encryptKey: String? = null
    /**
     * setLoginCallback sets this after pulling directly, so the next successful auth skips its own
     * pull and just clears the flag.
     */
    private var loggedIn = false
    /**
     * Throttles pulls: an auth success pulls only if at least 60 s have passed, and a network
     * change only if at least 2 s have passed. Each pull that runs resets it.
     */
    private var lastLoginTime = 0L
    /**
     * Regenerated each time the link enters CONNECTING. It tags every connect, auth and logout
     * report, and clientId exposes it.
     */
    private var uuid: String? = null
    /**
     * Replaced on each setLoginCallback after the previous one is unregistered, and released in
     * onDestroy.
     */
    private var networkCallback: ImNetworkCallback? = null
    private var lifecycleObserver: AppLifecycleObserver? = null
    /**
     * Wall-clock start of the current connect attempt, used only for the timing values in logs and
     * reports.
     */
    private var connectStartTime = 0L
    private var eventReporter: EventReporter? = null

    /**
     * Invoked after a failed auth, but only while retryCount is below 1.
     */
    private var retryCallback: InitCallback? = null

    /**
     * Uses SupervisorJob so a failing save or pull coroutine does not cancel its siblings. With no
     * dispatcher given, launches that don't name one run on Dispatchers.Default.
     */
    private val scope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + CoroutineName("obrovan_im")) }

    /**
     * [pullMsg]则取消该协程
     */
    private var pullJob: Job? = null

    /**
     * Reset to 0 on each successful auth, so failed auths trigger at most one retryCallback
     * between successes.
     */
    private var retryCount = 0

    /**
     * Holds the Application context, or the application context of any other context passed in, so
     * an Activity is not what the weak reference tracks.
     */
    init {
        appContextRef = if (context is Application) WeakReference(context) else WeakReference(context.applicationContext)
    }

    /** The id of the current long-link connection (empty before the first connect). */
    val clientId: String
        get() = uuid ?: ""

    /**
     * Server-aligned clock used for push latency reports. ServerTime.start is called in
     * setLoginCallback.
     */
    fun getServerTime(): Long {
        return ServerTime.now()
    }

    fun getDeviceId(): String {
        return ImDevice.getDeviceId()
    }

    /**
     * Returns null once the referent has been collected, which makes the ContextUtil checks in the
     * public methods fail.
     */
    fun getContextIfAlive(): Context? {
        return appContextRef?.get()
    }

    /**
     * Must run before setLoginCallback, which needs both config and the parsed imConfig. A null
     * config is still stored, then returns. A config without imConfig is stored, but Mars is
     * neither configured nor initialised.
     */
    fun init(newConfig: Config?) {
        if (!ContextUtil.isValid(getContextIfAlive())) {
            return
        }
        this.config = newConfig
        if (newConfig == null) {
            return
        }
        if (newConfig.imConfig != null) {
            imConfig = JsonUtil.fromJson(this.config?.imConfig, ObroVanConnImConfig::class.java)
            if (imConfig != null && imConfig!!.isEncrypt) {
                // A new random key on every init, so the derived encryptKey changes with each
                // init. The same randomKey goes to the server in the auth request.
                randomKey = UUID.randomUUID().toString()
                val realKey = IMNativeUtils.getIMKey(randomKey ?: "", config?.appkeyId ?: "", config?.uid ?: "")
                encryptKey = ImCrypto.deriveKey(realKey)
                Log.i(tag, "Mars IM emcrpyt")
            } else {
                // An empty randomKey makes onPush skip decryption entirely.
                randomKey = ""
            }
            // Seeds the box sequence from the config minimum, or 0 when absent. Further down, init
            // may raise it but never lower it.
            MsgDb.setBoxSeqId(imConfig?.minBoxSeqId ?: 0L)

            // Mars pulls storage path, account, device and version information through this
            // callback, so it has to be set before Mars.init.
            AppLogic.setCallBack(object : AppLogic.ICallBack {
                override fun getAppFilePath(): String? {
                    Log.i(tag, "Mars IM AppLogic getAppFilePath")
                    return try {
                        // Returns null if resolving the files directory throws.
                        appContext.filesDir?.canonicalPath + File.separator + "/mars"
                    } catch (ignored: Exception) {
                        null
                    }
                }

                override fun getAccountInfo(): AppLogic.AccountInfo? {
                    Log.i(tag, "Mars IM AppLogic getAccountInfo " + StnLogic.isLogoned())
                    val accountInfo = AppLogic.AccountInfo()
                    accountInfo.userName = newConfig.name
                    accountInfo.uin = 100L
                    return accountInfo
                }

                override fun getDeviceType(): AppLogic.DeviceInfo? {
                    Log.i(tag, "Mars IM AppLogic getDeviceType")
                    return AppLogic.DeviceInfo(
                        Build.MANUFACTURER + "-" + Build.MODEL,
                        "android-" + Build.VERSION.SDK_INT
                    )
                }

                override fun getClientVersion(): Int {
                    Log.i(tag, "Mars IM AppLogic getClientVersion")
                    return clientVersion
                }
            })

            // StnLogic drives auth, push delivery, task packing and connection status through
            // these overrides. They run on threads owned by Mars.
            StnLogic.setCallBack(object : StnLogic.ICallBack {
                // Always true, so Mars never holds tasks back for a per-host auth check.
                override fun makesureAuthed(host: String?): Boolean {
                    Log.i(tag, "Mars IM makesureAuthed $host")
                    return true
                }

                override fun onPush(cmdId: Int, taskId: Int, buffer: ByteArray?) {
                    Log.i(tag, "Mars IM onPush cmdId $cmdId taskid $taskId")
                    // Only pushes with cmdId 256 are unpacked. Any other cmdId, or a null buffer,
                    // is logged and dropped.
                    if (cmdId == 256) {
                        if (buffer != null) {
                            try {
                                var realMsg: ByteArray? = null
                                // Decrypts first, then unzips. If decryption is skipped, unzip and
                                // parse fall back to the raw buffer.
                                if (!randomKey.isNullOrEmpty() && encryptKey != null && encryptKey?.length == 64) {

                                    realMsg = ImCrypto.decrypt(
                                        buffer,
                                        encryptKey!!.substring(0, 32).toByteArray(),
                                        encryptKey!!.substring(48, 64).toByteArray()
                                    )
                                }
                                // With zip enabled, this unzips the decrypted bytes, or the raw
                                // buffer when no decryption happened.
                                if (imConfig != null && imConfig!!.isZip) {
                                    realMsg = ImCrypto.unzip(realMsg ?: buffer)
                                }

                                val bodyList = SyncMsgList.parseFrom(realMsg ?: buffer)
                                val builder = StringBuilder()
                                val ackBody = PushMsgBody.newBuilder()
                                var needAck = false
                                // Only msgType 1 entries are handled. For each one, the code
                                // reports, possibly acks, saves and then dedupes before
                                // delivering.
                                bodyList.listList.forEach { msg ->
                                    if (msg?.header?.msgType == 1) {
                                        eventReporter?.report(
                                            "onPushMessage",
                                            mutableMapOf(
                                                "time" to (getServerTime() - (msg?.header?.createTime ?: 0L)).toString(),
                                                "msgId" to (msg.header?.msgId ?: 0L).toString(),
                                                "isRepeatMsg" to if (repeatMsgIds.contains(msg.header?.serMsgId ?: 0L)) "1" else "0",
                                                "msgFromType" to "online"
                                            )
                                        )
                                        // MsgDb.shouldAck decides per message. Every acked message
                                        // adds its msgId to builder and its serMsgId and msgSeq to
                                        // the single batch ack.
                                        if (MsgDb.shouldAck(msg)) {
                                            ackBody.addAck(msg.header.serMsgId, msg.header.msgSeq)
                                            builder.append("${msg.header.msgId}")
                                            builder.append(",")
                                            needAck = true
                                        }
                                        // The save is launched for every msgType 1 entry,
                                        // including ones already in repeatMsgIds. It runs on IO so
                                        // the Mars callback thread is not blocked.
                                        scope.launch {
                                            withContext(Dispatchers.IO) {
                                                MsgDb.saveMsg(msg, "online")
                                            }
                                        }
                                        // Dedupes by serMsgId. With an id already present, the
                                        // message is logged but not passed to listeners.
                                        if (!repeatMsgIds.contains(msg.header?.serMsgId ?: 0L)) {
                                            repeatMsgIds.add(msg.header?.serMsgId ?: 0L)
                                            val info = MlMsgInfo()
                                            info.setMsg(msg)
                                            info.setMsgFromType("online")
                                            msgListeners.forEach {
                                                it?.onEvent(info)
                                                Log.i(tag, "Mars IM callInfo")
                                            }
                                        } else {
                                            Log.i(tag, "Mars IM count cf")
                                        }
                                    }
                                }
                                val ackMsg = ackBody.build()
                                if (needAck) {
                                    // One send-only ack task per push batch, with no retries.
                                    // req2Buf later writes its userContext bytes as the request
                                    // body.
                                    val task = StnLogic.Task()
                                    task.channelSelect = 2
                                    task.retryCount = 0
                                    task.sendOnly = true
                                    task.cmdID = 7
                                    task.userContext = ackMsg.toByteArray()
                                    StnLogic.startTask(task)
                                    if (builder.isNotEmpty()) {
                                        // The task id is read after startTask. The trailing comma
                                        // is cut, so msgIds 11 and 12 become "11,12".
                                        taskMsgIds[task.taskID] = builder.substring(0, builder.length - 1)
                                    }
                                    Log.i(tag, "Mars ACK  send ack msg")
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Log.i(tag, "Mars IM  exception " + e.message)
                                eventReporter?.report("pull_exception", mutableMapOf("exception" to (e.message?:"")))
                            }
                        }
                    }
                }

                // A known task that ends with errCode 0 is only logged. Any other end gives a
                // known task onError(-1, …). Every non-zero errCode is reported, with the ack's
                // msgIds when the task was an ack. Always returns 0.
                override fun onTaskEnd(taskId: Int, userContext: Any?, errType: Int, errCode: Int, profile: StnLogic.CgiProfile?): Int {
                    if (errCode == 0 && cmdCallbacks.containsKey(taskId)) {
                        Log.i(tag, "Mars IM  onTaskEnd send success " + StnLogic.isLogoned())
                    } else {
                        if (cmdCallbacks.containsKey(taskId)) {
                            cmdCallbacks[taskId]?.onError(-1, "onTaskEnd errType=$errType errCode=$errCode")
                            Log.i(tag, "Mars IM  onTaskEnd send fail " + taskId + " " + errCode + " " + errType)
                        }
                    }
                    if (errCode != 0) {
                        eventReporter?.report("onTaskEnd", mutableMapOf(
                            "taskId" to taskId.toString(),
                            "errCode" to errCode.toString(),
                            "errType" to errType.toString(),
                            "msgId" to (taskMsgIds[taskId] ?: "")
                        ))
                    }
                    return 0
                }

                // status and longlinkstatus both 4 means socket connected, but auth is still
                // pending, hence LOGINING. Both 3 means connecting. Any other pair is a failure:
                // NET_BROKEN when longlinkstatus is 2, FAIL otherwise, and loginCallback.onError
                // is also called.
                override fun reportConnectInfo(status: Int, longlinkstatus: Int) {
                    //status 4 连接成功
                    //status 3 连接中
                    if ((status == 4 && longlinkstatus == 4)) {
                        state = ImState.LOGINING
                        Log.i(tag, "Mars IM reportConnectInfo success " + StnLogic.isLogoned() + " time " + (getServerTime() - connectStartTime) + "ms")
                        // Captured so each posted coroutine delivers the state as it is now, even
                        // if a later callback changes it before Main runs the coroutine.
                        val current = state
                        stateListeners.forEach {
                            scope.launch(Dispatchers.Main) { it?.onEvent(current) }
                        }
                        eventReporter?.report("reportConnectInfo", mutableMapOf("type" to "connected", "uuid" to (uuid ?: "")))
                    } else if ((status == 3 && longlinkstatus == 3)) {
                        // Repeated connecting reports within one attempt are ignored, so uuid and
                        // connectStartTime stay fixed until the state leaves CONNECTING.
                        if (state != ImState.CONNECTING) {
                            uuid = UUID.randomUUID().toString()
                            connectStartTime = System.currentTimeMillis()
                            state = ImState.CONNECTING
                            Log.i(tag, "Mars IM reportConnectInfo connecting " + " " + StnLogic.isLogoned())
                            eventReporter?.report("reportConnectInfo", mutableMapOf("type" to "connecting", "uuid" to (uuid ?: "")))
                            val current = state
                            stateListeners.forEach {
                                scope.launch(Dispatchers.Main) { it?.onEvent(current) }
                            }
                        }
                    } else {
                        Log.i(
                            tag,
                            "Mars IM reportConnectInfo fail" + StnLogic.isLogoned() + " longlinkstatus" + longlinkstatus + " status" + status
                        )
                        eventReporter?.report("reportConnectInfo",
                            mutableMapOf("type" to "connecting_fail", "longlinkstatus" to longlinkstatus.toString(), "status" to status.toString(), "uuid" to (uuid ?: "")))
                        if (longlinkstatus == 2) {
                            Log.i(tag, "Mars IM reportConnectInfo net error")
                            state = ImState.NET_BROKEN
                        } else {
                            state = ImState.FAIL
                        }
                        val current = state
                        stateListeners.forEach {
                            scope.launch(Dispatchers.Main) { it?.onEvent(current) }
                        }
                        loginCallback?.onError(-1, "connecting_fail")
                    }
                }

                // Parses the response as a SyncMsgList. For a known task, a message with header
                // cmdId 13 carries a CmdResponse: code 0 calls onSuccess, anything else calls
                // onError with the server code and text. Always returns RESP_FAIL_HANDLE_NORMAL.
                override fun buf2Resp(taskId: Int, userContext: Any?, buffer: ByteArray?, errCode: IntArray?, channelSelect: Int): Int {
                    val bodyList = SyncMsgList.parseFrom(buffer)
                    Log.i(tag, "Mars IM  buf2Resp content=$bodyList")
                    bodyList.listList.forEach { msg ->
                        if (cmdCallbacks.containsKey(taskId)) {
                            val cmdCallback = cmdCallbacks[taskId]
                            if (msg.header.cmdId == 13) {// 发送消息返回
                                val res = CmdResponse.parseFrom(msg.body)
                                if (res.code == 0) {
                                    cmdCallback?.onSuccess()
                                } else {
                                    cmdCallback?.onError(res.code, res.errMsg)
                                }
                            }
                        }
                    }
                    return StnLogic.RESP_FAIL_HANDLE_NORMAL
                }


                // Builds the auth packet Mars sends right after connecting. Every reqRespCmdID
                // slot is set to 1. identifyReqBuf gets the AuthRequest bytes and hashCodeBuffer
                // gets its hashCode as a decimal string. ECHECK_NOW is returned even when building
                // fails, in which case nothing is written.
                override fun getLongLinkIdentifyCheckBuffer(
                    identifyReqBuf: ByteArrayOutputStream?,
                    hashCodeBuffer: ByteArrayOutputStream?,
                    reqRespCmdID: IntArray?
                ): Int {
                    Log.i(tag, "Mars IM getLongLinkIdentifyCheckBuffer time " + (System.currentTimeMillis() - connectStartTime) + "ms")
                    try {
                        eventReporter?.report("startIMAuth", mutableMapOf("uid" to (config?.uid ?: ""), "uuid" to (uuid ?: "")))
                        if (reqRespCmdID != null) {
                            val count = reqRespCmdID.size
                            for (i in 0 until count) {
                                reqRespCmdID[i] = 1
                            }
                        }
                        // Carries randomKey in the uuid field and the isZip flag, the same values
                        // onPush relies on to unpack pushes.
                        val request = AuthRequest.newBuilder().setPlatform("Android").setUid(config?.uid).setDeviceId(DeviceUtil.getDeviceId(appContext))
                            .setToken(config?.token).setAppkeyId(config?.appkeyId).setCodeTag(config?.codeTag).setSdkVersion(DeviceUtil.getSdkVersion())
                            .setOsVersion(DeviceUtil.getOsVersion(appContext)).setDeviceModel(DeviceUtil.getDeviceModel()).setAppVersion(DeviceUtil.getAppVersion())
                            .setChannel(DeviceUtil.getChannel(appContext)).setTime(System.currentTimeMillis()).setIsZip(imConfig?.isZip ?: false)
                            .setUuid(randomKey).build()

                        identifyReqBuf?.write(request.toByteArray())
                        hashCodeBuffer?.write(("" + request.hashCode()).toByteArray())

                        return StnLogic.ECHECK_NOW
                    } catch (e: Exception) {
                        Log.i(tag, "Mars IM auth request build exception " + e.message)
                        eventReporter?.report("auth_exception", mutableMapOf("exception" to (e.message ?: ""), "uuid" to (uuid ?: "")))
                    }
                    return StnLogic.ECHECK_NOW
                }

                // An empty buffer means FAIL with no loginCallback call. Code 0 means LOGINED, a
                // possible pull, retryCount reset and onSuccess. Any other code means FAIL,
                // onError, then a logout on Main and at most one retry.
                override fun onLongLinkIdentifyResp(buffer: ByteArray?, hashCodeBuffer: ByteArray?): Boolean {
                    Log.i(tag, "Mars IM onLongLinkIdentifyResp")
                    if (buffer == null || buffer.isEmpty()) {
                        Log.i(tag, "Mars IM  login fail  " + StnLogic.isLogoned() + " login fail buffer is empty")
                        state = ImState.FAIL
                        val current = state
                        stateListeners.forEach {
                            scope.launch(Dispatchers.Main) { it?.onEvent(current) }
                        }
                    } else {
                        val authResponse = AuthResponse.parseFrom(buffer)
                        Log.i(tag, "Mars IM  auth===>" + authResponse.code + " " + authResponse.desc)
                        eventReporter?.report(
                            "startIMAuthStatus",
                            mutableMapOf(
                                "status" to if ((authResponse.code == 0)) "success" else "fail", "uuid" to (uuid ?: ""),
                                "time" to (System.currentTimeMillis() - connectStartTime).toString()
                            )
                        )
                        if (authResponse.code == 0) {
                            state = ImState.LOGINED
                            Log.i(tag, "Mars IM  login success " + StnLogic.isLogoned() + " time " + (System.currentTimeMillis() - connectStartTime) + "ms")
                            val current = state
                            stateListeners.forEach {
                                scope.launch(Dispatchers.Main) { it?.onEvent(current) }
                            }
                            // Example: setLoginCallback at t=0 pulls and sets loggedIn. Auth
                            // success at t=1 s clears the flag without pulling. A reconnect auth
                            // at t=90 s pulls, since 90 s ≥ 60 s, and sets lastLoginTime.
                            if (loggedIn) {
                                loggedIn = false
                            } else if ((System.currentTimeMillis() - lastLoginTime) >= 60 * 1000L) {
                                pullMsg(config?.token)
                                lastLoginTime = System.currentTimeMillis()
                            }
                            retryCount = 0
                            loginCallback?.onSuccess("login Ok")
                        } else {
                            state = ImState.FAIL
                            Log.i(tag, "Mars IM  login fail " + StnLogic.isLogoned() + "  error " + authResponse.desc)
                            val current = state
                            stateListeners.forEach {
                                scope.launch(Dispatchers.Main) { it?.onEvent(current) }
                            }
                            loginCallback?.onError(authResponse.code, authResponse.desc)
                            // Runs on Main. logout stops Mars and the pull loop before
                            // retryCallback is asked to init again.
                            scope.launch(Dispatchers.Main) {
                                logout()
                                if (retryCount < 1) {
                                    retryCount++
                                    retryCallback?.onInit()
                                }
                            }
                        }
                    }
                    return true
                }

                // Returns no addresses, so Mars resolves the host itself.
                override fun onNewDns(host: String?): Array<String> {
                    Log.i(tag, "Mars IM onNewDns $host")
                    return arrayOf()
                }

                // Writes a ByteArray context as-is and a String as its UTF-8 bytes. Any other type
                // writes nothing. Write errors are swallowed and true is always returned.
                override fun req2Buf(
                    taskId: Int,
                    userContext: Any?,
                    reqBuffer: ByteArrayOutputStream?,
                    errMsg: IntArray?,
                    channelSelect: Int,
                    host/*per-task specified*/: String?
                ): Boolean {
                    Log.i(tag, "Mars IM req2Buf userContext = $userContext  taskId=$taskId channelSelect=$channelSelect")
                    try {
                        if (userContext is ByteArray) {
                            reqBuffer?.write(userContext)
                        } else if (userContext is String) {
                            userContext.let {
                                reqBuffer?.write(userContext.toByteArray())
                            }
                        }
                    } catch (e: Exception) {
                        e.message
                    }
                    return true
                }

                override fun isLogoned(): Boolean {
                    Log.i(tag, "Mars IM isLogoned ${state == ImState.LOGINED}")
                    return (state == ImState.LOGINED)
                }

                override fun reportTaskProfile(info: String?) {
                    Log.i(tag, "Mars IM reportTaskProfile $info")
                }

                override fun requestDoSync() {
                    Log.i(tag, "Mars IM ====》requestDoSync")
                }

                override fun requestNetCheckShortLinkHosts(): Array<String> {
                    Log.i(tag, "Mars IM requestNetCheckShortLinkHosts")
                    return arrayOf()
                }

                override fun trafficData(send: Int, recv: Int) {
                    Log.i(tag, "Mars IM trafficData send" + send + " recv" + recv)
                }
            })

            // Mars is loaded and initialised only after both callbacks are installed.
            Mars.loadDefaultMarsLibrary()
            Mars.init(appContext, Handler(Looper.getMainLooper()))

            /**
             * Mars.init() 后调用 [StnLogic.setClientVersion]
             */
            StnLogic.setClientVersion(clientVersion)

            Log.i(tag, "Mars IM SUCCESS")

            // Raises the stored box sequence to the id derived from the uid when the stored value
            // is lower, and never lowers it. A missing stored value counts as 0.
            val boxId = IdGenerator.generate("zy_box_v1" + config?.uid)
            val msgDbBoxId = MsgDb.getBoxSeqId() ?: 0L
            if (msgDbBoxId < boxId) {
                MsgDb.setBoxSeqId(boxId)
            }
        }

    }

    /**
     * Needs init to have stored a config with imConfig. With boolean true: console on, DEBUG
     * level, a test file name and an empty key. Otherwise: console off, INFO level and the given
     * xlogKey. Exceptions are swallowed.
     */
    fun initXlog(boolean: Boolean, uid: String?, xlogKey: String?) {
        if (!ContextUtil.isValid(getContextIfAlive()) || config == null) {
            return
        }
        config?.let {
            if (it.imConfig == null) {
                return
            }
        }

        Mars.loadDefaultMarsLibrary()

        try {
            // Logs go to the canonical files directory plus "zylog". Only the file name includes
            // the uid.
            val logPath = appContext.filesDir?.canonicalPath + File.separator + "zylog"

            //init xlog
            val logFileName = "obrovan_mars_" + uid
            Log.setLogImp(Xlog())

            if (boolean) {
                Log.setConsoleLogOpen(true)
                Log.appenderOpen(Xlog.LEVEL_DEBUG, 0, "", logPath, "obrovan_mars_test_" + uid, 0, "")
            } else {
                Log.setConsoleLogOpen(false)
                Log.appenderOpen(Xlog.LEVEL_INFO, 0, "", logPath, logFileName, 0, xlogKey ?: "")
            }
            Log.i(tag, "Mars IM xlog  init")
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Passes whatever msgSyncer.fetch yields straight to cb. The config is neither parsed nor
     * stored here.
     */
    fun fetchImConfig(cb: (ZyIMConfig) -> Unit) {
        Log.i(tag, "Mars IM auth fail")
        msgSyncer.fetch { cb(it) }
    }

    /**
     * Despite the name, this is the login entry point. It does nothing unless init stored a config
     * whose imConfig parsed with a non-null domain and port. It replaces the observers, applies
     * heartbeat and server address, connects, starts signalling and pulls once.
     */
    fun setLoginCallback(q: LoginCallback?) {
        if (!ContextUtil.isValid(getContextIfAlive()) || config == null) {
            return
        }
        config?.let {
            if (it.imConfig == null) {
                return
            }
            if (imConfig?.domain == null) {
                return
            }
            if (imConfig?.port == null) {
                return
            }
            ServerTime.start()
            loginCallback = q
            Log.i("AppDatabase", "AppDatabase  ====>111")
            SessionStore.setUid(config?.uid)
            Log.i(tag, "Mars IM login" + imConfig?.domain)
            Mars.onCreate(true)
            BaseEvent.onForeground(true)
            // Unregisters and removes the previous callbacks before creating new ones, so repeated
            // calls such as updateToken don't stack network or lifecycle observers.
            unregisterNetworkCallback()
            lifecycleObserver?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
            lifecycleObserver = AppLifecycleObserver()
            networkCallback = ImNetworkCallback()
            ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver!!)
            registerNetworkCallback(networkCallback!!)
            // heartBeatGap falls back to 60 000 when the config has none.
            val heartTime = imConfig?.heartBeatGap ?: 60*1000
            StnLogic.setNoogingTime(heartTime)
            // Only the single configured port is given to Mars.
            StnLogic.setLonglinkSvrAddr(imConfig?.domain ?: "", imConfig?.port?.let { port -> intArrayOf(port.toInt()) })

            StnLogic.makesureLongLinkConnected()
            StnLogic.setSignallingStrategy(10L, 10L)
            StnLogic.keepSignalling()
            Log.i(tag, "Mars IM  heart time" + imConfig?.heartBeatGap)
            pullMsg(config?.token)
            // Marks that a pull was just started, so the first auth success after this connect
            // does not pull again.
            loggedIn = true
            lastLoginTime = System.currentTimeMillis()
            eventReporter?.report("imlogin", mutableMapOf())
            // On each network change, this pulls with the current token at most once per 2 s. A
            // null token skips the pull. The networkChange report is sent on every change.
            networkCallback?.addListener(object : ImNetworkCallback.OnNetworkChangeListener {
                override fun onChanged(availableNetwork: Boolean) {
                    config?.token?.let {
                        if ((System.currentTimeMillis() - lastLoginTime) >= 2 * 1000L) {
                            pullMsg(it)
                            lastLoginTime = System.currentTimeMillis()
                            BaseEvent.onNetworkChange()
                        }
                    }
                    eventReporter?.report("networkChange", mutableMapOf("isNet" to availableNetwork.toString()))
                }
            })
        }
    }


    /**
     * Reports the logout with the current uuid, then does the full teardown in onDestroy.
     */
    fun logout() {
        if (!ContextUtil.isValid(getContextIfAlive())) {
            return
        }
        eventReporter?.report("imLogout", mutableMapOf("uuid" to (uuid ?: "")))
        Log.i(tag, "Mars IM logout")
        onDestroy()
    }

    /**
     * Sets UNLOGIN and posts it, cancels the pull loop and clears the session uid. It then redoes
     * and clears Mars tasks before destroying Mars and stopping signalling, and releases both
     * observers. Returns early if the context is gone.
     */
    fun onDestroy() {
        if (!ContextUtil.isValid(getContextIfAlive())) {
            return
        }
        Log.i(tag, "Mars IM logout " + Thread.currentThread().name)
        lifecycleObserver?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
        state = ImState.UNLOGIN
        val current = state
        stateListeners.forEach {
            scope.launch(Dispatchers.Main) { it?.onEvent(current) }
        }
        if (pullJob?.isActive == true) {
            pullJob?.cancel()
            Log.i(tag, "Mars IM  msg cancel")
        }
        SessionStore.setUid(null)
        StnLogic.redoTask()
        StnLogic.clearTask()
        Mars.onDestroy()
        StnLogic.stopSignalling()
        loggedIn = false
        lifecycleObserver = null
        unregisterNetworkCallback()
        networkCallback = null
    }

    /**
     * Prepares Mars and logging only. setLoginCallback must still be called to connect.
     */
    fun start(config: Config) {
        init(config)
        initXlog(config.isDebug, config.uid, config.xlogKey)
    }

    /**
     * Keeps at most one pull loop: any active loop is cancelled before a new one starts. Each
     * round pulls from the stored box sequence with the given token, then sleeps.
     */
    fun pullMsg(token: String?) {
        if (pullJob != null && pullJob?.isActive == true) {
            pullJob?.cancel()
            Log.i(tag, "Mars IM  msg cancel " + msgListeners.size)
        }
        pullJob = scope.launch(Dispatchers.IO) {
            while (isActive) {
                Log.i(tag, "Mars IM pull " + Thread.currentThread().name + " " + StnLogic.isLogoned())
                // Only msgType 1 messages are handled. A message is delivered and saved only if
                // its serMsgId is neither in repeatMsgIds nor already in MsgDb. Unlike onPush,
                // duplicates are not saved again.
                msgSyncer.pull(config?.uid ?: "", MsgDb.getBoxSeqId(), token) { msg ->
                    if (msg?.header?.msgType == 1) {
                        eventReporter?.report(
                            "onPushMessage", mutableMapOf(
                                "time" to (getServerTime() - msg.header?.createTime!!).toString(),
                                "msgId" to (msg.header?.msgId ?: 0L).toString(),
                                "serMsgID" to (msg.header?.serMsgId ?: 0L).toString(),
                                "isRepeatMsg" to if (repeatMsgIds.contains(msg.header?.serMsgId ?: 0L)) "1" else "0",
                                "cacheSize" to msgListeners.size.toString(),
                                "msgFromType" to "offline"
                            )
                        )
                        val canAdd = !MsgDb.hasMsg(msg.header.serMsgId)
                        if (!repeatMsgIds.contains(msg.header?.serMsgId ?: 0L) && canAdd) {
                            repeatMsgIds.add(msg.header?.serMsgId ?: 0L)
                            val info = MlMsgInfo()
                            info.setMsg(msg)
                            info.setMsgFromType("offline")
                            msgListeners.forEach {
                                it?.onEvent(info)
                                Log.i(tag, "Mars IM offline msg " + msg.header?.serMsgId)
                            }
                            scope.launch(Dispatchers.IO) {
                                MsgDb.saveMsg(msg, "offline")
                            }
                        } else {
                            Log.i(tag, "Mars IM offline msg not enter d " + msg.header?.serMsgId)
                        }
                    }
                }
                //防止未配置或者后台下发错误小
                var time = imConfig?.pullOfflineGap ?: 0L
                // The gap has a floor of 2 minutes. A configured 30 000 ms becomes 120 000, 300
                // 000 stays 300 000, and a missing value becomes 120 000.
                if (time < 2 * 60 * 1000L) {
                    time = 2 * 60 * 1000L
                } else {
                    time = imConfig?.pullOfflineGap ?: 0L
                }
                delay(time)
            }
        }
    }

    /**
     * Adding the same listener twice has no effect.
     */
    fun addMsgListener(listener: ImObserver<MlMsgInfo>) {
        if (!msgListeners.contains(listener)) {
            msgListeners.add(listener)
        }
    }

    /**
     * On API 26 and above this follows the default network. Below that, it registers with an empty
     * request that matches any network.
     */
    fun registerNetworkCallback(callBack: ImNetworkCallback) {
        val connectivityManager: ConnectivityManager = getContextIfAlive()?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= 26) {
            connectivityManager.registerDefaultNetworkCallback(callBack)
        } else {
            connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), callBack)
        }
    }

    /**
     * No-op when nothing is registered or the context is gone.
     */
    private fun unregisterNetworkCallback() {
        val callBack = networkCallback ?: return
        val connectivityManager = getContextIfAlive()?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        connectivityManager.unregisterNetworkCallback(callBack)
    }

    /**
     * A new listener immediately gets the current state on the caller's thread. Later changes are
     * posted to Main.
     */
    fun addStateListener(listener: ImObserver<ImState>) {
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener)
            listener.onEvent(state)
        }
    }

    fun setRetryCallback(callBack: InitCallback) {
        retryCallback = callBack
    }

    /**
     * Forwards the reporter only to the lifecycle observer present at call time.
     */
    fun setEventReporter(callBack: EventReporter) {
        eventReporter = callBack
        lifecycleObserver?.setEventReporter(callBack)
    }

    fun removeMsgListener(listener: ImObserver<MlMsgInfo>) {
        if (msgListeners.contains(listener)) {
            msgListeners.remove(listener)
        }
    }

    fun removeStateListener(listener: ImObserver<ImState>) {
        if (stateListeners.contains(listener)) {
            stateListeners.remove(listener)
        }
    }

    /**
     * Mutates the stored config's token and imConfig JSON, reparses imConfig, and reruns
     * setLoginCallback, which reconnects and restarts the pull. randomKey and encryptKey keep the
     * values from init.
     */
    fun updateToken(token: String?, config: String?) {
        this@MlIMClient.config?.token = token
        this@MlIMClient.config?.imConfig = config
        imConfig = JsonUtil.fromJson(this@MlIMClient.config?.imConfig, ObroVanConnImConfig::class.java)
        setLoginCallback(loginCallback)
    }

}

/*
 * Obtains a device token from the SecurityDevice SDK and caches it. initialize and requireToken
 * both queue initSdkInternal on a cached thread pool, where initLock lets one initialization run
 * at a time. While code is 10001 it calls initWithOptions, whose callback stores the SDK code and
 * then reads the session; once code is 10000 it reads the session directly. refreshSession does
 * that read under refreshLock, stores non-blank sessions and reports to the listener.
 */
package app.token

import android.content.Context
import android.os.SystemClock
import logging.Logger
import net.security.device.api.SecurityDevice
import result.ResultCode
import java.util.concurrent.Executors
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

class TokenClient(private val context: Context, private val config: DeviceConfig) : TokenProvider {
    /**
     * An over-long session is still stored, but isTokenValid rejects it, so requireToken keeps
     * scheduling initialization.
     */
    private val maxTokenLen = config.aliMaxTokenLen
    /**
     * Checked only by initialize: with the default 10, ten init attempts without a valid token
     * make initialize return without scheduling.
     */
    private val maxInitCount = config.aliMaxInitCount
    private val tag: String = TokenClient::class.java.simpleName
    private val executor = Executors.newCachedThreadPool()

    /**
     * Changed only while initLock is held; reset to 0 once a valid token exists.
     */
    @Volatile
    private var initCount: Int = 0
    private val initLock = ReentrantLock()
    /**
     * One permit used as a done signal: taken before the SDK call, returned by the callback after
     * the session read, and awaited by the init thread.
     */
    private val initSemaphore = Semaphore(1)

    // 10001 表示 SDK 尚未初始化，10000 表示 SDK 初始化成功
    @Volatile
    private var code: Int = 10001

    /**
     * Blank until a refresh returns a non-blank session; a later blank session leaves the previous
     * value in place.
     */
    @Volatile
    private var token = ""

    private var lastRefreshTime: Long = 0

    private var listener: SdkListener? = null
    private val refreshLock = ReentrantLock()

    /**
     * 返回当前的 token，未初始化或 token 为空时仅记录日志
     */
    override fun getToken(): String {
        if (code != 10000) {
            Logger.w(tag, "getToken :: not initialized")
        } else if (token.isBlank()) {
            Logger.w(tag, "getToken :: no available token ")
        }
        return token
    }

    override fun requireToken(timeout: Long, source: String): String {
        if (isTokenValid(token)) {
            Logger.i(tag, "requireToken :: using cache, token len ${token.length}")
        } else {
            Logger.i(tag, "requireToken :: timeout = $timeout, sdk not initialized, try initialize")
            val future = executor.submit {
                requireTokenTask()
            }
            try {
                if (timeout > 0) {
                    future.get(timeout, TimeUnit.MILLISECONDS)
                } else {
                    future.get()
                }
            } catch (e: Exception) {
                listener?.onError(ResultCode.EXCEPTION.value, "future_exp:${e.message}", "require_token", source)
            }
        }
        return token
    }

    override fun initialize(args: Map<String, String>) {
        if (getAliKey().isBlank()) {
            Logger.log(tag, "initialize :: error, empty key")
            return
        }

        if (initCount >= maxInitCount) {
            Logger.log(tag, "initialize :: error, reach max init limit")
            return
        }

        executor.execute {
            runInitTask()
        }
    }

    /**
     * 注册回调函数，用于监听 初始化事件(onInitialized)、刷新完成回调(onRefreshed)、错误事件回调
     */
    override fun setListener(listener: SdkListener) {
        this.listener = listener
        Logger.d(tag, "setListener :: done")
    }

    fun getAliKey(): String = config.aliKey

    /**
     * Returns UNNECESSARY for a valid cached token, TIMEOUT if initLock is not acquired within 1
     * s, otherwise SUCCESS even when the SDK threw; both callers discard it.
     */
    private fun initSdkInternal(source: String): ResultCode {
        val start = SystemClock.elapsedRealtime()
        if (isTokenValid(token)) {
            return ResultCode.UNNECESSARY
        } else if (initLock.tryLock(1000, TimeUnit.MILLISECONDS)) {
            // Checked again under the lock because another thread may have stored a valid token
            // while this one waited.
            if (isTokenValid(token)) {
                initLock.unlock()
                Logger.w(tag, "initSdkInternal :: unnecessary")
                return ResultCode.UNNECESSARY
            }

            Logger.i(tag, "initSdkInternal :: source = $source, options = ${config.aliyunOptions}")
            try {
                // If the callback stored any code other than 10000, later calls take neither
                // branch and only log.
                if (code == 10001) {
                    initCount++
                    val sdkStart = SystemClock.elapsedRealtime()
                    // 信号量在 SDK 回调完成刷新后释放，下方据此等待初始化结果
                    val acquired: Boolean = initSemaphore.tryAcquire(3L, TimeUnit.SECONDS)
                    SecurityDevice.getInstance().initWithOptions(context, getAliKey(), config.aliyunOptions.toMutableMap()) { code ->
                        this.code = code
                        val cost = SystemClock.elapsedRealtime() - start
                        val sdkCost = SystemClock.elapsedRealtime() - sdkStart
                        Logger.d(
                            tag, "initSdkInternal :: initialize sdk done : code = $code, loop = $initCount, initCost = $cost, sdkCost = $sdkCost"
                        )
                        // 回调初始化结果
                        listener?.onInitialized(
                            true, ResultCode.SUCCESS.value, code, "", initCount, cost.toInt(), sdkCost.toInt(), source
                        )
                        // The session is read 3 s after the init callback, on whatever thread runs
                        // the callback, before the permit is released.
                        Thread.sleep(3000)
                        refreshSession(source, listener)
                        if (acquired) {
                            initSemaphore.release()
                        }
                    }
                    // Waits up to 10 s for the callback's release, then returns the permit; a
                    // callback after 2 s plus the 3 s pause finishes near 5 s, but one after 8 s
                    // misses the window.
                    val result = initSemaphore.tryAcquire(10L, TimeUnit.SECONDS)
                    if (result) {
                        initSemaphore.release()
                    } else {
                        Logger.log(tag, "initSdkInternal :: wait timeout for semaphore")
                    }
                } else if (code == 10000) {
                    refreshSession(source, listener)
                }
                Logger.d(
                    tag, "initSdkInternal :: finished : count = $initCount, code = $code, token = (${token.length}) $token"
                )
                // Clearing initCount here makes maxInitCount a limit on consecutive attempts
                // without a valid token.
                if (isTokenValid(token)) {
                    initCount = 0
                }
            } catch (e: Exception) {
                Logger.log(tag, "initSdkInternal :: error, exp = ${e.message}")
                listener?.onInitialized(
                    false, ResultCode.EXCEPTION.value, 0, "exp:${e.message}", initCount, (SystemClock.elapsedRealtime() - start).toInt(), 0, source
                )
                e.printStackTrace()
            }
            initLock.unlock()
            return ResultCode.SUCCESS
        } else {
            Logger.log(tag, "initSdkInternal :: lock failed, source = $source")
        }
        return ResultCode.TIMEOUT
    }

    private fun runInitTask() {
        initSdkInternal("init")
    }

    private fun requireTokenTask() {
        initSdkInternal("requireToken")
    }


    private fun isTokenValid(token: String): Boolean {
        // With the default limit of 1024, a 1024-character token is valid and a 1025-character one
        // is not.
        return !token.isBlank() && token.length <= maxTokenLen
    }

    private fun refreshSession(source: String, listener: SdkListener?): Long {
        var cost = 0L
        if (refreshLock.tryLock(3, TimeUnit.SECONDS)) {
            try {
                val start = SystemClock.elapsedRealtime()
                val result = SecurityDevice.getInstance().session
                val session = result?.session
                val code = result?.code
                cost = SystemClock.elapsedRealtime() - start
                if (!session.isNullOrBlank()) {
                    setToken(session)
                }
                Logger.i(tag, "refreshInternal :: code = $code, cost = ${cost}ms, session = (${session?.length}) $session")
                // A null SDK result reports UNKNOWN with an empty session; success is true only
                // when the SDK code is 10000.
                listener?.onRefreshed(code == 10000, code ?: ResultCode.UNKNOWN.value, "", session ?: "", cost.toInt(), source)
            } catch (e: Exception) {
                Logger.log(tag, "refreshInternal :: error, exp = ${e.message}")
                e.printStackTrace()
                // The failure report carries the cached token and the fixed source refreshInternal
                // instead of the caller's source.
                listener?.onRefreshed(
                    false, ResultCode.EXCEPTION.value, "exp:${e.message}", token, 0, "refreshInternal"
                )
            }
            refreshLock.unlock()
        } else {
            //  3 s 后获取锁失败
            listener?.onRefreshed(false, ResultCode.TIMEOUT.value, "timeout", token, 0, "refreshInternal")
            Logger.w(tag, "refreshInternal :: timeout")
        }
        return cost
    }

    private fun setToken(token: String) {
        this.token = token
        lastRefreshTime = SystemClock.elapsedRealtime()
    }
}

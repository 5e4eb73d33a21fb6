/*
 * Gives the app one process-wide entry point to the IM connection and forwards most calls to a
 * single private ImAdapter. Callers run init once and then login. Login stores the user info on
 * the adapter, starts the client, and then hooks a callback that fetches and persists the IM
 * config again. The initialized flag gates init and is cleared by logout, so a later init can
 * build a new client. Listener and tracker registration pass straight through, with EventTracker
 * wrapped to fit the SDK's EventReporter.
 */
package dorritra

import android.content.Context
import com.core.im.common.bean.ImLoginBean
import imtype.ConnectionStatus
import java.util.concurrent.atomic.AtomicBoolean
import imevent.EventListener
import imevent.TypedEventListener as ImMessageListener
import imcallback.ResultCallback as ImLoginCallback
import sdk.EventReporter
import sdk.InitCallback
import storage.PrefStore

object DorriTraModule {

    /**
     * ImAdapter reads these values when it builds the client start config at login.
     */
    data class ImConfig(
        var isDebug: Boolean = false,
        var codeTag: String? = null,
        var apiKey: String? = null,
        var xlogKey: String? = null
    )

    private val TAG = DorriTraModule::class.java.simpleName

    private var config: ImConfig = ImConfig()

    fun isInitialized(): Boolean {
        return initialized.get()
    }

    private val adapter = ImAdapter()

    private val initialized = AtomicBoolean(false)

    /**
     * Only the first call gets past the flag check and reaches init3. Later calls log a warning
     * and return until logout resets the flag.
     */
    fun init(context: Context, config: ImConfig) {
        if (initialized.get()) {
            ImLogger.logger.w(TAG, "initialize :: already initialized")
            return
        }
        initialized.set(true)
        adapter.init3(context, config)
    }

    val status: ConnectionStatus
        get() = adapter.status

    val serverTime: Long
        get() = adapter.serverTime

    val sessionId: String
        get() = adapter.sessionId

    fun isLoggedIn(strict: Boolean): Boolean {
        return adapter.isLoggedIn(strict)
    }

    fun login(
        id: String?,
        token: String?,
        force: Boolean,
        checkLoggedIn: Boolean,
        imConfig: String?,
        userName: String?,
        callback: ImLoginCallback<ImLoginBean>?
    ) {
        ImLogger.logger.w(TAG, "initialize :: already initialized 11111111")
        // This must run before adapter.login, which copies imConfig and userName into the client
        // start config.
        adapter.setUserInfo(imConfig, userName)
        adapter.login(id, token, force, checkLoggedIn, callback)
        // Registered after adapter.login. Each time the client calls it back, the IM config is
        // fetched and stored again.
        adapter.registerInitCallback(ImInitCallback())
    }

    /**
     * Clearing the flag lets a later init call init3 again, which creates a new client for a
     * non-null context.
     */
    fun logout() {
        adapter.logout()
        initialized.set(false)
    }

    fun <T> registerMessageListener(clazz: Class<T>, listener: ImMessageListener<T>) {
        adapter.registerMessageListener(clazz, listener)
    }

    fun registerStatusListener(listener: EventListener<ConnectionStatus>) {
        adapter.registerStatusListener(listener)
    }

    fun setEventTracker(callBack: EventTracker) {
        adapter.registerEventTracker(EventTrackerAdapter(callBack))
    }

    fun <T> unregisterMessageListener(listener: ImMessageListener<T>) {
        adapter.unregisterMessageListener(listener)
    }

    fun unregisterStatusListener(listener: EventListener<ConnectionStatus>) {
        adapter.unregisterStatusListener(listener)
    }

    /**
     * On each client retry callback, fetches the IM config and writes its config and token to
     * PrefStore, then passes both to the client. A null result stores and passes nulls.
     */
    class ImInitCallback : InitCallback {
        override fun onInit() {
            ImLogger.logger.w(TAG, "initialize :: already initialized 2222222")
            adapter.requestConfig { im ->
                ImLogger.logger.w(TAG, "initialize :: already initialized 333333")
                PrefStore.getInstance().putString("zy_im_config", im?.zy_im_config)
                PrefStore.getInstance().putString("zy_im_token", im?.zy_token)
                adapter.updateConfig(im?.zy_token, im?.zy_im_config)
            }
        }
    }

    /**
     * track has an empty default body, so an implementation does not have to override it.
     */
    interface EventTracker {
        fun track(event: String, params: MutableMap<String, String>) {}
    }

    class EventTrackerAdapter(private val callBack: EventTracker) : EventReporter {

        /**
         * Runs the EventReporter default first, then gives the same event and map to the app's
         * tracker.
         */
        override fun report(event: String, params: MutableMap<String, String>) {
            super.report(event, params)
            this.callBack.track(event, params)
        }
    }
}

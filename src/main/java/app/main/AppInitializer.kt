package app.main

import android.app.Application
import a5.ApiClient
import app.im.ConnectionStateHolder
import com.core.common.utils.AppContextHolder
import com.core.member.event.LogoutEvent
import config.ConfigApi
import config.ConfigManager
import eventbus.EventBus
import imtype.ConnectionStatus
import logging.Logger
import network.request
import session.SessionManager

/**
 * The app's start: the context holder first, then the stored session, the server's configuration
 * and the kick-out handling. Modules start after this (ModuleInitializer).
 */
object AppInitializer {
    private const val TAG = "AppInitializer"

    fun attachBaseContext(app: Application) {
        AppContextHolder.init(app)
    }

    fun initialize(app: Application) {
        Logger.i(TAG, "initialize :: ${app.packageName}")
        SessionManager.checkAutoLogin()
        fetchConfig()
    }

    /** Asks the server for the configuration; the last one stays in use until it answers. */
    fun fetchConfig() {
        if (ApiClient.baseUrl.isEmpty()) {
            Logger.w(TAG, "fetchConfig :: no API base URL set")
            return
        }
        ApiClient.create(ConfigApi::class.java).getAppConfig().request {
            onSuccess { _, config -> ConfigManager.update(config) }
            onApiError { _, result -> Logger.w(TAG, "fetchConfig :: ${result?.error}") }
            onFailure { _, t -> Logger.w(TAG, "fetchConfig :: ${t?.message}") }
        }
    }

    /**
     * A kick-out by another device that happened while the app was in the background is handled
     * when a screen comes back: the session ends and the home hands on to the login guide.
     */
    fun handleDelayedKickOutEvent() {
        val state = ConnectionStateHolder.currentState
        if (state != ConnectionStatus.KICK_BY_OTHER_CLIENT && state != ConnectionStatus.KICKOUT) return
        if (!SessionManager.isLoggedIn()) return
        Logger.i(TAG, "handleDelayedKickOutEvent :: $state")
        EventBus.post(LogoutEvent())
    }
}

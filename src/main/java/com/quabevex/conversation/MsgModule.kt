package com.quabevex.conversation

import a5.ApiClient
import android.app.Application
import interceptor.TokenHeaderInterceptor
import logging.Logger
import router.Router

/** The message module: the chat routes, and the session token on every request the chat sends. */
object MsgModule {
    private const val TAG = "MsgModule"

    fun init(app: Application) {
        Logger.i(TAG, "init :: ${app.packageName}")
        ApiClient.addInterceptor(TokenHeaderInterceptor)
        Router.register("/msg/conversation_detail") { ConversationFragment() }
    }
}

/*
 * Registers the chat route with the Router; each navigation builds a new ConversationFragment.
 */
package com.quabevex.conversation

import android.app.Application
import logging.Logger
import router.Router

/** The message module: the chat routes. */
object MsgModule {
    private const val TAG = "MsgModule"

    fun init(app: Application) {
        Logger.i(TAG, "init :: ${app.packageName}")
        Router.register("/msg/conversation_detail") { ConversationFragment() }
    }
}

package com.zaldanor.home

import android.app.Application
import logging.Logger
import navigation.NavigationHost
import router.Router

/** The home module: the "/home" route (the login guide opens it once the member has signed in). */
object HomeModule {
    private const val TAG = "HomeModule"

    fun init(app: Application) {
        Logger.i(TAG, "init :: ${app.packageName}")
        // The home replaces every page below it (the login guide and its sign-in pages).
        Router.register("/home") {
            NavigationHost.navigate {
                showFragment(MainFragment())
                setAddToBackStack(false)
                clearStack(true)
            }
        }
    }
}

package com.quararo.login

import android.app.Application
import com.member.ui.collect.MemberEnterEmailFragment
import com.member.ui.collect.MemberEnterPhoneFragment
import com.member.ui.normaluser.LoginNavigator
import logging.Logger
import navigation.NavigationHost
import router.Router

/** The login module: the routes of the login guide and the sign-in pages. */
object LoginModule {
    private const val TAG = "LoginModule"

    fun init(app: Application) {
        Logger.i(TAG, "init :: ${app.packageName}")
        // The guide replaces every page (a kicked-out session starts over from it).
        Router.register("/login/guide") { NavigationHost.navigate(LoginNavigator) }
        Router.register("/login/phone") { MemberEnterPhoneFragment.create() }
        Router.register("/login/email") { MemberEnterEmailFragment.create() }
    }
}

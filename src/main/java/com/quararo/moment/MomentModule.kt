package com.quararo.moment

import android.app.Application
import com.quararo.moment.fragment.MomentDetailFragment
import com.quararo.moment.fragment.MomentPublishFragment
import logging.Logger
import router.Router

/** The moment module: "/moment/publish" (the publish page) and "/moment/detail" (moment_id: one moment). */
object MomentModule {
    private const val TAG = "MomentModule"

    fun init(app: Application) {
        Logger.i(TAG, "init :: ${app.packageName}")
        Router.register("/moment/publish") { MomentPublishFragment() }
        Router.register("/moment/detail") { MomentDetailFragment() }
    }
}

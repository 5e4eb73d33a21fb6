package com.quararo.moment

import android.app.Application
import com.quararo.moment.fragment.MomentDetailFragment
import com.quararo.moment.fragment.MomentPublishFragment
import com.quararo.moment.fragment.TabMomentFragment
import logging.Logger
import router.Router

/** The moment module: "/moment/publish" (the publish page), "/moment/detail" (moment_id: one moment) and "/moments/home" (the moments page). */
object MomentModule {
    private const val TAG = "MomentModule"

    fun init(app: Application) {
        Logger.i(TAG, "init :: ${app.packageName}")
        Router.register("/moment/publish") { MomentPublishFragment() }
        Router.register("/moment/detail") { MomentDetailFragment() }
        Router.register("/moments/home") { TabMomentFragment() }
    }
}

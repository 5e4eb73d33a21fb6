package modules

import android.app.Application
import logging.Logger

/**
 * Starts each module after the app's core and fills the route table with the screens that the
 * module answers for.
 */
object ModuleInitializer {
    private const val TAG = "ModuleInitializer"

    fun init(app: Application) {
        Logger.i(TAG, "init :: ${app.packageName}")
        com.quararo.login.LoginModule.init(app)
        com.zaldanor.home.HomeModule.init(app)
        com.quararo.moment.MomentModule.init(app)
        com.member.MemberModule.init(app)
        com.quabevex.conversation.MsgModule.init(app)
        com.zaldanor.business.pay.PayModule.init(app)
        com.quararo.common.CommonModule.init(app)
        com.quararo.iwee.live.LiveModule.init(app)
        com.zaldanor.partyroom.PartyModule.init(app)
    }
}

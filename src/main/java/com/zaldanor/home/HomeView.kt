package com.zaldanor.home

import app.tab.TabConfig
import com.core.common.bean.commom.OperationPositionBean
import com.core.common.bean.live.DailyDialogBean
import com.core.common.bean.member.BannedMoment
import com.core.common.bean.member.Member
import com.zaldanor.bean.VipDailyCoinBean

/** The home page as its presenter (HomeTabPresenter) drives it. */
interface HomeView {
    /** Shows [tabs] in the bottom bar with the one at [selectedIndex] selected. */
    fun addTabs(tabs: List<TabConfig>, selectedIndex: Int)

    /** Redraws the tab at [index] (badge) from [tab]. */
    fun updateTab(index: Int, tab: TabConfig)

    fun showSignDialog(data: DailyDialogBean)

    /** The VIP's daily coins; null when today's were already granted. */
    fun updateVipReward(data: VipDailyCoinBean?)

    fun showPop(data: OperationPositionBean)

    /** status 1 makes the window secure. */
    fun setFlagSecure(status: Int?)

    fun showMomentGuideView(remind: Boolean?)

    /** An update is offered; level 2 forces it. */
    fun checkUpdate(level: Int?)

    fun showNewBannedDialog(data: BannedMoment)
    fun showDefaultDialog(text: String)

    /** The member's video card count, as text. */
    fun showMainBuyCoin(count: String)

    fun showEvaluationDialog(source: Int?, liveId: String, member: Member)
}

package com.zaldanor.home

import com.core.common.bean.member.Member
import com.core.common.event.member.InviteCodeEvent
import com.core.common.event.member.InviteMemberCodeEvent

/** What the home page (MainFragment) asks of its presenter. */
interface HomePresenter {
    /** Reads the tab list the server gave (or the default tabs) and hands it to the view. */
    fun loadTabs()

    /** The index of the tab with [tabTag], or -1. */
    fun findTabIndex(tabTag: String): Int

    fun onInviteCodeEvent(event: InviteCodeEvent)
    fun onInviteMemberEvent(event: InviteMemberCodeEvent)

    fun refreshUserStatus()
    fun fetchServerTime()
    fun refreshVipState()
    fun checkVipReward()
    fun requestInsteadMessage()
    fun loadPopInfo()
    fun loadFlagSecure()
    fun loadHomePage()
    fun checkUpdate()
    fun checkBannedMoment(defaultText: String?)
    fun getCoinCount(notify: Boolean)
    fun requestCall(id: String? = null, source: Int, type: Int = 0, mode: Int = 0, time: Long? = null, extra: String? = null)
    fun showEvaluation(source: Int?, liveId: String, member: Member)
}

package com.business.gift.panel.panel

import com.business.gift.panel.bean.GiftResponse
import com.core.common.bean.gift.Gift
import com.core.common.bean.member.Member
import com.core.common.bean.member.response.GiftProgressBarResponse
import com.core.common.bean.member.response.GiftSendResponse
import giftpanel.GiftPanelHost
import giftpanel.GiftSubPanel
import model.SceneType

/** The gift panel as its presenters see it. */
interface GiftPanel {
    /** The coin balance. */
    var roseCounts: Long

    /** The id of the box (tab) on show. */
    var curSubGiftMode: String
    var targetMember: Member?
    var targetMemberList: List<Member>?
    var giftBoxesData: GiftResponse?
    var mListener: GiftPanelHost.SendListener?
    var sceneType: SceneType?
    var sceneId: String?

    fun getConfig(): GiftPanelHost.GiftConfig

    fun setOrientation(orientation: GiftSubPanel.Orientation)

    fun setSubPanelData(subGiftMode: String?, gifts: List<Gift>?)

    fun showNoCoinDialog()

    fun showMemberListPanel()

    fun showComboEffect(data: GiftSendResponse.ContinuousInfo?)

    fun refreshProgressBar(gift: Gift?, info: GiftProgressBarResponse.ProgressBarInfo?)

    fun refreshBackpack()
}

/** The panel's config under the name the sender reads it by. */
val GiftPanel.config: GiftPanelHost.GiftConfig get() = getConfig()

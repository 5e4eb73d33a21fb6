/*
 * Wires a gift panel to its repository: repository callbacks are relayed to the caller or the
 * panel, and a failed request is handed on as null. When a gift response arrives, onGiftResponse
 * stores a fresh random request id, then picks the panel orientation, then fills one sub panel per
 * box, and finally subscribes to rose counts. Both the panel and the repository are nullable, and
 * a null one turns the matching calls into no-ops.
 */
package com.business.gift.panel.panel

import com.business.gift.common.configuration.GiftConfiguration
import com.business.gift.panel.bean.GiftResponse
import com.core.common.bean.member.response.GiftProgressBarResponse
import logging.Logger
import giftpanel.GiftSubPanel
import repository.GiftRepository
import session.SessionManager
import v3.IdConverter
import java.util.UUID

class GiftShowPresenter(
    private val panel: GiftPanel?,
    private val giftRepository: GiftRepository?
) : GiftPresenter {

    private var requestId: String? = null
    private var shouldCheckStyle = true
    override fun loadTargetMemberList() {
        Logger.i("GiftShowPresenter", "loadTargetMemberList:: ")
        // A null panel also gives true from isNullOrEmpty, so the member list opens only when a
        // panel exists and its target list has at least one entry.
        if (!panel?.targetMemberList.isNullOrEmpty()) {
            panel?.showMemberListPanel()
        }
    }

    override fun showGiftPanel(loadBy: String?, cb: (GiftResponse?) -> Unit) {
        Logger.i("GiftShowPresenter", "showGiftPanel:: ")
        // Success passes the bean on and failure passes null, so the caller handles both outcomes
        // in one callback.
        giftRepository?.getLocalGiftList(loadBy) { success, _, _, bean ->
            if (success) {
                cb(bean)
            } else {
                cb(null)
            }
        }
    }

    /**
     * 订阅玫瑰数量
     */
    override fun subscribeRoseCounts() {
        // Only a successful update is written to the panel, so a failed one leaves the previously
        // shown count in place.
        giftRepository?.roseCounts { success, count ->
            if (success) {
                panel?.roseCounts = count
            }
        }
    }

    override fun loadProgressBar(giftId: Int?, giftBoltId: Int?, cb: (GiftProgressBarResponse?) -> Unit) {
        giftRepository?.getProgressBar(giftId, giftBoltId) { success, bean ->
            if (success) {
                cb(bean)
            } else {
                cb(null)
            }
        }
    }
    
    override fun onGiftResponse(giftResponse: GiftResponse?) {
        requestId = UUID.randomUUID().toString()
        checkGiftPanelStyle()
        showSubPanels(giftResponse)
        subscribeRoseCounts()
    }

    /**
     * 判断面板UI样式
     * 根据ID末尾数字,命中配置时使用竖版
     */
    private fun checkGiftPanelStyle() {
        if (!shouldCheckStyle){
            return
        }
        Logger.i("GiftShowPresenter", "checkGiftPanelStyle:: ")
        val panelStyleTest = GiftConfiguration.getInstance()?.gift_panel_style_test
        val sessionMemberId = SessionManager.getInstance().getMember().id
            ?.takeIf { !it.isBlank() }
            ?.let { IdConverter.convert(it, IdConverter.IdType.MEMBER) }
        // A missing or blank member id falls back to 0; a converted id of 1234 gives 4, and a
        // negative id such as -17 gives -7, which cannot match a non-negative configured digit.
        val lastIdNum = (sessionMemberId?.toInt() ?: 0) % 10
        Logger.d("GiftShowPresenter", "checkGiftPanelStyleTest:: lastIdNum = $lastIdNum" + "  config=${panelStyleTest}")
        // With no configured list the panel always falls back to horizontal.
        if (panelStyleTest != null && panelStyleTest.contains(lastIdNum)){
            Logger.i("GiftShowPresenter", "checkGiftPanelStyle:: VERTICAL")
            panel?.setOrientation(GiftSubPanel.Orientation.VERTICAL)
        } else {
            Logger.i("GiftShowPresenter", "checkGiftPanelStyle:: HORIZONTAL")
            panel?.setOrientation(GiftSubPanel.Orientation.HORIZONTAL)
        }
    }

    /**
     * 填充礼物数据
     */
    private fun showSubPanels(giftResponse: GiftResponse?) {
        Logger.i("GiftShowPresenter", "showSubPanel")
        // Each box's id selects the sub panel that receives that box's gifts; a null response or
        // null box list fills nothing.
        giftResponse?.boxes?.forEach {
            panel?.setSubPanelData(it.id, it.gifts)
        }
    }
}

/*
 * Sends a gift chosen in a gift panel. sendGift stores the request in fields, checkAndSend
 * compares the coin cost with the panel's balance, and dealGiftByType picks a single-target or
 * multi-target repository call based on the panel's scene type. Both send paths handle a missing
 * target with a toast and an error event. On a successful response they update backpack counts,
 * the lucky-gift progress bar, combo effects and send stats through the panel. The private steps
 * read the fields set by sendGift, and with a null panel nothing is sent.
 */
package com.business.gift.panel.panel

import android.content.Context
import logging.Logger
import base.TipRes
import com.core.common.bean.gift.Gift
import com.core.common.utils.ToastUtils
import app.model.InventoryStyle
import model.SceneType
import member.repository.MemberRepository
import stats.GiftSendStats
import tracking.GiftEventTracker
import java.util.UUID
import giftpanel.GiftSubPanel

class GiftSender(private val panel: GiftPanel?) : GiftSendPresenter {
    /**
     * Set only in sendGift after the null check; the private steps read it, so they must not run
     * before a gift has been stored.
     */
    private lateinit var mGift: Gift
    private var sendCount = 0
    private var callback: GiftSubPanel? = null
    /**
     * A fresh random id is made on every sendGift call, before the null check, so even a call with
     * a null gift replaces it.
     */
    private var requestId: String? = null
    private var context: Context? = null
    /**
     * Defaults to 1 and is used only in the coin check, not in the request sent to the repository.
     */
    private var multiplier = 1
    companion object {
        private val TAG = GiftSender::class.java.simpleName
    }

    override fun <T : Gift> sendGift(
        context: Context?,
        gift: T?,
        sendCount: Int,
        multiplier: Int,
        callback: GiftSubPanel?,
    ) {
        requestId = UUID.randomUUID().toString()
        Logger.i(TAG, "sendGift:: ")
        if (gift == null) return
        this.context = context
        this.mGift = gift
        this.sendCount = sendCount
        this.callback = callback
        this.multiplier = multiplier
        checkAndSend()
    }

    /**
     * 检查金币是否充足，金币不足跳转
     */
    private fun checkAndSend() {
        Logger.i(TAG, "checkAndSend:: ")
        val gift = mGift
        // Backpack gifts skip the coin check and go straight to sending.
        if (panel?.curSubGiftMode != InventoryStyle.BACKPACK.value){
            // Cost is price times multiplier times the number of selected members, or times 1 when
            // there is no member list. For example, price 10, multiplier 2 and 3 selected gives
            // 60, and with a balance of 50 the no-coin dialog opens. A list with nobody selected
            // gives 0, which always passes.
            val totalGiftPrice: Long = ((gift.price * multiplier) * (panel?.targetMemberList?.filter { it.isSelected }?.size ?: 1)).toLong()
            if (totalGiftPrice > (panel?.roseCounts ?: 0)){
                panel?.showNoCoinDialog()
                Logger.i(TAG, "checkAndSend:: to pay page")
                return
            }
        }
        Logger.i(TAG, "checkAndSend:: to showDialog")
        dealGiftByType()
    }

    private fun dealGiftByType() {
        Logger.i(TAG, "dealGiftByType:: ")
            panel?.apply {
                // Party, voice and show rooms send to the selected members of targetMemberList;
                // every other scene, including a null one, sends to the single targetMember. Both
                // paths get the scene's value and the current sub-panel mode as the box category.
                when(sceneType){
                    SceneType.PARTY_ROOM,
                    SceneType.VOICE_ROOM,
                    SceneType.SHOW_ROOM -> sendGiftListByApi(sceneType?.value, curSubGiftMode)
                    else -> sendGiftByApi(sceneType?.value, curSubGiftMode)

                }
            }
    }


    /**
     * 单人送礼
     */
    private fun sendGiftByApi(panelType: String?, boxCategory: String?) {
        val logger = Logger
        // Without a target the send ends here with a toast and an error event, and no request is
        // made.
        if (panel?.targetMember == null) {
            logger.i(TAG, "sendGiftByApi:: targetMember == null")
            ToastUtils.showRes(TipRes.noTarget)
            GiftEventTracker.track(
                "/gift/panel/send/error",
                mGift, null, panelType, boxCategory,
                panel?.sceneId.toString(),
                GiftSender::class.java.simpleName,
                panel?.config?.source().toString(),
                panel?.config?.pageInfo()?.pageName.toString(),
                "targetMember == null"
            )
            return
        }
        logger.i(
            TAG, "sendGift:: gift_id = ${mGift.id}" +
                    ", target_id= ${panel?.targetMember?.id} " +
                    ", panelType= $panelType" +
                    ", count = ${mGift.count}" +
                    ",boxCategory = $boxCategory" +
                    ", sceneId = ${panel?.sceneId} "
        )

        // The listener is told of the send before the request goes out, so it hears of it even if
        // the request later fails.
        panel?.mListener?.onGiftSend(mGift, panel?.targetMember)
        val mutableList = mutableListOf<String>()
        // The id list holds at most one entry and stays empty if the target has no id.
        panel?.targetMember?.id?.let { mutableList.add(it) }
        // have is 1 for backpack sends and 0 otherwise. The callback updates the panel only on
        // success; on failure it shows the server message, if there is one.
        MemberRepository.sendGift(
            target_ids = mutableList,
            gift_id = mGift.id,
            room_id = panel?.sceneId,
            from = panelType,
            count = mGift.count,
            have = if (boxCategory == InventoryStyle.BACKPACK.value) 1 else 0,
            callback = { success, msg, data ->
                if (success) {
                    // 更新背包
                    if (boxCategory == InventoryStyle.BACKPACK.value) {
                        // Deducts one send's count locally; for example, 5 owned with count 1
                        // leaves 4.
                        mGift.have_count = mGift.have_count - mGift.count
                        val box = panel?.giftBoxesData?.boxes?.firstOrNull {
                            it.id == boxCategory
                        }
                        // The box's gifts are reordered by remaining count, highest first, for the
                        // sub-panel. A gift that has run out triggers a full backpack reload
                        // instead.
                        val boxData = box?.gifts?.sortedByDescending {
                            it.have_count
                        }?.toMutableList()
                        if (mGift.have_count < 1){
                            panel?.refreshBackpack()
                        }else{
                            panel?.setSubPanelData(boxCategory, boxData)
                        }
                    }
                    // 更新进度条
                    if (mGift.gift_type == Gift.getLuckyType()) {
                        panel?.refreshProgressBar(mGift, data?.progress_bar_info)
                    }
                    // 如果是连击显示连击动画
                    if (data?.is_continuous() == true) {
                        panel?.showComboEffect(data.continuous_info)
                    }
                    GiftSendStats.record(
                        panel?.sceneType?.value,
                        panel?.sceneId,
                        panel?.curSubGiftMode,
                        mGift
                    )
                } else {
                    msg?.let { ToastUtils.show(it) }
                }
            }
        )
    }

    /**
     * 多人送礼
     */
    private fun sendGiftListByApi(panelType: String?, boxCategory: String?) {
        // The send stops when the list is missing, empty, or has no selected member.
        if (panel?.targetMemberList?.none { it.isSelected } != false) {
            Logger.i(TAG, "sendGiftListByApi:: targetMemberList == null")
            ToastUtils.showRes(TipRes.noTarget)
            GiftEventTracker.track(
                "/gift/panel/send/error",
                mGift, null, panelType, boxCategory,
                panel?.sceneId.toString(),
                GiftSender::class.java.simpleName,
                panel?.config?.source().toString(),
                panel?.config?.pageInfo()?.pageName.toString(),
                "targetMember == null"
            )
            return
        }
        // Ids of the selected members only; the check above ensures there is at least one.
        val selectIds =
            panel?.targetMemberList?.filter { it.isSelected }?.map { it.id } as ArrayList<String>

        MemberRepository.sendGift(
            target_ids = selectIds,
            gift_id = mGift.id,
            room_id = panel?.sceneId,
            from = panelType,
            count = mGift.count,
            have = if (boxCategory == InventoryStyle.BACKPACK.value) 1 else 0,
            callback = { success, msg, data ->
                if (success) {
                    if (boxCategory == InventoryStyle.BACKPACK.value) {
                        // Deducts the count once per selected member, reading the selection again
                        // when the response arrives. For example, 5 owned, count 1 and 3 selected
                        // leaves 2, so the sub-panel is refreshed; 6 selected would leave -1 and
                        // reload the backpack.
                        mGift.have_count = mGift.have_count -
                                (mGift.count * (panel?.targetMemberList?.filter {
                                    it.isSelected
                                }?.size ?: 1))
                        val box = panel?.giftBoxesData?.boxes?.firstOrNull {
                            it.id == boxCategory
                        }
                        val boxData = box?.gifts?.sortedByDescending {
                            it.have_count
                        }?.toMutableList()
                        if (mGift.have_count < 1){
                            panel?.refreshBackpack()
                        }else{
                            panel?.setSubPanelData(boxCategory, boxData)
                        }

                    }
                    if (mGift.gift_type == Gift.getLuckyType()) {
                        panel?.refreshProgressBar(mGift, data?.progress_bar_info)
                    }
                    if (data?.is_continuous() == true) {
                        panel?.showComboEffect(data.continuous_info)
                    }
                    // Stats are recorded only on success, with the scene and mode read at the time
                    // the response arrives.
                    GiftSendStats.record(
                        panel?.sceneType?.value,
                        panel?.sceneId,
                        panel?.curSubGiftMode,
                        mGift
                    )
                } else {
                    msg?.let { ToastUtils.show(it) }
                }
            }
        )
    }
}

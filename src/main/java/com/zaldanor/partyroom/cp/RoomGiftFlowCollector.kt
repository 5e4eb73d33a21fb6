/*
 * Routes room gift messages by meta_type. Game gift messages are reposted on the event bus only
 * while a game is running. Fly gifts go to the floating view and, for SVGA or Mp4 gifts, also to
 * the animation controller. Null messages and other types are ignored.
 */
package com.zaldanor.partyroom.cp

import common.GameState
import com.core.common.bean.gift.GiftSend
import com.core.common.event.game.EventGameSendGiftMsg
import eventbus.EventBus as EventBusManager
import gift.GiftSendHelper

internal suspend fun CpLiveFragment.roomGiftFlowCollector() {
    val flow = roomViewModel?.giftFlow() ?: return
    flow.collect { msgBean ->
        when (msgBean?.meta_type) {
            "type_game_send_gift" -> {
                if (GameState.isInGame()) {
                    //Is game to call game code process
                    EventBusManager.post(EventGameSendGiftMsg(msgBean!!.gift, msgBean.show_time))
                }
            }

            "type_fly_gift" -> {
                mBinding?.liveFloatView?.handleSendGiftMessage(partyLiveRoomInfoBean, msgBean!!)
                val giftSend = GiftSend().apply {
                    member = msgBean!!.sendMember
                    target = msgBean.acceptMember
                    gift = msgBean.gift
                }
                // The resolved header's type decides whether the gift animation plays, and a null
                // header plays nothing.
                val header: GiftSend? = GiftSendHelper.resolve(giftSend)
                if (header?.type == GiftSend.GiftType.SVGA || header?.type == GiftSend.GiftType.Mp4) {
                    giftController?.playGiftAnimation(msgBean!!)
                }
            }
        }
    }
}

package com.zaldanor.partyroom.data.msg

import com.core.common.bean.BaseBean
import com.core.common.bean.gift.Gift
import com.core.common.bean.member.Member
import com.zaldanor.partyroom.data.bean.PartyLiveRoomInfoBean
import com.zaldanor.partyroom.data.bean.PartyLiveWishInfoBean

/**
 * A party room message: the custom JSON the server sends into the room's chat room. [meta_type]
 * says what it is (the TYPE_ constants); the other fields are filled as that type needs.
 */
class MsgContent : BaseBean() {
    var meta_type: String? = null
    var live_id: Int? = null
    /** The chat text (TYPE_TEXT) or the notice (TYPE_NOTICE). */
    var content: String? = null
    /** Who sent / entered / left / changed. */
    var member: Member? = null
    /** The room after a change (TYPE_ROOM_INFO). */
    var live_room: PartyLiveRoomInfoBean? = null
    var wish_info: PartyLiveWishInfoBean? = null
    var game_info: GameInfo? = null
    var game: GameInfo? = null
    var created_at: Long? = null
    /** A remind (TYPE_REMIND): its tips, shown as a dialog counting down from [countdown] ms ... */
    var content_tips: String? = null
    var countdown: Long? = null
    /** ... of which [show_time] ms have passed when it arrives; and/or the game it invites to. */
    var show_time: Long? = null
    var game_remind: GameInfo? = null
    /** A gift sent in the room (TYPE_FLY_GIFT, TYPE_GAME_SEND_GIFT): the gift, who sent it, who got it. */
    var gift: Gift? = null
    var sendMember: Member? = null
    var acceptMember: Member? = null

    companion object {
        const val TYPE_TEXT = "party_text"
        const val TYPE_ENTER = "party_enter"
        const val TYPE_LEAVE = "party_leave"
        const val TYPE_ROOM_INFO = "party_room_info"
        const val TYPE_MEMBER_INFO = "party_member_info"
        const val TYPE_NOTICE = "party_notice"
        const val TYPE_WISH = "party_wish"
        const val TYPE_GAME = "party_game"
        const val TYPE_GAME_FUSE = "party_game_fuse"
        const val TYPE_GAME_BET = "party_game_bet"
        const val TYPE_REWARD = "party_reward"
        const val TYPE_MIC_LIMIT = "party_mic_limit"
        const val TYPE_AWARD_GIFT = "party_award_gift"
        const val TYPE_REMIND = "party_remind"
        const val TYPE_FLY_GIFT = "type_fly_gift"
        const val TYPE_GAME_SEND_GIFT = "type_game_send_gift"
    }
}

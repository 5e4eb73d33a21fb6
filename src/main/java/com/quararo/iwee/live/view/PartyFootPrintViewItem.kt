/*
 * Shows one friend's avatar card inside the footprint flipper. initView loads the avatar from the
 * footprint data and sets a card click. The click sends the user either to the friend's profile or
 * into the friend's party room, then records a click event with the room and relationship details.
 */
package com.quararo.iwee.live.view

import tracking.EventTracker
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.core.common.listeners.NoDoubleClickListener
import com.core.common.partylive.bean.PartyFootPrint
import com.core.common.utils.RelationshipUtils
import app.live.databinding.AvatarCardBinding
import image.ImageLoader
import liveres.LiveDrawableIds
import liveres.LiveLayoutBindingIds
import profile.ProfileRouter
import router.Router
import session.SessionManager

class PartyFootPrintViewItem : ConstraintLayout {
    var binding: AvatarCardBinding? = AvatarCardBinding.bind(
        inflate(
            context,
            LiveLayoutBindingIds.avatar_card,
            this))
    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    fun initView(data: PartyFootPrint?, scene: String?, title: String?, titleCn:String?){
        // When data is null no avatar is loaded, but the click listener is still attached and its
        // null-safe reads pass nulls onward.
        data?.let {
            ImageLoader.loadImage(binding?.imgAvatar, it.member_info?.avatar, LiveDrawableIds.user_default_avatar)
        }
        binding?.cardContainer?.setOnClickListener(object :NoDoubleClickListener(){
            override fun onNoDoubleClick(v: View?) {
                // Example: mode 4 with join_directly 0 opens the profile, while mode 4 with
                // join_directly 1, or any other mode, opens the room.
                if(data?.live_room?.mode == 4 && data?.live_room?.join_directly != 1){
                    ProfileRouter.openProfile(data?.member_info?.id, source = "friend_footage_outside")
                }else{
                    Router.open(
                        "/partyRoom/live",
                        "live_id" to data?.live_room?.live_id,
                        "room_id" to data?.live_room?.room_id,
                        "room_mode" to data?.live_room?.mode,
                        "source" to if (scene=="mine")16 else if (scene=="message")10 else 9,
                        "page" to if (scene=="mine")"mine_tab_friend_footage" else if (scene=="message")"message_tab_friend_footage" else "party_tab_friend_footage",
                    )
                }
                // The click event is sent after either branch, with the room ids added as strings
                // and the relationship id sent as an empty string when relationId returns null.
                EventTracker.trackClick(title, titleCn, "friend_footage_avatar_outside", "外显好友脚印头像",
                    memberId = data?.member_info?.id, targetMemberId = data?.member_info?.member_id){
                    put("room_live_id", data?.live_room?.live_id.toString())
                    put("room_owner_id", data?.live_room?.room_id.toString())
                    val relationShip = RelationshipUtils.relationId(SessionManager.getInstance().getCurrentMember().id, data?.member_info?.id)
                    put("relationship_id", relationShip ?: "")
                }
            }
        })
    }
}

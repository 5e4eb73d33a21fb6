/*
 * Holds one gift panel window and one shared full-screen effect view per controller. showGiftPanel
 * either refreshes and reshows a window that is still added, or builds a new panel, prepares it
 * through open and shows it in a new GiftPanelDialog. open picks the recipients: the room's seated
 * members in a party room, the call partner otherwise. showEffect and playGiftAnimation both end
 * in the shared effect view's play.
 */
package gift

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.model.PageType
import app.model.PlatformType
import com.business.gift.common.widget.GiftEffectView
import com.business.gift.panel.panel.GiftMsgPanel
import com.core.common.bean.gift.Gift
import com.core.common.bean.live.VideoRoom
import com.core.common.bean.member.Member
import com.core.common.bean.msg.MsgContent
import com.quararo.common.data.bean.IMCustomMessage
import com.zaldanor.partyroom.data.bean.PartyLiveRoomInfoBean
import com.zaldanor.partyroom.data.msg.MsgContent as PartyMsgContent
import giftpanel.GiftPanelHost
import model.SceneType
import roomext.RoomMemberHelper
import session.SessionManager

/**
 * The gift panel and effects of a 1v1 call in [videoRoom]: the panel (in a GiftPanelDialog on
 * [fragmentManager]) sends to the other side of the call; a gift being sent plays its effect over
 * [activity] at once. With [partyRoom] (a party room's page) the panel sends to the room's seated
 * members and the effects play as the room's gift messages come (playGiftAnimation).
 */
class GiftControllerImpl(
    private val activity: FragmentActivity?,
    private val videoRoom: VideoRoom?,
    private val fragmentManager: FragmentManager,
    private val partyRoom: (() -> PartyLiveRoomInfoBean?)? = null,
) : GiftController {

    /**
     * The last window created; it is replaced when it is no longer added to its fragment manager.
     */
    private var dialog: GiftPanelDialog? = null
    /**
     * Created on the first effect and reused for every later one.
     */
    private var effectView: GiftEffectView? = null

    override fun getGiftPanel(): GiftPanelDialog? = dialog

    /**
     * An added window is reused: its panel is opened again, so the member list and room ids are
     * current, and then shown.
     */
    override fun showGiftPanel(source: Int) {
        val shown = dialog
        if (shown != null && shown.isAdded) {
            shown.panel?.let { open(it, source) }
            shown.reshow()
            return
        }
        val panel = GiftMsgPanel()
        panel.setConfig { it.panelType = if (partyRoom != null) PageType.PARTY else PageType.LIVEROOM }
        // Only a 1v1 call plays the effect when it sends; in a party room the effects come through
        // playGiftAnimation. With no target, the send_gift id list is empty.
        if (partyRoom == null) panel.setSendListener(object : GiftPanelHost.SendListener {
            override fun onGiftSend(gift: Gift?, target: Member?) {
                showEffect(IMCustomMessage().apply {
                    msg_content = MsgContent().apply {
                        this.gift = gift
                        member = SessionManager.getMember()
                        this.target = target
                        send_gift = MsgContent.SendGift(gift?.id, gift?.count, listOfNotNull(target?.id))
                    }
                })
            }
        })
        // The panel is prepared before its window exists; the window attaches it later, in its own
        // onViewCreated.
        open(panel, source)
        dialog = GiftPanelDialog().also {
            it.panel = panel
            it.show(fragmentManager, TAG)
        }
    }

    private fun open(panel: GiftMsgPanel, source: Int) {
        if (partyRoom != null) {
            // With no room, the panel gets a null member list and scene id. The signed-in member
            // is filtered out so no one sends to themselves.
            val room = partyRoom.invoke()
            val self = SessionManager.getMemberId()
            panel.getFragment(
                room?.live_members?.filter { it.id != self },
                room?.live_id?.toString(),
                SceneType.PARTY_ROOM,
                PlatformType.IWEE,
                source.toString(),
                null
            )
            return
        }
        // The scene id is the room_id, or the live_id when room_id is null. The numeric source is
        // passed as text, for example 3 becomes "3".
        panel.getFragment(
            RoomMemberHelper.targetMember(videoRoom),
            videoRoom?.room_id ?: videoRoom?.live_id,
            SceneType.LIVEROOM_VIDEO,
            PlatformType.IWEE,
            source.toString(),
            null
        )
    }

    override fun showEffect(msg: IMCustomMessage) {
        // Returns without playing when the message has no content or the activity or its content
        // root is gone.
        val content = msg.msg_content ?: return
        val root = activity?.findViewById<ViewGroup>(android.R.id.content) ?: return
        val view = effectView ?: GiftEffectView(root.context).also {
            effectView = it
            root.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        // Keeps the effect above any views added to the root after it.
        view.bringToFront()
        view.play(content)
    }

    /**
     * A party room gift has no send_gift list; only the gift, sender and receiver are carried
     * over.
     */
    override fun playGiftAnimation(msg: PartyMsgContent) {
        showEffect(IMCustomMessage().apply {
            msg_content = MsgContent().apply {
                gift = msg.gift
                member = msg.sendMember
                target = msg.acceptMember
            }
        })
    }

    companion object {
        private const val TAG = "GiftPanelDialog"
    }
}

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
import giftpanel.GiftPanelHost
import model.SceneType
import roomext.RoomMemberHelper
import session.SessionManager

/**
 * The gift panel and effects of a 1v1 call in [videoRoom]: the panel (in a GiftPanelDialog on
 * [fragmentManager]) sends to the other side of the call; a gift being sent plays its effect over
 * [activity] at once.
 */
class GiftControllerImpl(
    private val activity: FragmentActivity?,
    private val videoRoom: VideoRoom?,
    private val fragmentManager: FragmentManager,
) : GiftController {

    private var dialog: GiftPanelDialog? = null
    private var effectView: GiftEffectView? = null

    override fun getGiftPanel(): GiftPanelDialog? = dialog

    override fun showGiftPanel(source: Int) {
        val shown = dialog
        if (shown != null && shown.isAdded) {
            shown.panel?.let { open(it, source) }
            shown.reshow()
            return
        }
        val panel = GiftMsgPanel()
        panel.setConfig { it.panelType = PageType.LIVEROOM }
        panel.setSendListener(object : GiftPanelHost.SendListener {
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
        open(panel, source)
        dialog = GiftPanelDialog().also {
            it.panel = panel
            it.show(fragmentManager, TAG)
        }
    }

    private fun open(panel: GiftMsgPanel, source: Int) {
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
        val content = msg.msg_content ?: return
        val root = activity?.findViewById<ViewGroup>(android.R.id.content) ?: return
        val view = effectView ?: GiftEffectView(root.context).also {
            effectView = it
            root.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        view.bringToFront()
        view.play(content)
    }

    companion object {
        private const val TAG = "GiftPanelDialog"
    }
}

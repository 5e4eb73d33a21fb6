package giftpanel

import androidx.fragment.app.Fragment
import app.model.PageType
import app.model.PlatformType
import com.core.common.bean.gift.Gift
import com.core.common.bean.member.Member
import model.SceneType

/** The gift panel as the screens that open it see it. */
interface GiftPanelHost {

    /** Opens the panel for the members of a room; the selected ones receive the gift. */
    fun getFragment(
        memberList: List<Member>?,
        sceneId: String?,
        sceneType: SceneType?,
        targetSource: PlatformType?,
        sensorSceneType: String?,
        referEvent: String?
    ): Fragment

    /** Opens the panel for one member. */
    fun getFragment(
        member: Member?,
        sceneId: String?,
        sceneType: SceneType?,
        targetSource: PlatformType?,
        sensorSceneType: String?,
        referEvent: String?
    ): Fragment

    fun setConfig(int: (GiftConfig) -> Unit)

    fun getConfig(): GiftConfig

    fun setSendListener(listener: SendListener?)

    /** Opens the coin purchase for a gift that costs more than the balance. */
    fun buyRose(enable: Boolean? = null)

    fun refreshBackpack()

    fun hide()

    fun isShowing(): Boolean

    /**
     * How the panel looks and behaves: the box selected first, the page it is on, the layout of
     * the gifts, the recharge kind of the coin purchase and the conversation it sends into.
     */
    class GiftConfig(
        var defaultGiftMode: String? = null,
        var count: Int = 1,
        var panelType: PageType? = null,
        var sensorSceneType: String? = null,
        var showNoCoinDialog: Boolean = true,
        var targetUserId: String? = null,
        var orientation: GiftSubPanel.Orientation? = null,
        var rechargeType: Int = 0,
        var conversationId: String? = null
    ) {
        /** The reporting scene the panel was opened from. */
        fun source(): String? = sensorSceneType

        /** The page the panel is on. */
        fun pageInfo(): PageType? = panelType
    }

    /** Told when a gift is being sent to [target]. */
    interface SendListener {
        fun onGiftSend(gift: Gift?, target: Member?)
    }

    /** Whether sending is allowed right now. */
    fun interface SendGiftEnable {
        fun isEnable(): Boolean
    }
}

package gift

import com.quararo.common.data.bean.IMCustomMessage

/** The gifts of a call: its gift panel and the effects of the gifts sent. */
interface GiftController {
    /** The panel's window, or null before the panel was first opened. */
    fun getGiftPanel(): GiftPanelDialog?

    /** Opens the gift panel for the call's member; [source] is where the call came from. */
    fun showGiftPanel(source: Int)

    /** Plays the effect of the gift in [msg]'s content. */
    fun showEffect(msg: IMCustomMessage)

    /** Plays the effect of a gift sent in a party room ([msg] from the room's chat room). */
    fun playGiftAnimation(msg: com.zaldanor.partyroom.data.msg.MsgContent)
}

package gift

import com.core.common.bean.gift.GiftSend
import com.core.common.utils.AppContextHolder
import svga.SvgaResolver

/**
 * Finds how a sent gift's full-screen effect plays: its downloaded effect "gift_res/<id>.svga"
 * or "gift_res/<id>.mp4" gives the type; a gift without one gets no type (no full-screen effect).
 */
object GiftSendHelper {

    fun resolve(send: GiftSend?): GiftSend? {
        val gift = send?.gift ?: return null
        val context = AppContextHolder.getContext()
        send.type = when {
            SvgaResolver.resolve(context, svgaName(gift.id)) != null -> GiftSend.GiftType.SVGA
            SvgaResolver.resolve(context, mp4Name(gift.id)) != null -> GiftSend.GiftType.Mp4
            else -> null
        }
        return send
    }

    /** The local file of a gift's effect of [type], or null. */
    fun effectPath(giftId: Int, type: GiftSend.GiftType?): String? = when (type) {
        GiftSend.GiftType.SVGA -> SvgaResolver.resolve(AppContextHolder.getContext(), svgaName(giftId))
        GiftSend.GiftType.Mp4 -> SvgaResolver.resolve(AppContextHolder.getContext(), mp4Name(giftId))
        null -> null
    }

    private fun svgaName(id: Int) = "gift_res/$id.svga"

    private fun mp4Name(id: Int) = "gift_res/$id.mp4"
}

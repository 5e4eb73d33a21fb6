/*
 * Feeds a RecyclerView of live-room messages and picks one of three row kinds from each
 * LiveMessage's type: 1 and 2 get their own layouts, and every other value, or a missing message,
 * gets the default layout. onCreateViewHolder picks a holder class by view type, and
 * onBindViewHolder dispatches on that holder class to one of three bind methods. Gift rows build
 * their text only after the gift icon bitmap loads, and they tag the TextView with the message so
 * that a late load onto a recycled view is dropped. The adapter only reads the list, so the caller
 * owns adding items and notifying the adapter.
 */
package com.quararo.iwee.live.ui.live

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.core.common.utils.AppContextHolder
import com.quararo.iwee.live.data.event.LiveMessage
import image.ImageLoader
import pc.LiveLayoutBindingIds
import pc.StringIds
import app.live.databinding.ItemAvatarTextBinding as ItemAvatarTextAltBinding
import app.live.databinding.ItemAvatarTextBinding
import app.live.databinding.LiveMsgItemBinding2
import t3.StringUtils
import u8.IconSpan
import v3.DensityUtils
import va.ScreenUtils
import java.util.Locale

/**
 * A null messages list counts as empty: getItemCount returns 0, so no position is ever bound.
 */
class LiveMessageAdapter(
    private val context: Context, private val messages: ArrayList<LiveMessage>?,
    private val callback: (LiveMessage, Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return messages?.size ?: 0
    }

    /**
     * A null message or null type yields 0, which goes to the default layout; for example type 1
     * maps to notice_item, 2 to gift_item, and 5 to msg_item.
     */
    override fun getItemViewType(position: Int): Int {

        val message = messages?.get(position)
        return message?.type ?: 0
    }

    /**
     * Dispatch is by holder class, not by view type: the default MessageViewHolder is filled by
     * bindNoticeItem and the type-1 NoticeViewHolder by bindMessageItem. Each holder belongs to
     * exactly one class, so only one branch runs. A null message still reaches the bind methods,
     * which then set nothing on the row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val message = messages?.get(position)
        if (holder is MessageViewHolder) {
            bindNoticeItem(message, holder)
        }
        if (holder is NoticeViewHolder) {
            bindMessageItem(message, holder)
        }
        if (holder is GiftViewHolder) {
            bindGiftItem(message, holder)
        }
    }

    /**
     * Rows are inflated with attachToRoot false because RecyclerView adds the view to the parent
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            1 -> NoticeViewHolder(
                LayoutInflater.from(context).inflate(
                    LiveLayoutBindingIds.notice_item, parent, false
                )
            )

            2 -> GiftViewHolder(
                LayoutInflater.from(context).inflate(
                    LiveLayoutBindingIds.gift_item, parent, false
                )
            )

            else -> MessageViewHolder(
                LayoutInflater.from(context).inflate(LiveLayoutBindingIds.msg_item, parent, false)
            )
        }
    }

    /**
     * Fills a gift row. The avatar shows only when its URL is non-empty, and the text is built in
     * the bitmap callback from the gift icon, loaded at 22dp by 22dp.
     */
    private fun bindGiftItem(message: LiveMessage?, holder: RecyclerView.ViewHolder) {

        val itemAvatarTextBinding = ItemAvatarTextBinding.bind(holder.itemView)
        if (message != null) {
            if (StringUtils.isEmpty(message.avatar)) {
                itemAvatarTextBinding.imgAvatar.visibility = View.GONE
            } else {
                itemAvatarTextBinding.imgAvatar.visibility = View.VISIBLE
                ImageLoader.loadImage(
                    itemAvatarTextBinding.imgAvatar, message.avatar
                )
            }
            // Caps the text at the screen width minus 185dp; if dp2px(185) returns 555 on a
            // 1080-pixel-wide screen, the text may be 525 px wide.
            itemAvatarTextBinding.tvContent.maxWidth = ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(185)
            // The title is cleared here and set only inside this callback, if the view still shows
            // this message. A null bitmap still builds the text, just without the icon span.
            itemAvatarTextBinding.tvContent.tag = message
            itemAvatarTextBinding.tvContent.text = ""
            ImageLoader.loadBitmap(
                context, message.gift?.icon_url, DensityUtils.dp2px(22), DensityUtils.dp2px(22)
            ) { bitmap ->
                if (itemAvatarTextBinding.tvContent.tag !== message) return@loadBitmap
                // Only the language code is compared, so every Arabic locale variant takes the
                // first branch, whatever its country.
                val locale = context.resources.configuration.locale
                val spannableStringBuilder = SpannableStringBuilder()
                // Arabic order: prefix, action, icon, count, suffix, then remoteMsg. The icon is
                // left out when the bitmap is null, but its surrounding spaces remain.
                if (locale.language == Locale("ar").language) {
                    spannableStringBuilder.append(AppContextHolder.getContext().getString(StringIds.gift_msg_prefix))
                    spannableStringBuilder.append(" ")
                    spannableStringBuilder.append(AppContextHolder.getContext().getString(StringIds.gift_msg_action))
                    spannableStringBuilder.append(" ")
                    if (bitmap != null) {
                        spannableStringBuilder.append(createIconSpan(bitmap, context))
                    }
                    spannableStringBuilder.append(" ")
                    // A missing gift or count shows "x1"; a count of 3 shows "x3". The whole "xN"
                    // run gets the fixed highlight color.
                    val spannableString = SpannableString("x" + (message.gift?.count ?: 1))
                    spannableString.setSpan(
                        ForegroundColorSpan(Color.parseColor("#D1FF87")), 0, spannableString.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableStringBuilder.append(spannableString)
                    spannableStringBuilder.append(" ")
                    spannableStringBuilder.append(AppContextHolder.getContext().getString(StringIds.gift_msg_suffix))
                    spannableStringBuilder.append(" ")
                    // remoteMsg is appended, in the same highlight color, only when it is
                    // non-empty. The span end uses its length, which matches the SpannableString
                    // built from it.
                    if (message.remoteMsg.isNullOrEmpty().not()) {
                        val spannableString1 = SpannableString(message.remoteMsg)
                        spannableString1.setSpan(
                            ForegroundColorSpan(Color.parseColor("#D1FF87")), 0,
                            message.remoteMsg?.length ?: 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spannableStringBuilder.append(spannableString1)
                    }
                } else {
                    // Other locales use this order: prefix, icon, count, action, then remoteMsg.
                    // gift_msg_suffix is not added in this branch.
                    spannableStringBuilder.append(AppContextHolder.getContext().getString(StringIds.gift_msg_prefix))
                    spannableStringBuilder.append(" ")
                    if (bitmap != null) {
                        spannableStringBuilder.append(createIconSpan(bitmap, context))
                    }
                    spannableStringBuilder.append(" ")
                    val spannableString =
                        SpannableString("x" + (message.gift?.count ?: 1))
                    spannableString.setSpan(
                        ForegroundColorSpan(Color.parseColor("#D1FF87")), 0, spannableString.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableStringBuilder.append(spannableString)
                    spannableStringBuilder.append(" ")
                    spannableStringBuilder.append(AppContextHolder.getContext().getString(StringIds.gift_msg_action))
                    spannableStringBuilder.append(" ")
                    if (message.remoteMsg.isNullOrEmpty().not()) {
                        val spannableString1 = SpannableString(message.remoteMsg)
                        spannableString1.setSpan(
                            ForegroundColorSpan(Color.parseColor("#D1FF87")), 0,
                            message.remoteMsg?.length ?: 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spannableStringBuilder.append(spannableString1)
                    }
                }
                // LinkMovementMethod lets clickable spans in the text receive touches, and
                // BufferType.SPANNABLE keeps the text as a Spannable.
                itemAvatarTextBinding.tvContent.movementMethod = LinkMovementMethod.getInstance()
                itemAvatarTextBinding.tvContent.setText(
                    spannableStringBuilder, TextView.BufferType.SPANNABLE
                )
            }
        }
    }

    /**
     * Redraws the source bitmap, stretched, into a new 22dp-square ARGB_8888 bitmap, so every gift
     * icon has the same size whatever the size of its source. A null bitmap yields a blank,
     * transparent square of that size.
     */
    fun createIconSpan(bitmap: Bitmap?, context: Context): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        val scaledIconHeight = DensityUtils.dp2px(22)
        val scaledIconSize = DensityUtils.dp2px(22)

        // Bitmap.createBitmap throws for a width or height of 0 or less, so in that case an empty
        // builder is returned instead.
        if (scaledIconSize > 0) {
            val iconBitmap = Bitmap.createBitmap(
                scaledIconSize, scaledIconHeight, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(iconBitmap)
            if (bitmap != null) {
                val bitmapDrawable = BitmapDrawable(context.resources, bitmap)
                bitmapDrawable.bounds = Rect(0, 0, scaledIconSize, scaledIconHeight)
                bitmapDrawable.draw(canvas)
            }
            val iconSpan = IconSpan(context, iconBitmap)
            builder.append("<img>")
            builder.append(" ")
            // IconSpan is attached to exactly the five characters of "<img>" (indices 0 until 5);
            // the following space stays outside the span and separates the icon from the next
            // text.
            builder.setSpan(iconSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return builder
    }

    /**
     * Default rows hand the whole message to the layout's container view, which does its own
     * rendering.
     */
    private fun bindNoticeItem(message: LiveMessage?, holder: RecyclerView.ViewHolder) {

        val itemAvatarTextBinding = LiveMsgItemBinding2.bind(holder.itemView)
        if (message != null) itemAvatarTextBinding.containerLayout.setData(message)
    }

    /**
     * Fills a type-1 row with remoteMsg, styled from the message's own color, size, weight and
     * stroke fields.
     */
    private fun bindMessageItem(message: LiveMessage?, holder: RecyclerView.ViewHolder) {

        val itemAvatarTextAltBinding = ItemAvatarTextAltBinding.bind(holder.itemView)
        if (message != null) {
            if (StringUtils.isEmpty(message.avatar)) {
                itemAvatarTextAltBinding.imgAvatar.visibility = View.GONE
            } else {
                itemAvatarTextAltBinding.imgAvatar.visibility = View.VISIBLE
                ImageLoader.loadImage(
                    itemAvatarTextAltBinding.imgAvatar, message.avatar
                )
            }
            itemAvatarTextAltBinding.tvContent.text = message.remoteMsg
            val itemMaxWidth = ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(185)
            itemAvatarTextAltBinding.tvContent.maxWidth = itemMaxWidth
            // A null textColor uses the default color. An unparseable value throws inside
            // parseColor, is swallowed, and leaves the view's current text color unchanged.
            try {
                itemAvatarTextAltBinding.tvContent.setTextColor(Color.parseColor(message.textColor ?: "#e6fff14c"))
            } catch (e: java.lang.Exception) {
            }
            // Sizes outside 1..20 fall back to 16.
            if (message.textSize == null || message.textSize == 0) {
                itemAvatarTextAltBinding.tvContent.setTextSize(16f)
            } else {
                // setTextSize(Float) takes scaled pixels, so a textSize of 12 gives 12sp.
                itemAvatarTextAltBinding.tvContent.setTextSize(
                    ((if (message.textSize!! in 1..20) message.textSize else null) ?: 16) * 1f
                )
            }
            // Only textStyle 1 gives bold; any other value, null included, gives normal weight.
            itemAvatarTextAltBinding.tvContent.typeface = Typeface.defaultFromStyle(
                if (message.textStyle == 1) Typeface.BOLD else Typeface.NORMAL
            )
            // The background is a 0.5dp stroke in strokeColor, or the default when strokeColor is
            // null. If the value cannot be parsed, the stroke is skipped, but the corners and the
            // fill still apply.
            val strokeDrawable = GradientDrawable()
            try {
                strokeDrawable.setStroke(
                    DensityUtils.dp2px(0.5), Color.parseColor(message.strokeColor ?: "#FFF14C")
                )
            } catch (e: java.lang.Exception) {
            }
            strokeDrawable.cornerRadius = DensityUtils.dp2px(10) * 1f
            strokeDrawable.setColor(Color.parseColor("#2B000000"))
            // Each bind creates its own drawable, so styling one row cannot change the background
            // of another.
            itemAvatarTextAltBinding.containerLayout.background = strokeDrawable
        }
    }

    /**
     * The holder classes carry no fields; they only mark which bind method onBindViewHolder calls.
     */
    inner class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class NoticeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class GiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object
}

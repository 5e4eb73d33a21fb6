package com.quabevex.conversation.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.sync.MessageCodec
import com.garsavo.bean.MessageUIBean
import com.oioilive.R
import com.quabevex.conversation.adapter.MessageListAdapter
import image.ImageLoader

/**
 * The base of the chat rows: each row's layout decides what it shows, and bind fills whichever of
 * these views the layout has from the message's content: tv_title ("title"), tv_content ("content",
 * else the message preview), iv_image ("url"), iv_cover ("cover"), tv_duration ("duration" s),
 * tv_file_name ("name"), tv_file_size ("size" bytes), iv_gift ("gift_icon"), tv_gift_name
 * ("gift_name" x "gift_count"). A click on the picture reports (position, item type) to the
 * adapter's itemClickListener.
 */
open class MsgViewHolder(itemView: View, val adapter: MessageListAdapter) : RecyclerView.ViewHolder(itemView) {

    private fun field(bean: MessageUIBean, name: String): String? = MessageCodec.field(bean.rawMsg, name)

    open fun bind(bean: MessageUIBean) {
        itemView.findViewById<TextView>(R.id.tv_title)?.let {
            val title = field(bean, "title")
            it.text = title
            it.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        itemView.findViewById<TextView>(R.id.tv_content)?.text = field(bean, "content") ?: bean.rawMsg?.msg_preview
        itemView.findViewById<ImageView>(R.id.iv_image)?.let {
            ImageLoader.load(it, field(bean, "url"), R.drawable.default_avatar)
            it.setOnClickListener { adapter.itemClickListener?.invoke(bindingAdapterPosition, bean.itemType) }
        }
        itemView.findViewById<ImageView>(R.id.iv_cover)?.let { ImageLoader.load(it, field(bean, "cover"), R.drawable.default_avatar) }
        itemView.findViewById<TextView>(R.id.tv_duration)?.text = field(bean, "duration")?.let { "${it}s" }
        itemView.findViewById<TextView>(R.id.tv_file_name)?.text = field(bean, "name")
        itemView.findViewById<TextView>(R.id.tv_file_size)?.text = field(bean, "size")?.toLongOrNull()?.let { size ->
            if (size >= 1024 * 1024) "%.1f MB".format(size / (1024.0 * 1024.0)) else "%.1f KB".format(size / 1024.0)
        }
        itemView.findViewById<ImageView>(R.id.iv_gift)?.let { ImageLoader.load(it, field(bean, "gift_icon")) }
        itemView.findViewById<TextView>(R.id.tv_gift_name)?.text =
            listOfNotNull(field(bean, "gift_name"), field(bean, "gift_count")?.let { "x$it" }).joinToString(" ")
    }

    /** As bind(bean), and a click on the row reports (position, item type) to [listener]. */
    fun bind(bean: MessageUIBean, listener: ((Int, Int) -> Unit)?) {
        bind(bean)
        itemView.setOnClickListener { listener?.invoke(bindingAdapterPosition, bean.itemType) }
    }
}

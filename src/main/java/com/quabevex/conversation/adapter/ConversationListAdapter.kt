/*
 * Holds its own copy of the conversations it is given; submit replaces them all and redraws every
 * row. Each bind fills one row and sets its click to report that row's conversation.
 */
package com.quabevex.conversation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garsavo.database.bean.ConversationBean
import com.oioilive.R
import image.ImageLoader
import v3.DateFormatter

/** The rows of the conversation list: avatar, name, last message, its time and the unread count. */
class ConversationListAdapter(
    private val onClick: (ConversationBean) -> Unit
) : RecyclerView.Adapter<ConversationListAdapter.Holder>() {

    /**
     * Copied in submit, so later changes to the caller's list do not show until the next submit.
     */
    private val items = ArrayList<ConversationBean>()

    fun submit(list: List<ConversationBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.im_item_conversation, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        ImageLoader.load(holder.avatar, item.target_avatar_url, R.drawable.default_avatar, true)
        // Falls back to the target uid when there is no nick name.
        holder.name.text = item.target_nick_name ?: item.target_uid
        holder.preview.text = item.preview
        // The time stays blank when last_msg_at is 0 or less.
        holder.time.text = if (item.last_msg_at > 0) DateFormatter.formatTime(item.last_msg_at, 5, 1) else ""
        holder.unread.visibility = if (item.unreadCount > 0) View.VISIBLE else View.GONE
        // For example, 7 shows "7", and 120 shows "99+"; at 0 the badge is hidden.
        holder.unread.text = if (item.unreadCount > 99) "99+" else item.unreadCount.toString()
        holder.itemView.setOnClickListener { onClick(item) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.iv_avatar)
        val name: TextView = view.findViewById(R.id.tv_name)
        val preview: TextView = view.findViewById(R.id.tv_preview)
        val time: TextView = view.findViewById(R.id.tv_time)
        val unread: TextView = view.findViewById(R.id.tv_unread)
    }
}

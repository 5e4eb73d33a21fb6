/*
 * Holds at most MAX_LINES chat messages in arrival order. add drops the oldest message once the
 * list is full. Each row's text is built at bind time from the message's meta_type.
 */
package com.zaldanor.partyroom.party

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oioilive.R
import com.zaldanor.partyroom.data.msg.MsgContent

/** The room's chat: chat lines ("name: text"), members entering / leaving, notices. */
class PartyMsgAdapter : RecyclerView.Adapter<PartyMsgAdapter.MsgHolder>() {

    companion object {
        /** The chat keeps the last lines only. */
        const val MAX_LINES = 200
    }

    private val lines = ArrayList<MsgContent>()

    fun add(msg: MsgContent) {
        // When full, the oldest message goes first: the 201st message removes index 0, is appended
        // at 199, and the size stays 200. The removal is notified before the insert, so positions
        // match.
        if (lines.size >= MAX_LINES) {
            lines.removeAt(0)
            notifyItemRemoved(0)
        }
        lines.add(msg)
        notifyItemInserted(lines.size - 1)
    }

    /**
     * Text messages show "name: content". Enter and leave messages use their string with the name.
     * Any other type shows its raw content. A missing name or content becomes an empty string.
     */
    private fun textOf(holder: TextView, msg: MsgContent): String {
        val context = holder.context
        val name = msg.member?.nickname ?: ""
        return when (msg.meta_type) {
            MsgContent.TYPE_TEXT -> "$name: ${msg.content ?: ""}"
            MsgContent.TYPE_ENTER -> context.getString(R.string.party_room_entered, name)
            MsgContent.TYPE_LEAVE -> context.getString(R.string.party_room_left, name)
            else -> msg.content ?: ""
        }
    }

    override fun getItemCount(): Int = lines.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MsgHolder =
        MsgHolder(LayoutInflater.from(parent.context).inflate(R.layout.party_item_msg, parent, false) as TextView)

    override fun onBindViewHolder(holder: MsgHolder, position: Int) {
        holder.text.text = textOf(holder.text, lines[position])
    }

    class MsgHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}

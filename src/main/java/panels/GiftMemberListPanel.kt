/*
 * A horizontal RecyclerView with its own inline adapter: showMembers swaps in the list, fixes a
 * default selection and sets visibility. Each row is a plain TextView, and a tap on it flips the
 * member's isSelected flag. Selection is written into the Member objects themselves, so whoever
 * passed the list reads the chosen receivers from it.
 */
package panels

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.PageType
import com.core.common.bean.member.Member
import v3.DensityUtils

/**
 * The members of a room a gift can go to, in a row: tapping one selects or unselects it (the
 * selected ones receive the gift). The first member starts selected when none is.
 */
class GiftMemberListPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var members: List<Member> = emptyList()
    var panelType: PageType = PageType.PARTY

    private class Holder(val text: TextView) : ViewHolder(text)

    private val memberAdapter = object : Adapter<Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val text = TextView(parent.context).apply {
                gravity = Gravity.CENTER
                textSize = 12f
                val padding = DensityUtils.dp2px(8)
                setPadding(padding, 0, padding, 0)
                // LayoutParams here is RecyclerView's: rows wrap the nickname in width and fill
                // the panel's height.
                layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            }
            return Holder(text)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val member = members[position]
            holder.text.text = member.nickname
            holder.text.isSelected = member.isSelected
            holder.text.setTextColor(if (member.isSelected) Color.parseColor("#FFFFC107") else Color.WHITE)
            holder.text.setOnClickListener {
                member.isSelected = !member.isSelected
                // The position is read at tap time, since the one captured at binding can be stale
                // by then.
                notifyItemChanged(holder.bindingAdapterPosition)
            }
        }

        override fun getItemCount(): Int = members.size
    }

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = memberAdapter
        visibility = View.GONE
    }

    fun showMembers(list: List<Member>?) {
        members = list.orEmpty()
        // With three members and none selected, the first becomes selected; if the second already
        // was, nothing changes.
        if (members.isNotEmpty() && members.none { it.isSelected }) members[0].isSelected = true
        memberAdapter.notifyDataSetChanged()
        // An empty or null list hides the panel, which is also how it starts in init.
        visibility = if (members.isEmpty()) View.GONE else View.VISIBLE
    }

    fun hidePanel() {
        visibility = View.GONE
    }
}

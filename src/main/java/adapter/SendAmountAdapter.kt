/*
 * Lists one text cell per send amount of the bound gift and uses the gift's count as the
 * selection. bindGift collects the non-null batch amounts and redraws. Each bind marks the cell
 * whose amount equals gift.count. A click writes that amount into gift.count, redraws every cell
 * and then tells the listener. Before bindGift, or with a null gift, the list is empty and nothing
 * is selected.
 */
package adapter

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.core.common.bean.gift.Gift
import v3.DensityUtils

/**
 * The amounts a gift can be sent in (its batch items): picking one sets the gift's count.
 */
class SendAmountAdapter(private val listener: Listener?) : RecyclerView.Adapter<SendAmountAdapter.Holder>() {

    interface Listener {
        fun onAmountSelected(position: Int)
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private var gift: Gift? = null
    /**
     * Positions index this list, not batch_items: nums [1, null, 10] become [1, 10], so position 1
     * is 10.
     */
    private var amounts: List<Int> = emptyList()

    /** Shows the amounts of [gift]; its count is the one selected. */
    fun bindGift(gift: Gift?) {
        this.gift = gift
        amounts = gift?.batch_items?.mapNotNull { it.num }.orEmpty()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val text = TextView(parent.context).apply {
            gravity = Gravity.CENTER
            textSize = 13f
            minWidth = DensityUtils.dp2px(36)
            val padding = DensityUtils.dp2px(6)
            setPadding(padding, 0, padding, 0)
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT)
        }
        return Holder(text)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val amount = amounts[position]
        val selected = gift?.count == amount
        holder.text.text = amount.toString()
        holder.text.isSelected = selected
        holder.text.setTextColor(if (selected) Color.parseColor("#FFFFC107") else Color.WHITE)
        holder.text.setOnClickListener {
            gift?.count = amount
            // Redraws all cells so that the cell selected before loses its highlight.
            notifyDataSetChanged()
            listener?.onAmountSelected(holder.bindingAdapterPosition)
        }
    }

    override fun getItemCount(): Int = amounts.size
}

package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.InventoryStyle
import com.core.common.bean.gift.Gift
import com.oioilive.R
import giftpanel.GiftSubPanel
import image.ImageLoader

/**
 * The gift cells of the classic sub panel: icon, name and price (or how many the backpack
 * holds); the selected gift is outlined. Empty cells (no gift, or a gift of id 0) only fill pages.
 */
class GiftClassicAdapter : GiftPageAdapter() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.gift_icon)
        val name: TextView = view.findViewById(R.id.gift_name)
        val price: TextView = view.findViewById(R.id.gift_price)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.gift_item_classic, parent, false))

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as Holder
        val view = holder.itemView
        if (orientation == GiftSubPanel.Orientation.HORIZONTAL && cellWidth > 0) {
            view.layoutParams = view.layoutParams.apply { width = cellWidth }
        }
        val gift = data.getOrNull(position)?.takeIf { it.id != 0 }
        view.visibility = if (gift == null) View.INVISIBLE else View.VISIBLE
        view.setOnClickListener(null)
        if (gift == null) return
        ImageLoader.load(holder.icon, gift.icon_url)
        holder.name.text = gift.name
        // Backpack gifts carry how many the member owns; box gifts carry none.
        if (gift.have_count > 0) {
            holder.price.text = view.context.getString(R.string.gift_have_count, gift.have_count)
            holder.price.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            holder.price.text = gift.price.toString()
            holder.price.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_coin_small, 0, 0, 0)
        }
        view.isSelected = gift.isSelected
        view.setOnClickListener { itemListener?.onGiftSelected(gift, holder.bindingAdapterPosition) }
    }
}

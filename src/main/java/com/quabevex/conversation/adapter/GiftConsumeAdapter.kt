/*
 * Shows gift consumption entries in RecyclerView rows, each with an icon loaded by ImageLoader and
 * the consume value passed through ConsumeFormatter. Each holder records its inflated start
 * margin. Binding gives that margin to position 0 and a 5 dp start margin to every later position.
 */
package com.quabevex.conversation.adapter

import ac.ConsumeFormatter
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.core.common.utils.ListUtils
import com.core.common.bean.member.response.PartyRoomRankBean.GiftConsumeBean
import image.ImageLoader
import v3.DensityUtils
import zu.ItemGiftConsumeBinding

class GiftConsumeAdapter(gifts: List<GiftConsumeBean>) : RecyclerView.Adapter<GiftConsumeAdapter.GiftConsumeViewHolder>() {

    private val gifts = gifts

    inner class GiftConsumeViewHolder(private val binding: ItemGiftConsumeBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Captured once, when the holder is created, from the inflated layout and before any bind
         * changes it.
         */
        val defaultMarginStart = (binding.root.layoutParams as ViewGroup.MarginLayoutParams).marginStart

        fun getBinding(): ItemGiftConsumeBinding {
            return binding
        }
    }

    override fun onBindViewHolder(holder: GiftConsumeViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val layoutParams =
            holder.getBinding().root.layoutParams as ViewGroup.MarginLayoutParams
        // Set on every bind because holders are recycled across positions; otherwise a row reused
        // at position 0 would keep the 5 dp gap.
        layoutParams.marginStart = if(position != 0) DensityUtils.dpToPx(5) else holder.defaultMarginStart
        holder.getBinding().root.layoutParams = layoutParams
        val giftBean = ListUtils.getOrNull(gifts, holder.bindingAdapterPosition)
        // A missing bean or a null consume value is shown as 0.
        val consume = giftBean?.consume ?:0
        ImageLoader.load(holder.getBinding().ivIcon, giftBean?.icon_url)
        holder.getBinding().tvConsume.text = ("${ConsumeFormatter.format(consume)}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftConsumeViewHolder {
        val binding = ItemGiftConsumeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GiftConsumeViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return gifts.size
    }

}

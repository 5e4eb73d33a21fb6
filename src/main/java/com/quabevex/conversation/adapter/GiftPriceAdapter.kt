/*
 * Shows gift entries in RecyclerView rows, each with an icon, a price and an x-prefixed count.
 * Each holder keeps its inflated start margin. Binding gives that margin to position 0 and 5 dp to
 * every other position.
 */
package com.quabevex.conversation.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.core.common.utils.ListUtils
import com.core.common.bean.member.response.PartyRoomRankBean.GiftConsumeBean
import image.ImageLoader
import v3.DensityUtils
import zu.ItemGiftPriceBinding

class GiftPriceAdapter(gifts: List<GiftConsumeBean>) : RecyclerView.Adapter<GiftPriceAdapter.GiftPriceViewHolder>() {

    private val gifts = gifts

    inner class GiftPriceViewHolder(private val binding: ItemGiftPriceBinding) : RecyclerView.ViewHolder(binding.root) {
        val initialMarginStart = (binding.root.layoutParams as ViewGroup.MarginLayoutParams).marginStart

        fun getBinding() : ItemGiftPriceBinding {
            return binding
        }
    }

    override fun onBindViewHolder(holder: GiftPriceViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val layoutParams =
            holder.getBinding().root.layoutParams as ViewGroup.MarginLayoutParams
        // Reassigned on every bind, since a recycled holder may still carry the margin from its
        // previous position.
        layoutParams.marginStart = if(position != 0) DensityUtils.dpToPx(5) else holder.initialMarginStart
        holder.getBinding().root.layoutParams = layoutParams
        // The lookup uses bindingAdapterPosition, while the margin above uses the position
        // argument.
        val giftBean = ListUtils.getOrNull(gifts, holder.bindingAdapterPosition)
        ImageLoader.load(holder.getBinding().ivIcon, giftBean?.icon_url)
        // Both values go through string templates, so a count of 3 shows as x3 and a null bean
        // renders the word null.
        holder.getBinding().tvPrice.text = ("${giftBean?.price}")
        holder.getBinding().tvCount.text = ("x${giftBean?.count}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftPriceViewHolder {
        val binding = ItemGiftPriceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GiftPriceViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return gifts.size
    }
}

/*
 * Renders tag names as text chips and gives each chip one of four rounded backgrounds chosen by
 * its position. The list is non-null, so the count is simply its size.
 */
package com.member.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemTagBinding
import com.core.common.bean.member.Tags
import com.core.common.utils.ListUtils
import base.DrawableRes

class TagAdapter(val tags: ArrayList<Tags>) : RecyclerView.Adapter<TagAdapter.TagViewHolder>() {

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        // The tag is looked up by bindingAdapterPosition, while the background uses the position
        // argument. Nothing is set when getOrNull returns no tag.
        ListUtils.getOrNull(tags, holder.bindingAdapterPosition)?.let {
            holder.binding.tagText.text = it.tag_name
            // Background cycles through four styles by position
            holder.binding.tagText.setBackgroundResource(
                when (position % 4) {
                    0 -> DrawableRes.details_round_solid_d0
                    1 -> DrawableRes.details_round_solid_f0
                    2 -> DrawableRes.details_round_solid_g0
                    3 -> DrawableRes.details_round_solid_e0
                    else -> DrawableRes.details_round_solid_d0
                }
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val binding = ItemTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TagViewHolder(binding)
    }

    override fun getItemCount(): Int = tags.size

    inner class TagViewHolder(val binding: ItemTagBinding) 
        : RecyclerView.ViewHolder(binding.root)
}

/*
 * Shows pictures with an overlay that is opaque white when the picture is checked and translucent
 * white (alpha 0x4D, about 30%) otherwise. RecyclerView sizes the list through getItemCount,
 * inflates one binding per holder, then onBindViewHolder sets only the overlay colour from
 * isChecked.
 */
package com.member.detail.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemPictureBinding
import com.core.common.bean.member.Picture
import com.core.common.utils.ListUtils

class PictureAdapter(val pictures: ArrayList<Picture>?) : RecyclerView.Adapter<PictureAdapter.PictureViewHolder>() {

    override fun onBindViewHolder(holder: PictureViewHolder, position: Int) {
        // A null list reports zero items; a position that getOrNull does not resolve leaves the
        // recycled holder's old colour.
        pictures?.let {
            ListUtils.getOrNull(it, position)?.let { pic ->
                if (pic.isChecked) {
                    holder.binding.pictureOverlay.setBackgroundColor(Color.parseColor("#FFFFFF"))
                } else {
                    holder.binding.pictureOverlay.setBackgroundColor(Color.parseColor("#4DFFFFFF"))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureViewHolder {
        val binding = ItemPictureBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PictureViewHolder(binding)
    }

    override fun getItemCount(): Int = pictures?.size ?: 0

    inner class PictureViewHolder(val binding: ItemPictureBinding) : RecyclerView.ViewHolder(binding.root)
}

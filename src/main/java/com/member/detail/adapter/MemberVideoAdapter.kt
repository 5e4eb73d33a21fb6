/*
 * Shows a member's videos as image tiles and reports taps to cb with the item and position. Album
 * videos show their preview image and a visible badge; other videos load their path and hide the
 * badge.
 */
package com.member.detail.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AvatarImageBinding
import com.core.common.bean.member.Video
import com.core.common.utils.ListUtils
import com.core.common.listeners.NoDoubleClickListener
import image.ImageLoader

class MemberVideoAdapter(
    private val videos: ArrayList<Video>,
    val cb: (Video?, Int) -> Unit
) :
    RecyclerView.Adapter<MemberVideoAdapter.VideoViewHolder>() {

    override fun onBindViewHolder(holder: VideoViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val item = ListUtils.safeGet(videos, holder.bindingAdapterPosition)
        // Visibility is set in both branches because rows are recycled and would otherwise keep
        // the previous badge state.
        if (item != null) {
            if (item.isAlbumsVideo()) {
                ImageLoader.load(holder.binding.imageAvatar, item.preview)
                holder.binding.imageBadge.visibility = View.VISIBLE
            } else {
                ImageLoader.load(holder.binding.imageAvatar, item.path)
                holder.binding.imageBadge.visibility = View.GONE
            }
        }
        // A new listener replaces the old one on each bind. It passes the position given at bind
        // time, and item may be null when safeGet found nothing.
        holder.binding.imageAvatar.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                cb(item, position)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        return VideoViewHolder(
            AvatarImageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return videos.size
    }

    inner class VideoViewHolder(val binding: AvatarImageBinding) :
        RecyclerView.ViewHolder(binding.root)
}

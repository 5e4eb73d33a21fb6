/*
 * Shows a member's videos as avatar-style tiles whose look depends on each Video's status code:
 * uploading, under verification, failed, or a loaded preview. Binding sets the visibility of all
 * five views in each branch and passes taps to the action callback with the bound Video. The
 * verification branch only tags the effect view with "visible"; onViewAttachedToWindow reads that
 * tag later and starts the SVGA animation.
 */
package com.member.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import logging.Logger
import base.ResIds
import base.ViewIds
import com.core.common.bean.member.Video
import com.core.common.utils.ListUtils
import com.core.common.listeners.NoDoubleClickListener
import com.core.uikit.view.UiKitSVGAImageView
import app.databinding.AvatarFrameBaseBinding
import image.ImageLoader

class MemberVideoAdapter(
    val dataList: ArrayList<Video>,
    val context: Context?,
    private val action: (Video) -> Unit,
) :
    RecyclerView.Adapter<MemberVideoAdapter.VideoViewHolder>() {
    /**
     * This is the same ArrayList object as dataList, so items the caller adds or removes show up
     * once the adapter is notified.
     */
    val videos = dataList

    companion object {
        /**
         * These are the status codes checked in onBindViewHolder; any other value, including 0 and
         * positive ones, takes the normal preview branch.
         */
        private const val PREVIEW_STATUS_UPLOADING = -3
        private const val PREVIEW_STATUS_VERIFY = -2
        private const val PREVIEW_STATUS_FAIL = -1
    }

    inner class VideoViewHolder(val binding: AvatarFrameBaseBinding) : RecyclerView.ViewHolder(binding.root) {}
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val binding = AvatarFrameBaseBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return VideoViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return videos.size
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        // When no item is found at the position, nothing is bound, not even the click listener,
        // and the views are left as they were.
        val videoInfo = ListUtils.getItem(videos, holder.bindingAdapterPosition)
        Logger.i("MemberVideoAdapter","onBindViewHolder videoInfo.preview $videoInfo")
        videoInfo?.let { data ->
            when (data.status) {
                // Each branch sets all five visibilities because holders are reused between items
                // and would otherwise keep the previous item's layout.
                PREVIEW_STATUS_UPLOADING->
                {
                    holder.binding.avatarImage.visibility = View.VISIBLE
                    holder.binding.frameImage.visibility = View.GONE
                    holder.binding.coverImage.visibility = View.GONE
                    holder.binding.badgeImage.visibility = View.GONE
                    holder.binding.svgaEffect.visibility = View.GONE
                    holder.binding.avatarImage.setImageResource(ResIds.videoMyAvatar)
                }

                PREVIEW_STATUS_VERIFY ->
                {
                    holder.binding.avatarImage.visibility = View.VISIBLE
                    holder.binding.frameImage.visibility = View.GONE
                    holder.binding.coverImage.visibility = View.GONE
                    holder.binding.badgeImage.visibility = View.VISIBLE
                    holder.binding.svgaEffect.visibility = View.VISIBLE
                    // 标记后在 onViewAttachedToWindow 中播放动画
                    holder.binding.svgaEffect.apply {
                        visibility = View.VISIBLE
                        tag="visible"
                    }
                    holder.binding.avatarImage.setImageResource(ResIds.videoMyAvatar)
                }

                // A failed video hides the avatar and clears its drawable, leaving only the cover
                // image shown.
                PREVIEW_STATUS_FAIL ->
                {
                    holder.binding.frameImage.visibility = View.GONE
                    holder.binding.coverImage.visibility = View.VISIBLE
                    holder.binding.badgeImage.visibility = View.GONE
                    holder.binding.svgaEffect.visibility = View.GONE
                    holder.binding.avatarImage.visibility = View.GONE
                    holder.binding.avatarImage.setImageDrawable(null)
                }

                else ->
                {
                    // A normal video shows the frame and the loaded preview, with the cover, badge
                    // and effect hidden.
                    holder.binding.coverImage.visibility = View.GONE
                    holder.binding.badgeImage.visibility = View.GONE
                    holder.binding.svgaEffect.visibility = View.GONE
                    holder.binding.frameImage.visibility = View.VISIBLE
                    holder.binding.avatarImage.visibility = View.VISIBLE
                    ImageLoader.load(holder.binding.avatarImage, data.preview,0,false,12)
                }
            }
            // The listener holds the Video object bound here and hands it to action on each tap.
            holder.binding.root.setOnClickListener(object: NoDoubleClickListener(){
                override fun onNoDoubleClick(v: View) {
                    action.invoke(data)
                }
            })
        }
    }

    override fun onViewAttachedToWindow(holder: VideoViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Finds the effect view by id and plays the uploading SVGA asset only when
        // onBindViewHolder tagged it "visible". The animation therefore starts again each time the
        // row is attached, e.g. after it scrolls back into view.
        holder.itemView.findViewById<UiKitSVGAImageView>(ViewIds.svgaEffect)?.let {svgaImageView->
            if(svgaImageView.tag=="visible") {
                svgaImageView.setmLoops(0)
                svgaImageView.showEffectTo(
                    "member_video_uploading.svga",
                    null,
                    null,
                    null
                )
            }
        }
    }
}

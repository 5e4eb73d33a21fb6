/*
 * Shows a list of MemberPropsBean items in a RecyclerView, and the constructor's type picks how
 * each row's artwork is drawn: a static image, an avatar, a looping header animation, or a looping
 * vehicle effect played as SVGA or MP4. Lists go in through submitList to an AsyncListDiffer,
 * which diffs them off the main thread and drives the item count and binding. Rows that start MP4
 * players register their views in mp4Views or giftViews. setPaused walks those lists to release
 * the players and sets the flag that keeps gift videos from restarting. Clicks are reported
 * through the listener given to setOnItemClickListener.
 */
package com.member.adapter

import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LiveRoomBinding
import session.SessionManager
import com.core.common.bean.member.Member
import com.core.common.bean.member.response.MemberPropsBean
import com.core.common.utils.AppContextHolder
import com.core.common.utils.ListUtils
import com.core.uikit.effect.mp4.TransparentVideoView
import com.core.uikit.effect.mp4.EffectVideo.VideoRes
import com.core.uikit.effect.mp4.mediaplayer.GiftTransparentVideoView
import com.core.uikit.view.room.UiKitAvatarView
import svga.SvgaResolver
import config.AppConfig
import image.ImageLoader
import logging.Logger
class MemberAdapter(private val type: Int) : RecyclerView.Adapter<MemberAdapter.MemberViewHolder>() {
    private var positionListener: ((position: Int) -> Unit)? = null
    /**
     * Read once at construction, and this same reference is used by the VIP checks in every bind.
     */
    private val member: Member = SessionManager.getInstance().getMember()
    /**
     * Set by setPaused and read by restartPlayer; while true, a gift video that reaches its end is
     * not started again.
     */
    private var paused = false
    /**
     * Owns the displayed list; its callback matches rows by id and then compares whole beans to
     * decide whether a row is redrawn.
     */
    private val differ = AsyncListDiffer(this, MemberDiffCallback())
    /**
     * Filled during binding without duplicates so that setPaused can reach every player created.
     * Which of the two lists grows depends on AppConfig.getPlayerType() at bind time.
     */
    private val mp4Views = ArrayList<TransparentVideoView>()
    private val giftViews = ArrayList<GiftTransparentVideoView>()
    private val placeholderRes = intArrayOf(
        com.oioilive.R.mipmap.icon_added, com.oioilive.R.mipmap.icon_hechang, com.oioilive.R.mipmap.icon_ranran,
        com.oioilive.R.mipmap.icon_member_tag, com.oioilive.R.mipmap.icon_qinmi, com.oioilive.R.mipmap.icon_liuguangfendai,
        com.oioilive.R.mipmap.icon_modafendai
    )

    companion object {
        private val className = MemberAdapter::class.java.simpleName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = LiveRoomBinding.inflate(inflater, parent, false)
        return MemberViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * Takes the item's hashCode as its id, or 0 when the position is outside the current list.
     */
    override fun getItemId(position: Int): Long {
        return ListUtils.getOrNull(differ.currentList, position)?.hashCode()?.toLong() ?: 0L
    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        Logger.i(className, "member = $member")
        val binding = holder.binding
        val item = ListUtils.getOrNull(differ.currentList, position)
        // Holders are recycled and keep the last row's state, so every optional view is hidden
        // first and only the branch below that applies shows one again.
        binding.iconCup.visibility = View.GONE
        binding.avatar.visibility = View.GONE
        binding.headerLayout.visibility = View.GONE
        binding.footerLayout.visibility = View.GONE
        binding.textContent.text = item?.name
        // Hidden both for an empty status and for a null item, since isEmpty treats null as empty.
        binding.textRoomId.visibility = if (TextUtils.isEmpty(item?.status)) View.GONE else View.VISIBLE
        if (item?.isSelected == true) {
            val bg = ContextCompat.getDrawable(AppContextHolder.getContext(), com.oioilive.R.mipmap.public_chat_top_bg)
            binding.divider.background = bg
            binding.iconFlag.visibility = View.VISIBLE
        } else {
            binding.divider.background = null
            binding.iconFlag.visibility = View.GONE
        }
        // Dim items that need a VIP level the member does not have
        if ((item?.sku_type == 11 && !member.isNewVip()) || (item?.sku_type == 12 && !member.isSVip())) {
            binding.iconCamera.setBackgroundResource(com.oioilive.R.mipmap.member_bg)
            binding.bottomLayout.alpha = 0.5f
        } else {
            binding.iconCamera.background = null
            // Picks an icon by position modulo the array's seven entries, so row 9 gets entry 2
            // and row 14 gets entry 0.
            binding.iconCamera.setImageResource(placeholderRes[position % placeholderRes.size])
            binding.bottomLayout.alpha = 1.0f
        }
        binding.contentLayout.setOnClickListener {
            // Passes the holder's current adapter position.
            val current = holder.adapterPosition
            // A holder whose row was removed reports NO_POSITION, and then the click is dropped.
            if (current != RecyclerView.NO_POSITION) {
                positionListener?.invoke(current)
            }
        }
        // A row whose id is -1 shows a fixed icon and returns here, so none of the type branches
        // below run for it.
        if (item?.id == -1) {
            binding.iconCup.visibility = View.VISIBLE
            binding.iconCup.setImageResource(com.oioilive.R.mipmap.icon_member_enter)
            binding.iconCamera.setBackgroundResource(com.oioilive.R.mipmap.icon_enter_bg)
            return
        }
        // A type outside 0 to 4 matches no branch, and all artwork views stay hidden apart from
        // iconCamera.
        when (type) {
            0, 2 -> {
                binding.iconCup.visibility = View.VISIBLE
                ImageLoader.loadImage(binding.iconCup, item?.static_url)
            }

            1 -> {
                binding.avatar.visibility = View.VISIBLE
                // With a dynamic_url, the file is resolved under svga_res and passed to the avatar
                // along with the static URL. Otherwise only the static URL is used.
                if (!item?.dynamic_url.isNullOrEmpty()) {
                    val localPath = SvgaResolver.resolve(AppContextHolder.getContext(), "svga_res/${item?.dynamic_url}")
                    binding.avatar.showAvatarWithUrl(null, item?.static_url, localPath)
                } else {
                    binding.avatar.showAvatarStatesWithUrl(null, item?.static_url)
                }
            }

            3 -> {
                binding.headerLayout.visibility = View.VISIBLE
                // A non-empty resolved path plays the animation on an infinite loop and hides
                // iconMsg. A null or empty path loads static_url into iconMsg and hides the
                // animation.
                val svgPath = SvgaResolver.resolve(AppContextHolder.getContext(), "svga_res/${item?.dynamic_url}")
                if (!svgPath.isNullOrEmpty()) {
                    binding.animationSvga.setmLoops(Animation.INFINITE)
                    binding.animationSvga.showEffectWithPathTo(svgPath, null, null, null, null)
                    binding.iconMsg.visibility = View.GONE
                    binding.animationSvga.visibility = View.VISIBLE
                } else {
                    ImageLoader.loadImage(binding.iconMsg, item?.static_url)
                    binding.iconMsg.visibility = View.VISIBLE
                    binding.animationSvga.visibility = View.GONE
                }
            }

            4 -> {
                val carSvga = SvgaResolver.resolve(AppContextHolder.getContext(), "svga_res/${item?.car_dynamic_url}")
                // The footer shows only when the resolved path contains "mp4" or "svga". A path
                // with "mp4" goes to a video player, even if it also contains "svga". A path with
                // only "svga" goes to svgEffect.
                if (!carSvga.isNullOrEmpty() && (carSvga.contains("mp4") || carSvga.contains("svga"))) {
                    binding.footerLayout.visibility = View.VISIBLE
                    if (carSvga.contains("mp4")) {
                        binding.svgEffect.visibility = View.GONE
                        // Player type 1 plays through videoEffect with a looping, muted VideoRes.
                        // Any other value plays through giftVideo, which loops only because its
                        // end listener calls restartPlayer.
                        if (AppConfig.getPlayerType() == 1) {
                            binding.giftVideo.visibility = View.GONE
                            binding.videoEffect.visibility = View.VISIBLE
                            if (!mp4Views.contains(binding.videoEffect)) {
                                mp4Views.add(binding.videoEffect)
                            }
                            binding.videoEffect.setDataRes(VideoRes(path = carSvga, loop = true, volume = 0.0f))
                        } else {
                            binding.videoEffect.visibility = View.GONE
                            binding.giftVideo.visibility = View.VISIBLE
                            if (!giftViews.contains(binding.giftVideo)) {
                                giftViews.add(binding.giftVideo)
                            }
                            binding.giftVideo.setVideoFromUri(AppContextHolder.getContext(), Uri.parse(carSvga))
                            binding.giftVideo.setOnVideoEndedListener {
                                restartPlayer(binding)
                            }
                        }
                    } else {
                        binding.svgEffect.visibility = View.VISIBLE
                        binding.videoEffect.visibility = View.GONE
                        binding.giftVideo.visibility = View.GONE
                        binding.svgEffect.setmLoops(Animation.INFINITE)
                        binding.svgEffect.showEffectWithPathTo(carSvga, null, null, null, null)
                    }
                }
            }
        }
    }

    /**
     * The flag is set before the loops so that a gift video ending during release is not
     * restarted. Only views of the current player type are released; views in the other list are
     * left alone.
     */
    fun setPaused(paused: Boolean) {
        this.paused = paused
        if (AppConfig.getPlayerType() == 1) {
            for (view in mp4Views) {
                view.release()
            }
        } else {
            for (view in giftViews) {
                view.stop()
                view.release()
            }
        }
    }

    /**
     * Passing null removes the listener, and clicks are then ignored.
     */
    fun setOnItemClickListener(listener: ((position: Int) -> Unit)?) {
        this.positionListener = listener
    }

    inner class MemberViewHolder(val binding: LiveRoomBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class MemberDiffCallback : DiffUtil.ItemCallback<MemberPropsBean>() {
        override fun areItemsTheSame(oldItem: MemberPropsBean, newItem: MemberPropsBean): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: MemberPropsBean, newItem: MemberPropsBean): Boolean {
            return oldItem == newItem
        }

        /**
         * Returning the default payload, which is null, makes every changed row go through a full
         * onBindViewHolder.
         */
        override fun getChangePayload(oldItem: MemberPropsBean, newItem: MemberPropsBean): Any? {
            return super.getChangePayload(oldItem, newItem)
        }
    }

    fun submitList(list: List<MemberPropsBean>?) {
        // A fresh list is handed over on each call. AsyncListDiffer ignores a list that is the
        // same instance it already holds, and this copy also keeps later caller edits away from
        // it. Null clears the rows.
        val newList = list?.toMutableList()
        differ.submitList(newList)
    }

    // Loops the gift video while the adapter is not paused
    private fun restartPlayer(binding: LiveRoomBinding) {
        if (!paused) {
            binding.giftVideo.reStartPlayer()
        }
    }

    /** A copy, so callers cannot change the differ's list. */
    val currentList: List<MemberPropsBean>
        get() = differ.currentList.toList()
}

/*
 * Shows a member's props in a RecyclerView, using an AsyncListDiffer that diffs submitted lists
 * off the main thread, so getItemCount, getItemId and onBindViewHolder all read
 * differ.currentList. The constructor's type picks the row layout at bind time: 0 fills group with
 * a background and an avatar frame, and 1 fills secondGroup with a static image, an MP4 or an SVGA
 * animation. MP4 views bound in mode 1 are collected in mp4Views or svgaViews according to
 * AppConfig.getPlayerType(), and setReleased later stops and releases those same views. A tap on a
 * row's state text reports two things to the listener: the id of the first item whose status is
 * non-empty, and the tapped item.
 */
package com.member.adapter

import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LiveGiftBinding
import com.core.common.bean.member.response.MemberPropsBean
import com.core.common.utils.AppContextHolder
import com.core.common.utils.ListUtils
import com.core.uikit.effect.mp4.TransparentVideoView
import com.core.uikit.effect.mp4.mediaplayer.GiftTransparentVideoView
import com.core.uikit.effect.mp4.EffectVideo.VideoRes
import com.core.common.listeners.NoDoubleClickListener
import session.SessionManager
import config.AppConfig
import svga.SvgaResolver as ResourceUtils
import image.ImageLoader
import v3.DateFormatter as DateUtils
import module.ColorIds
import module.DrawableIds
import logging.Logger
import module.StringIds
import java.util.Date

/**
 * A type of 0 or 1 picks a branch in onBindViewHolder. Any other value leaves both group and
 * secondGroup hidden, so the row shows only the name, the expiry and the state text.
 */
class PropsAdapter(val type: Int) : RecyclerView.Adapter<PropsAdapter.PropsViewHolder>() {
    companion object {
        val TAG = PropsAdapter::class.java.simpleName
    }

    private var isReleased = false
    /**
     * Receives the id of the item currently in use (0 when none is) and the item whose state text
     * was tapped.
     */
    private var onItemClickListener: ((id: Int, props: MemberPropsBean?) -> Unit)? = null

    /**
     * Read once when the adapter is constructed. Its avatar and nickname are then used for every
     * row it binds.
     */
    val currentMember = SessionManager.getMember();

    /**
     * Backgrounds for imageView1, cycled by position modulo 7. For example, position 9 uses index
     * 2, which is propsBackground3.
     */
    private val avatarResIds = intArrayOf(
        DrawableIds.propsBackground1,
        DrawableIds.propsBackground2,
        DrawableIds.propsBackground3,
        DrawableIds.propsBackground4,
        DrawableIds.propsBackground5,
        DrawableIds.propsBackground6,
        DrawableIds.propsBackground7
    )

    inner class PropsViewHolder(val binding: LiveGiftBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * The diff runs on a background thread and dispatches its insert, remove and change updates to
     * this adapter, so the adapter must never index any list other than currentList.
     */
    private val differ = AsyncListDiffer(this, PropsDiffCallback())

    inner class PropsDiffCallback : DiffUtil.ItemCallback<MemberPropsBean>(){
        // Equal ids mark the same row, so an edited item is animated as a change instead of as a
        // removal plus an insertion.
        override fun areItemsTheSame(oldItem: MemberPropsBean, newItem: MemberPropsBean): Boolean {
            return oldItem.id == newItem.id
        }

        override fun getChangePayload(oldItem: MemberPropsBean, newItem: MemberPropsBean): Any? {
            // The default implementation returns no payload, so every changed row goes through a
            // full onBindViewHolder.
            return super.getChangePayload(oldItem, newItem)
        }

        override fun areContentsTheSame(oldItem: MemberPropsBean, newItem: MemberPropsBean): Boolean {
            // Contents count as unchanged only as far as MemberPropsBean.equals compares them.
            return oldItem == newItem
        }
    }

    fun setOnItemClickListener(g: ((id:Int, props: MemberPropsBean?)-> Unit)?){
        onItemClickListener = g
    }

    /**
     * The view list to release is chosen from the player type at call time, so it should match the mode
     * used while binding. Once isReleased is true, ended gift videos are no longer restarted.
     */
    fun setReleased(value : Boolean){
        isReleased = value
        if (AppConfig.getPlayerType() == 1) {
            for (i in mp4Views) i.release()
        } else {
            // Gift views are stopped before they are released. Neither list is cleared here, so a
            // later call acts on the same views again.
            for (i in svgaViews) {
                i.stop()
                i.release()
            }
        }
    }

    /**
     * Filled only while binding type-1 rows. The contains checks before each add keep a recycled
     * view from being registered twice.
     */
    private val mp4Views = ArrayList<TransparentVideoView>()
    private val svgaViews = ArrayList<GiftTransparentVideoView>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PropsViewHolder {
        val binding = LiveGiftBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return PropsViewHolder(binding)
    }

    /**
     * Holders are recycled, so both groups are hidden first, and each branch below then sets every
     * visibility it relies on.
     */
    override fun onBindViewHolder(holder: PropsViewHolder, position: Int) {
        Logger.i(TAG, "member = $currentMember")
        val binding = holder.binding
        // An out-of-range position yields null. The row then shows no name and takes the enabled,
        // usable state.
        val data = ListUtils.getOrNull(differ.currentList, position)
        binding.group.visibility = View.GONE
        binding.secondGroup.visibility = View.GONE
        binding.textView3.text = data?.name
        // An expired_at of 0 hides the date but keeps its space. A null item leaves the date view
        // visible.
        binding.textView1.visibility =
            if (data != null && data.expired_at == 0L) View.INVISIBLE else View.VISIBLE
        data?.let {
            // expired_at is multiplied by 1000 to give the milliseconds Date takes; for example,
            // 1700000000 becomes 1700000000000.
            binding.textView1.text =
                DateUtils.format(Date(it.expired_at * 1000), "yyyy-MM-dd HH:mm:ss")
        }
        binding.stateText.run {
            // A null or empty status marks the item as usable, which enables the button. Otherwise
            // the item is the one in use, so the button is disabled and gets an icon.
            if (TextUtils.isEmpty(data?.status)) {
                isEnabled = true
                text = AppContextHolder.getContext().getString(StringIds.propsUse)
                setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), ColorIds.propsUseText))
                setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            } else {
                isEnabled = false
                text = AppContextHolder.getContext().getString(StringIds.propsInUse)
                setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), ColorIds.propsInUseText))
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(AppContextHolder.getContext(), DrawableIds.propsInUseIcon), null, null, null
                )
            }
        }
        binding.stateText.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // The id is computed at tap time from the current list: the first item with a
                // non-empty status, or 0 if no item has one. The disabled in-use button does not
                // perform clicks, so this normally fires for a usable item.
                onItemClickListener?.invoke(
                    differ.currentList.filter{ !it.status.isNullOrEmpty() }.getOrNull(0)?.id ?: 0,
                    data
                )
            }
        })
        when (type) {
            0 -> {
                binding.imageView1.setImageResource(avatarResIds[position % avatarResIds.size])
                binding.group.visibility = View.VISIBLE
                // With a dynamic_url, the avatar gets both the static frame and the resolved
                // animation path. Without one, it gets only the static frame.
                if (!data?.dynamic_url.isNullOrEmpty()) {
                    val filePath = ResourceUtils.resolve(
                        AppContextHolder.getContext(), "svga_res/${data?.dynamic_url}"
                    )
                    binding.avatarView.showAvatarWithUrl(
                        currentMember.avatar, data?.static_url, filePath
                    )
                } else {
                    binding.avatarView.showAvatarStatesWithUrl(currentMember.avatar, data?.static_url)
                }
            }

            1 -> {
                binding.imageView1.setImageResource(avatarResIds[position % avatarResIds.size])
                binding.secondGroup.visibility = View.VISIBLE
                currentMember.nickname?.let {
                    var name = it
                    // Nicknames longer than 10 characters are cut to their first 10 plus "...".
                    // For example, a 12-character name loses its last two characters.
                    if (it.length > 10) name = it.substring(0, 10) + "..."
                    binding.textView2.text = String.format(
                        "%s %s", name, AppContextHolder.getContext().getString(StringIds.nicknameSuffix)
                    )
                }
                binding.textView2.visibility = View.VISIBLE
                // The tag records which item the holder shows now. Each image callback checks it
                // by identity, so a bitmap that arrives after the holder was rebound to another
                // item is dropped.
                binding.imageView2.tag = data
                // The id check uses a safe call, so a null item falls through to the else branch
                // rather than this one.
                if (data?.id == -1) {
                    // id == -1 marks the default entry, shown with a fixed background
                    binding.imageView2.setBackgroundResource(DrawableIds.defaultCarBackground)
                    binding.imageView2.setImageDrawable(null)
                    binding.imageView2.visibility = View.VISIBLE
                    binding.videoView.visibility = View.GONE
                    binding.giftVideoView.visibility = View.GONE
                    binding.overlayView.visibility = View.GONE
                    binding.svgaView.visibility = View.GONE
                    binding.svgaView2.visibility = View.GONE
                } else {
                    // Clears the default-entry background that a recycled holder may still carry.
                    binding.imageView2.background = null
                    ImageLoader.load(
                        AppContextHolder.getContext(), data?.static_url, callback = { bitmap ->
                            bitmap?.takeIf { binding.imageView2.tag === data }?.let {
                                binding.imageView2.setImageBitmap(it)
                            }
                        })
                    val dynamicPath = ResourceUtils.resolve(
                        AppContextHolder.getContext(), "svga_res/${data?.car_dynamic_url}"
                    )
                    // Only a resolved path ending in mp4 or svga is played in this branch.
                    // Anything else falls back to dynamic_url or the static image.
                    if (!dynamicPath.isNullOrEmpty() && (dynamicPath.endsWith("mp4") || dynamicPath.endsWith(
                            "svga"
                        ))
                    ) {
                        binding.imageView2.visibility = View.GONE
                        binding.textView2.visibility = View.GONE
                        binding.svgaView2.visibility = View.GONE
                        if (dynamicPath.endsWith("mp4")) {
                            binding.overlayView.visibility = View.VISIBLE
                            binding.svgaView.visibility = View.GONE

                            // The same player-type test as in setReleased decides which video view
                            // plays the file and which list it is registered in for release.
                            if (AppConfig.getPlayerType() == 1) {
                                binding.giftVideoView.visibility = View.GONE
                                binding.videoView.visibility = View.VISIBLE

                                if (!mp4Views.contains(binding.videoView)) mp4Views.add(binding.videoView)

                                binding.videoView.setDataRes(
                                    VideoRes(path = dynamicPath)
                                )
                            } else {
                                binding.videoView.visibility = View.GONE
                                binding.giftVideoView.visibility = View.VISIBLE

                                if (!svgaViews.contains(binding.giftVideoView)) svgaViews.add(binding.giftVideoView)

                                binding.giftVideoView.setVideoFromUri(
                                    AppContextHolder.getContext(), Uri.parse(dynamicPath)
                                )

                                binding.giftVideoView.setOnVideoEndedListener {
                                    // Replays the gift video each time it ends, until
                                    // setReleased(true) has been called.
                                    if (!isReleased) binding.giftVideoView.reStartPlayer()
                                }
                            }

                        } else {
                            binding.svgaView.visibility = View.VISIBLE
                            binding.videoView.visibility = View.GONE
                            binding.giftVideoView.visibility = View.GONE
                            binding.overlayView.visibility = View.GONE

                            binding.svgaView.setmLoops(-1)
                            binding.svgaView.showEffectWithPathTo(
                                dynamicPath, null, null, null, null
                            )
                        }
                    } else {
                        binding.videoView.visibility = View.GONE
                        binding.giftVideoView.visibility = View.GONE
                        binding.overlayView.visibility = View.GONE
                        binding.svgaView.visibility = View.GONE
                        if (!data?.dynamic_url.isNullOrEmpty()) {
                            val filePath = ResourceUtils.resolve(
                                AppContextHolder.getContext(), "svga_res/${data?.dynamic_url}"
                            )
                            // If dynamic_url does not resolve to a path, the static image is
                            // loaded and shown instead of an animation.
                            if (filePath.isNullOrEmpty()) {
                                ImageLoader.load(
                                    AppContextHolder.getContext(), data?.static_url, callback = { bitmap ->
                                        bitmap?.takeIf { binding.imageView2.tag === data }?.let { binding.imageView2.setImageBitmap(it) }
                                    })
                                binding.imageView2.visibility = View.VISIBLE
                                binding.svgaView2.visibility = View.GONE
                            } else {
                                binding.svgaView2.setmLoops(-1)
                                binding.svgaView2.showEffectWithPathTo(
                                    filePath, null, null, null, null
                                )
                                binding.imageView2.visibility = View.GONE
                                binding.svgaView2.visibility = View.VISIBLE
                            }
                        } else {
                            ImageLoader.load(
                                AppContextHolder.getContext(), data?.static_url, callback = { bitmap ->
                                    bitmap?.takeIf { binding.imageView2.tag === data }?.let {
                                        binding.imageView2.setImageBitmap(it)
                                    }
                                })
                            binding.imageView2.visibility = View.VISIBLE
                            binding.svgaView2.visibility = View.GONE

                        }
                    }
                }
            }
        }

    }

    /**
     * Reads the differ's list, so the count changes only after a submitted diff has been applied.
     */
    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun getItemId(position: Int): Long {
        // The id is the item's hashCode, or 0 for a position past the end. RecyclerView uses these
        // ids only when stable ids are switched on.
        return ListUtils.getOrNull(differ.currentList, position)?.hashCode()?.toLong() ?: 0
    }

    fun submitList(list: List<MemberPropsBean>?){
        // The list is copied, so later edits to the caller's list cannot change what the differ
        // compares. Submitting null clears the adapter.
        differ.submitList(list?.let {
            ArrayList(it)
        })
    }
}

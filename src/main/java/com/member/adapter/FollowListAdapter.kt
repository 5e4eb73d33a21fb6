/*
 * Shows a list of Member rows for either a following page (type 0) or a followers page (any other
 * type), and lets the user act on each row. setData replaces the whole list. onBindViewHolder
 * fills each row from one member: avatar or live head, nickname, online icon, wealth level, rank
 * badge, pledge text and the follow-button state. It also wires clicks that open a profile or a
 * live room and record a tracking event. Follow-button clicks go through onFollowClick to follow
 * or unfollow; unfollow first asks for confirmation. On success, the member's follow_type is
 * overwritten in place and only that row is rebound, so the bind code draws the new state.
 */
package com.member.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import svga.SvgaResolver
import com.core.common.bean.member.Member
import com.core.common.listeners.NoDoubleClickListener
import com.core.common.utils.AppContextHolder
import com.core.common.utils.ListUtils
import com.core.common.utils.LevelIconUtils
import com.core.common.utils.ToastUtils
import com.core.uikit.view.ConfirmQuitDialog
import databinding.FollowListItemBinding
import navigation.NavigationHost
import profile.ProfileRouter
import member.repository.FollowManager
import res.ColorIds
import res.DrawableIds
import res.LayoutIds
import res.StringIds
import router.Router
import tracking.EventTracker

/**
 * callback runs before navigation on avatar, live-head and whole-row clicks, but not on the follow
 * buttons.
 */
class FollowListAdapter(private val mContext: Context, type: Int, private var callback: () -> Unit) :
    RecyclerView.Adapter<FollowListAdapter.ViewHolder>() {

    /**
     * A null list counts as zero rows. follow and unfollow change follow_type on these same
     * objects rather than on copies of them.
     */
    var items: MutableList<Member>? = null
    /**
     * Holds only the most recently bound row. The click listeners use the captured info and
     * holder, never this field.
     */
    private var binding: FollowListItemBinding? = null
    /**
     * Used both as the tracking page key and as the "page" parameter passed to the live-room
     * route.
     */
    private val pageKey = if (type == 0) "following_list_page" else "followers_list_page";
    private val pageTitle = if (type == 0) "关注列表" else "粉丝列表"

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: MutableList<Member>?) {
        // Keeps the caller's list reference, so later changes the caller makes to it appear after
        // the next redraw.
        this.items = list
        notifyDataSetChanged()
    }


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Binds the view that onCreateViewHolder already inflated instead of inflating a new one.
        binding = FollowListItemBinding.bind(holder.itemView)
        // When items is null, info is null and every block below takes its hidden, empty or
        // default branch.
        val info = items?.let { ListUtils.getOrNull(it, position) }
        val partyInfo = info?.party_info
        // A member who is on mic gets the live head in place of the avatar; every other case uses
        // the avatar view.
        if (info != null && partyInfo != null && partyInfo.is_on_mic) {
            binding?.avatarView?.visibility = View.GONE
            binding?.liveHeadView?.apply {
                visibility = View.VISIBLE
                setHeadUrl(info.avatar)
                showLiveStatus(info.party_info?.mode)
            }
        } else {
            binding?.avatarView?.visibility = View.VISIBLE
            binding?.liveHeadView?.apply {
                visibility = View.GONE
                // Rows are reused, so this clears any live status left over from an on-mic member
                // bound here earlier.
                stopLiveStatus()
            }
            // A dynamic frame is looked up under svga_res/. For example, a dynamic_url of "a.svga"
            // resolves "svga_res/a.svga" and passes it along with the static frame URL.
            if (!info?.avatar_frame?.dynamic_url.isNullOrEmpty()) {
                val filePath = SvgaResolver.resolve(
                    AppContextHolder.context,
                    "svga_res/${info?.avatar_frame?.dynamic_url}"
                )
                binding?.avatarView?.showAvatarWithUrl(
                    info?.avatar, info?.avatar_frame?.static_url, filePath
                )
            } else {
                binding?.avatarView?.showAvatarStatesWithUrl(info?.avatar, info?.avatar_frame?.static_url)
            }

        }

        binding?.nicknameText?.text = info?.nickname ?: ""
        // A null status or any value other than these three, "offline" included, shows the offline
        // icon.
        when (info?.online?.statusValue) {
            "active" -> binding?.onlineStatusIcon?.setImageResource(DrawableIds.ic_status_active)
            "online" -> binding?.onlineStatusIcon?.setImageResource(DrawableIds.ic_status_online)
            "busy" -> binding?.onlineStatusIcon?.setImageResource(DrawableIds.ic_status_busy)
            else -> binding?.onlineStatusIcon?.setImageResource(DrawableIds.ic_status_offline)
        }

        // Both a missing wealth_level and level 0 hide the icon. Every other level maps through
        // LevelIconUtils.
        info?.wealth_level?.let {
            if (it.level == 0) {
                binding?.wealthLevelIcon?.visibility = View.GONE
            } else {
                binding?.wealthLevelIcon?.visibility = View.VISIBLE
                binding?.wealthLevelIcon?.setImageResource(LevelIconUtils.getWealthLevelIcon(it.level))
            }
        } ?: run {
            binding?.wealthLevelIcon?.visibility = View.GONE
        }
        // Only ranks 1 to 3 get a badge. Rank 4, 0 or a null rank hides it.
        info?.audience_list_rank?.let {
            when (it) {
                1 -> {
                    binding?.rankIcon?.setImageResource(DrawableIds.ic_rank_first)
                    binding?.rankIcon?.visibility = View.VISIBLE
                }
                2 -> {
                    binding?.rankIcon?.setImageResource(DrawableIds.ic_rank_second)
                    binding?.rankIcon?.visibility = View.VISIBLE
                }
                3 -> {
                    binding?.rankIcon?.setImageResource(DrawableIds.ic_rank_third)
                    binding?.rankIcon?.visibility = View.VISIBLE
                }
                else -> {
                    binding?.rankIcon?.visibility = View.GONE
                }
            }
        } ?: run {
            binding?.rankIcon?.visibility = View.GONE
        }

        // Any non-null pledge makes the text visible, even an empty string. A null pledge hides
        // it.
        info?.love?.pledge?.let {
            binding?.pledgeText?.visibility = View.VISIBLE
            binding?.pledgeText?.text = it
        } ?: run {
            binding?.pledgeText?.visibility = View.GONE
        }

        // 9 shows the separate mutual button. 1 shows the followed style. 2 and every other value,
        // such as the 0 stored when a response has no type, share the follow style.
        when (info?.follow_type) {
            9 -> {
                binding?.followButton?.visibility = View.GONE
                binding?.mutualFollowButton?.visibility = View.VISIBLE
            }

            1 -> {
                binding?.followButton?.visibility = View.VISIBLE
                binding?.mutualFollowButton?.visibility = View.GONE
                binding?.followButton?.text = mContext.getString(StringIds.followed)
                binding?.followButton?.setTextColor(mContext.resources.getColor(ColorIds.followed_text))
                binding?.followButton?.setBackgroundResource(DrawableIds.bg_followed_button)
            }

            2 -> {
                binding?.followButton?.visibility = View.VISIBLE
                binding?.mutualFollowButton?.visibility = View.GONE
                binding?.followButton?.text = mContext.getString(StringIds.follow)
                binding?.followButton?.setTextColor(mContext.resources.getColor(ColorIds.follow_text))
                binding?.followButton?.setBackgroundResource(DrawableIds.bg_follow_button)

            }

            else -> {
                binding?.followButton?.visibility = View.VISIBLE
                binding?.mutualFollowButton?.visibility = View.GONE
                binding?.followButton?.text = mContext.getString(StringIds.follow)
                binding?.followButton?.setTextColor(mContext.resources.getColor(ColorIds.follow_text))
                binding?.followButton?.setBackgroundResource(DrawableIds.bg_follow_button)
            }
        }

        // Avatar and whole-row clicks behave the same: callback, open the profile, track a
        // personal-card event.
        binding?.avatarView?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                callback()
                ProfileRouter.openProfile(uid = info?.id, source = "follow_list")
                EventTracker.track(
                    pageKey + "", pageTitle + "", "personal_detail_card",
                    "详情页个人卡片"
                )
            }
        })

        binding?.liveHeadView?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                callback()
                // Mode 4 without join_directly equal to 1 opens the profile instead of the room.
                // For example, mode 4 with join_directly 0 goes to the profile, and mode 4 with
                // join_directly 1 goes into the room.
                if (info?.party_info?.mode == 4 && info?.party_info?.join_directly != 1) {
                    ProfileRouter.openProfile(uid = info?.id, source = "follow_list")
                    EventTracker.track(
                        pageKey + "", pageTitle + "", "live_status_detail_card",
                        "直播状态个人卡片"
                    )
                    return
                }

                // Enters the live room with the member's live, room and mode values, a fixed
                // source of 7 and this page's key.
                Router.navigate(
                    href = "/partyRoom/live", params = arrayOf(
                        "live_id" to info?.party_info?.live_id,
                        "room_id" to info?.party_info?.room_id,
                        "room_mode" to info?.party_info?.mode,
                        "source" to 7,
                        "page" to pageKey,
                    )
                )
                EventTracker.track(
                    pageKey + "",
                    pageTitle + "",
                    "live_status_detail_card",
                    "直播状态个人卡片"
                )
            }
        })

        binding?.followButton?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Reads the holder's position when the click happens, not at bind time, so moves
                // made after binding are taken into account.
                onFollowClick(info, holder.bindingAdapterPosition)
            }
        })

        binding?.mutualFollowButton?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                onFollowClick(info, holder.bindingAdapterPosition)
            }
        })

        binding?.root?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                callback()
                ProfileRouter.openProfile(uid = info?.id, source = "follow_list")
                EventTracker.track(
                    pageKey + "", pageTitle + "", "personal_detail_card",
                    "详情页个人卡片"
                )
            }
        })
    }

    override fun getItemCount(): Int {
        // A null list yields 0, so the RecyclerView shows nothing until setData gives it a list.
        return items?.size ?: 0
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        val itemView = LayoutInflater.from(mContext).inflate(LayoutIds.follow_list_item, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * Carries only the inflated view; all view lookups go through the binding made in
     * onBindViewHolder.
     */
    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)


    //关注
    private fun follow(item: Member?, position: Int) {
        /**
         * The event is tracked when the attempt starts, before the result is known.
         */
        EventTracker.track(pageKey + "", pageTitle + "", "follow", "关注")
        FollowManager.follow(item?.id) { suc, msg, v2Resp ->
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showText(msg)
            }
            if (suc) {
                ToastUtils.showRes(StringIds.follow_success)
                item?.let {
                    // The server's type replaces follow_type. A missing response stores 0, which
                    // the bind code draws as the follow style.
                    it.follow_type = v2Resp?.type ?: 0
                }
                // Rebinds only this row, at the position read when the button was clicked.
                notifyItemChanged(position)
            }
        }
    }

    //取关
    private fun unfollow(item: Member?, position: Int) {
        EventTracker.track(pageKey + "", pageTitle + "", "unfollow", "取消关注")
        // The request is sent only after the dialog reports confirmation (true). A false result
        // does nothing.
        NavigationHost.show(
            ConfirmQuitDialog.create(content = AppContextHolder.context.getString(StringIds.unfollow_confirm),
                onConfirm = {
                    if (it) {
                        FollowManager.unfollow(item?.id) { suc1, msg, v2Resp ->
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.showText(msg)
                            }
                            if (suc1) {
                                ToastUtils.showRes(StringIds.unfollow_success)
                                item?.let {
                                    // The same in-place update as in follow. After a successful
                                    // unfollow, any returned type other than 1 or 9 renders as the
                                    // follow button.
                                    it.follow_type = v2Resp?.type ?: 0
                                }
                                notifyItemChanged(position)
                            }
                        }
                    }
                })
        )
    }

    // follow_type 1 and 9 are followed states and unfollow on click; any other value follows
    private fun onFollowClick(item: Member?, position: Int) {
        // A null item falls to else and calls follow with a null id.
        when (item?.follow_type) {
            1 -> {
                unfollow(item, position)
            }

            2 -> {
                follow(item, position)
            }

            9 -> {
                unfollow(item, position)
            }

            else -> {
                follow(item, position)
            }
        }
    }
}

/*
 * Shows recent visitors in a RecyclerView, binding each row from a plain list that setMembers
 * replaces wholesale with a full refresh. What a row shows and does depends on whether the session
 * member is an SVip, which is checked again at every bind and every click. SVips see the visitor's
 * avatar with a random placeholder and open the profile on tap. Everyone else sees a badge and is
 * sent to the pay route and the VIP guide dialog. Every tap is also reported to EventTracker under
 * a page key that is fixed when the adapter is created.
 */
package com.member.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.VisitorItemBinding
import com.core.common.bean.member.Member
import com.core.common.listeners.NoDoubleClickListener
import com.core.common.utils.ListUtils
import session.SessionManager
import image.ImageLoader
import pay.PayReferScene as ReferScene
import pay.PayScene as SceneType
import router.Router
import profile.ProfileRouter
import tracking.EventTracker
import module.DrawableIds
import module.LayoutIds
import java.util.Random

class VisitorListAdapter(private val context: Context) :
    RecyclerView.Adapter<VisitorListAdapter.VisitorViewHolder>() {
    /**
     * Stays null until setMembers is called, and while it is null getItemCount reports 0.
     */
    private var members: List<Member>? = null

    /**
     * Picked once at construction from the SVip state, so tracking keeps this key even if that
     * state changes later.
     */
    private val pageKey =  if (SessionManager.getMember().isSVip()) "unlocked_recent_visitors_page" else "locked_recent_visitors_page"
    private val pageTitle = "最近访客页"

    /**
     * Overwritten on every bind, so it refers only to the row bound most recently.
     */
    private var binding: VisitorItemBinding? = null

    inner class VisitorViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    private val placeholderResIds = listOf(
        DrawableIds.visitorPlaceholder1,
        DrawableIds.visitorPlaceholder2,
        DrawableIds.visitorPlaceholder3,
        DrawableIds.visitorPlaceholder4,
        DrawableIds.visitorPlaceholder5,
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VisitorViewHolder {
        val view =
            LayoutInflater.from(context).inflate(LayoutIds.visitorListItem, parent, false)
        return VisitorViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: VisitorViewHolder, position: Int) {
        // The holder keeps only its View, so the child views are bound again from itemView on
        // every bind.
        binding = VisitorItemBinding.bind(holder.itemView)
        val member = members?.let { ListUtils.getOrNull(it, position) }
        with(binding ?: return) {
            nicknameText.text = member?.nickname.toString()
            nationText.text =
                if (!TextUtils.isEmpty(member?.nation)) member?.nation.toString() + (member?.national_flag ?: "") else ""
            if (member?.online?.statusValue == "online") {
                onlineIndicator.visibility = View.VISIBLE
            } else {
                onlineIndicator.visibility = View.GONE
            }
            // The visit count shows only for more than one visit and is capped for display: 5
            // shows "5", while 150 shows "99+".
            if ((member?.visit_num ?: 0) > 1) {
                visitIcon.visibility = View.VISIBLE
                visitNumText.visibility = View.VISIBLE
                visitNumText.text = if ((member?.visit_num
                        ?: 0) > 99
                ) "99+" else member?.visit_num.toString()
            } else {
                visitIcon.visibility = View.GONE
                visitNumText.visibility = View.GONE
            }
            if (SessionManager.getMember().isSVip()) {
                // A placeholder is drawn at random on every bind, so a rebound row may show a
                // different one.
                ImageLoader.loadAvatar(avatarView, member?.avatar, placeholderResIds[Random().nextInt(placeholderResIds.size)]
                )
                vipBadge.visibility = View.GONE
            } else {
                ImageLoader.loadAvatar(avatarView, member?.avatar, radius = 100)
                vipBadge.visibility = View.VISIBLE
            }
            root.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    // SVip state is read again at click time rather than taken from bind time, so
                    // a change in between is honoured.
                    if (SessionManager.getMember().isSVip()) {
                        ProfileRouter.navigateToProfile(
                            member?.id, source = "visitor_list"
                        )
                        EventTracker.trackClick(
                            pageKey,
                            pageTitle,
                            "unlocked_visitor_card",
                            "访客卡片",
                        )
                    } else {
                        // Opens the common pay route with the video scene, the recent-visitors
                        // refer scene and both page names, then opens the VIP guide dialog.
                        Router.navigate("/pay/sensors_scene/common") {
                            put("scene", SceneType.VIDEO.value)
                            put("referScene", ReferScene.RECENT_VISITORS.value)
                            put("title", pageKey)
                            put("titleCn", pageTitle)
                        }
                        Router.navigateWithParams("/pay/showVipGuideDialog", "isSvip" to true)
                        EventTracker.trackClick(
                            pageKey,
                            pageTitle,
                            "locked_visitor_card",
                            "访客卡片",
                        )
                    }
                }
            })
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setMembers(members: List<Member>?) {
        // 更新数据
        this.members = members
        notifyDataSetChanged() // 通知 RecyclerView 更新显示
    }

    override fun getItemCount(): Int {
        return members?.size ?: 0
    }

    override fun getItemId(position: Int): Long {
        // With members unset, the item is null and its hashCode gives 0.
        val items = members?.get(position)
        return items.hashCode().toLong()
    }
}

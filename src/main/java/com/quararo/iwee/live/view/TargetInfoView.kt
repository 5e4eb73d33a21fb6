/*
 * Shows the other member's header in a one-to-one link page: avatar with a static or animated
 * frame, a VIP badge, a shortened nickname or remark, nation text and a report button. The binding
 * is inflated and attached in each constructor. setData is the single public entry. It fills the
 * parts in a fixed order and wires the report button to the report center with a click event.
 */
package com.quararo.iwee.live.view

import tracking.EventTracker
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.core.common.bean.member.LevelIntimacy
import com.core.common.bean.member.Member
import com.core.common.utils.AppContextHolder
import com.core.common.listeners.NoDoubleClickListener
import app.live.databinding.RoomItemBaseBinding
import liveres.LiveDrawableIds
import logging.Logger
import router.Router
import svga.SvgaResolver
import t3.StringUtils

class TargetInfoView : ConstraintLayout {

    private var mBinding: RoomItemBaseBinding? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        mBinding = RoomItemBaseBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Empty or null input returns an empty string. Text longer than maxLen is cut to maxLen
     * characters plus "...", so a 12-character name with maxLen 10 becomes 13 characters. Text of
     * exactly 10 is returned unchanged.
     */
    private fun limitStringLen(rawString: String?, maxLen: Int): String? {
        Logger.d(
            TAG,
            "limitStringLen :: rawString = $rawString, maxLen = $maxLen"
        )
        if (StringUtils.isEmpty(rawString)) {
            return ""
        }
        return if (rawString?.length ?: 0 > maxLen) {
            rawString?.subSequence(0, maxLen).toString() + "..."
        } else {
            rawString
        }
    }

    //设置头像
    private fun setAvatar(member: Member) {
        // Without a dynamic frame URL only the static frame is shown. Otherwise the URL is
        // resolved under the "svga_res/" prefix and passed as an animation path beside the static
        // frame.
        if (member.avatar_frame?.dynamic_url.isNullOrEmpty()) {
            mBinding?.ivAvatar?.showAvatarStatesWithUrl(
                member.avatar,
                member.avatar_frame?.static_url,
                true
            )
        } else {
            val svgaPath = SvgaResolver.resolve(AppContextHolder.getContext(), "svga_res/" + member.avatar_frame?.dynamic_url)
            mBinding?.ivAvatar?.showAvatarWithUrl(
                member.avatar, member.avatar_frame?.static_url,
                svgaPath,
                true
            )
        }
        // When a member is both SVip and new VIP, the SVip icon wins. Members with neither get the
        // badge hidden rather than left from an earlier call.
        if (member.isSVip() || member.isNewVip()) {
            mBinding?.imgLevel?.visibility = View.VISIBLE
            if (member.isSVip()) {
                mBinding?.imgLevel?.setImageResource(LiveDrawableIds.svip_nomal)
            } else {
                mBinding?.imgLevel?.setImageResource(LiveDrawableIds.vip_nomal)
            }
        } else {
            mBinding?.imgLevel?.visibility = View.GONE
        }
    }

    /**
     * An empty rawNation leaves the view's earlier text in place. Otherwise nationCn, or nothing
     * when null, is written before rawNation into tvName.
     */
    private fun setNation(rawNation: String?, rawNationCn: String?) {
        if (!TextUtils.isEmpty(rawNation)) {
            mBinding?.tvName?.setText((rawNationCn ?: "") + rawNation)
        }
    }

    // 设置昵称
    private fun setNickname(nickname: String?, remark: String?) {
        // A non-empty remark takes priority over the nickname. Either is cut to 10 characters, and
        // when both are empty the line keeps its previous text.
        if (TextUtils.isEmpty(remark)) {
            if (!TextUtils.isEmpty(nickname)) {
                mBinding?.tvSecondline?.setText(limitStringLen(nickname, 10))
            }
        } else {
            mBinding?.tvSecondline?.setText(limitStringLen(remark, 10))
        }
    }

    // 设置数据
    fun setData(
        member: Member,
        nickname: String?, remark: String?, nation: String?, nationCn: String?, intimacy: LevelIntimacy?
    ) {
        // Fields are filled in this order on every call, so calling again with new data overwrites
        // them, except where the empty-input cases leave old text.
        setAvatar(member)
        setNickname(nickname, remark)
        setNation(nation, nationCn)
        // The report click captures this member, so each setData call rebinds it to the latest
        // member's id and nickname.
        mBinding?.imgBadge?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                Router.build("/feedback/report_center")
                    .withParam("member_id", member.id)
                    .withParam("report_source", "6")
                    .withParam("nick_name", member.nickname)
                    .navigate()
                // The click event is sent after navigation with a fixed page title and element,
                // null as the fourth value, and the member's id and member_id.
                EventTracker.trackClick(
                    "1v1_link_page",
                    "1v1连麦页",
                    "report",
                    "举报",
                    null,
                    member.id,
                    member.member_id)

            }

        })
    }

    companion object {
        const val TAG = "TargetInfoView"
    }

}

package com.member.detail

import android.view.View
import com.core.common.bean.live.LiveAnchorStatus
import com.core.common.bean.live.VideoRoom
import com.core.common.bean.member.Member
import com.core.common.bean.member.MemberRelationBean
import com.core.common.listeners.NoDoubleClickListener
import com.member.detail.sensros.SensorPersonClickListener
import com.member.ui.baseinfo.BaseInfoFragment
import config.HostConfig
import app.databinding.MainScreenBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import navigation.NavigationHost
import router.Router

class MemberDetailFragment : BaseVMFragment<MemberDetailVM, MainScreenBinding>() {
    var memberId: String = ""

    var privateChat: Boolean = false

    var jumpType: String = ""

    /** 是否为编辑态 */
    var isEdit: Boolean = false

    var name: String? = null
    var cnTitle: String? = null
    var nickName: String? = null
    var mIsFemale = false

    /**
     * Each flow gets its own coroutine because collect suspends until its flow completes, so
     * collecting them in sequence would block the later ones.
     */
    private fun observeViewModel(scope: CoroutineScope) {
        scope.launch { mViewModel?.loadingState()?.collect(LoadingStateCollector()) }
        scope.launch { mViewModel?.liveJump()?.collect(LiveJumpCollector()) }
        scope.launch { mViewModel?.liveStatus()?.collect(LiveStatusCollector()) }
    }

    private inner class LoadingStateCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            emitLoadingState(value)
        }

        private suspend fun emitLoadingState(isLoading: Boolean) {
            if (isLoading) {
                mBinding?.loadingViewOne?.show()
            } else {
                mBinding?.loadingViewOne?.hide()
            }
        }
    }

    private inner class LiveJumpCollector : FlowCollector<Pair<Member, VideoRoom>?> {
        override suspend fun emit(value: Pair<Member, VideoRoom>?) {
            emitLiveJump(value)
        }

        /**
         * After the jump the value is reset to null, so the same pair is not acted on twice. The
         * null emission this causes is ignored by the let.
         */
        private fun emitLiveJump(jump: Pair<Member, VideoRoom>?) {
            jump?.let {
                jumpToLiveWaiting(it)
                mViewModel?.liveJump()?.value = null
            }
        }
    }

    private inner class LiveStatusCollector : FlowCollector<LiveAnchorStatus?> {
        override suspend fun emit(value: LiveAnchorStatus?) {
            emitLiveStatus(value)
        }

        private fun emitLiveStatus(status: LiveAnchorStatus?) {
            // A null status changes nothing on screen.
            status ?: return
            // With party_info the preview shows the stream; without it the leave-channel view is
            // shown.
            status.party_info?.let {
                mBinding?.livePreview?.setTextureView(it, status)
            } ?: setLeaveChannelView()
            // The card flag is true only when free is exactly 1.
            mBinding?.livePreview?.setCard(status.free == 1)
        }
    }

    private class PublishClickListener : com.core.common.listeners.NoDoubleClickListener() {
        override fun onNoDoubleClick(view: View) {
            Router.navigate("/moment/publish")
        }
    }

    private class BaseInfoClickListener : NoDoubleClickListener() {
        override fun onNoDoubleClick(view: View) {
            NavigationHost.open(BaseInfoFragment.newInstance(), true)
        }
    }

    private class WebViewClickListener : NoDoubleClickListener() {
        override fun onNoDoubleClick(view: View) {
            // Use "&" if the configured URL already has a query, e.g. "base?a=1" becomes
            // "base?a=1&__t=<millis>", otherwise "base?__t=<millis>". The timestamp gives each
            // open a distinct URL.
            val delim = if (HostConfig.webUrl.contains("?")) "&" else "?"
            val url = HostConfig.webUrl + delim + "__t=" + System.currentTimeMillis()
            Router.navigateWithParams(
                "/webview",
                "no_title" to true,
                "url" to url,
            )
        }
    }

    /**
     * isFollow is a shared ref, so the click reads the follow state current at click time, not at
     * construction.
     */
    private class RelationFollowClickListener(
        private val isFollow: Ref.BooleanRef,
        private val fragment: MemberDetailFragment
    ) : NoDoubleClickListener() {
        override fun onNoDoubleClick(view: View) {
            if (isFollow.element) {
                fragment.mViewModel?.showQuitConfirm()
            } else {
                fragment.mViewModel?.followMember()
            }
        }
    }

    private class RelationMoreClickListener(
        private val relation: MemberRelationBean,
        private val isFollow: Ref.BooleanRef,
        private val fragment: MemberDetailFragment,
        pageName: String?,
        location: String?
    ) : SensorPersonClickListener(pageName = pageName, element = "more", location = location) {
        override fun click(view: View) {
            // Relation types 4 and 8 are both passed on as blocked.
            val isBlock = relation.type == 4 || relation.type == 8
            // Fragment fields are read when clicked; target_member_id is null if member info has
            // not loaded yet.
            val builder = Router.build("/report/more")
                .put("is_blocked", isBlock)
                .put("is_follow", isFollow.element)
                .put("member_id", fragment.memberId)
                .put("is_female", fragment.mIsFemale)
                .put("nick_name", fragment.nickName)
                .put("report_source", "4")
                .put("title", fragment.name)
                .put("title_cn", fragment.cnTitle)
                .put(
                    "target_member_id",
                    fragment.mViewModel?.memberInfo()?.value?.member_id
                )
            builder.send()
        }
    }
}

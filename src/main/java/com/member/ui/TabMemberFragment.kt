/*
 * Hosts the member tab: loads member data through MemberRequestViewModel and, once a member
 * arrives, shows a NormalUserFragment in the child container. onAttach creates the view model,
 * registers on the event bus and starts observing, and onDestroy unregisters. A MemberRequestEvent
 * calls loadMember(), and the result returns through memberLiveData to refreshView. Each onResume
 * sends a page_view tracking event.
 */
package com.member.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import tracking.TrackService
import eventbus.EventBus as BusRegistry
import com.core.common.bean.member.Member
import com.core.common.event.member.MemberRequestEvent
import com.member.common.base.MemberVMFragment
import com.member.ui.normaluser.NormalUserFragment
import app.databinding.FrameBinding
import service.ServiceLocator
import logging.Logger2
import member.MemberRequestViewModel
import logging.Logger
import memberbase.ViewIds
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tracking.TrackEvent

class TabMemberFragment : MemberVMFragment<FrameBinding?, MemberRequestViewModel>(true) {
    companion object {
        private val TAG = TabMemberFragment::class.java.simpleName
    }

    private fun initData() {
        // Observed with the fragment as lifecycle owner, because no view exists yet in onAttach,
        // where this runs.
        mViewModel?.loadingData()?.observe(this) {
            Logger.d(TAG, "initData::loading = $it")
        }
        mViewModel?.memberLiveData?.observe(this) {
            Logger.d(TAG, "observe")
            refreshView(it)
        }
    }

    private fun refreshView(member: Member) {
        // Skipped once the fragment is detached, because committing a child transaction needs an
        // attached host.
        if (!this.isAdded) return

        val fragment = childFragmentManager.findFragmentById(ViewIds.childContainer)
        // If the child is already showing, it is kept, so later member updates do not recreate it.
        if (fragment is NormalUserFragment) {
            return
        }

        mBinding?.view?.requestLayout()
        childFragmentManager.beginTransaction()
            .replace(
                ViewIds.childContainer,
                NormalUserFragment(),
                NormalUserFragment::class.java.name
            )
            .commit()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun memberUpdate(event: MemberRequestEvent) {
        Logger.d(TAG, "memberUpdate ::")
        mViewModel?.loadMember()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mViewModel = ViewModelProvider(this).get(MemberRequestViewModel::class.java)
        // Paired with unregister in onDestroy, so events still arrive while the view is destroyed
        // but the fragment lives.
        BusRegistry.register(this)
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        BusRegistry.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Tracking happens only if the service is found. The escaped \$ keeps the keys literal
        // rather than string templates.
        ServiceLocator.get(TrackService::class.java)
            ?.track(
                TrackEvent("page_view")
                    .putBoolean("\$is_login_id", true)
                    .putString("\$title","my_page")
                    .putString("title_cn","我的"))
        Logger2.d(TAG, "onResume ::::::::")
    }

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): FrameBinding {
        return FrameBinding.inflate(inflater, group, false)
    }
}

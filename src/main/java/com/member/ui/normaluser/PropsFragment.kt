/*
 * Shows one kind of backpack prop as a refreshable list: avatar frames for type 0, entrance items
 * for any other type. The type arrives through the fragment arguments and is passed to the view
 * model. It also fixes which adapter and page name are used. Pull-to-refresh, item taps and a
 * successful change all send intents to the view model. One state observer turns each emitted
 * state into the loading, content, empty or error page. The first load is sent on the first resume
 * only.
 */
package com.member.ui.normaluser

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.core.uikit.view.statepage.ContentState
import com.core.uikit.view.statepage.EmptyState
import com.core.uikit.view.statepage.ErrorState
import com.core.uikit.view.statepage.LoadingState
import app.databinding.MemberPropsFragmentBinding as PropsBinding
import com.core.common.utils.getAppContext
import com.core.uikit.view.UiKitRefreshLayout
import com.member.adapter.PropsAdapter
import com.member.common.base.MemberVMFragment
import member.LegacyMemberPropsViewModel
import member.LegacyMemberPropsViewModel.LegacyViewIntent
import com.oioilive.R

class PropsFragment : MemberVMFragment<PropsBinding, LegacyMemberPropsViewModel>(true) {

    private val TAG = PropsFragment::class.java.simpleName

    private var isFirstLoadData = true

    var mPropsType = 0 //0：头像框、1：入场座驾

    companion object {
        const val BACKPACK_TYPE_AVATAR = 0
        const val BACKPACK_TYPE_BAR = 1
        private const val BACKPACK_TYPE = "backpack_type"
        /**
         * Stores the type in the arguments, so getIntentData can read it again when the system
         * recreates the fragment.
         */
        fun newInstance(type: Int) = PropsFragment().apply {
            arguments = Bundle().apply { putInt(BACKPACK_TYPE, type) }
        }
    }

    /**
     * The lazy adapter takes mPropsType at its first access, so getIntentData must run before
     * initViews touches it. Otherwise the adapter keeps type 0.
     */
    private val mPropsAdapter: PropsAdapter by lazy { PropsAdapter(mPropsType) }

    override fun getIntentData() {
        super.getIntentData()
        // Missing arguments fall back to 0, the avatar type.
        mPropsType = arguments?.getInt(BACKPACK_TYPE, 0) ?: 0
        mViewModel?.setCategory(mPropsType)
    }

    override fun getName(): String =
        if (mPropsType == 0) "portrait_frame_page" else "entrance_banner_page"
    override fun getCnTitle(): String =
        if (mPropsType == 0) "头像框选择页" else "入场动效选择页"


    override fun initViews() {
        super.initViews()

        mBinding?.refreshView?.setOnRefreshListener(object : UiKitRefreshLayout.OnRefreshListener {
            // Load-more only calls super, so the list is loaded as one page with no paging.
            override fun onLoadMore() {
                super.onLoadMore()
            }

            override fun onRefresh() {
                super.onRefresh()
                mViewModel?.dispatch(LegacyViewIntent.LegacyLoadIntent)
            }
        })
        // Gives view type 0 a pool of up to 10 recycled holders. Setting itemAnimator to null
        // stops change animations when a refreshed list is submitted.
        mBinding?.recyclerView?.apply {
            recycledViewPool.setMaxRecycledViews(0, 10)
            itemAnimator = null
            adapter = mPropsAdapter?.apply {
                // setHasStableIds sits in the apply block, so it runs before the adapter is
                // attached. It throws once the adapter has observers.
                setHasStableIds(true)
                setOnItemClickListener { pos, item ->
                    mViewModel?.dispatch(LegacyViewIntent.ChangeIntent(pos, item))
                }
            }
        }
        mViewModel?.getChangeResult()?.observe(this) {
            // Reloads only when the first value of the change result is true.
            if (it.first) {
                mViewModel?.dispatch(LegacyViewIntent.LegacyLoadIntent)
            }
        }
        mViewModel?.getState()?.observe(this@PropsFragment) { data ->
            data?.let {
                // Stops any running refresh before every state, whatever its kind.
                mBinding?.refreshView?.stopRefreshAndLoadMore()
                // The branches are checked in order, and the first true flag wins. Refresh is off
                // while loading or after an error, and on after content or empty.
                when {
                    it.loading -> {
                        enableLoadOrRefresh()
                        mBinding?.stateView?.show<LoadingState>(true) { }
                    }
                    it.loaded -> {
                        enableLoadOrRefresh(true)
                        mBinding?.stateView?.show<ContentState>(false) { }
                        mPropsAdapter?.submitList(it.list)
                    }
                    it.isEmpty -> {
                        enableLoadOrRefresh(true)
                        mBinding?.stateView?.show<EmptyState>(true) { emptyState ->
                            emptyState.setImage(R.drawable.common_img_empty)
                            if (mPropsType == BACKPACK_TYPE_AVATAR)
                                emptyState.setText(getAppContext().getString(R.string.common_no_frames_props))
                            else emptyState.setText(getAppContext().getString(R.string.common_no_entrance_props))
                        }
                    }
                    it.error -> {
                        enableLoadOrRefresh()
                        mBinding?.stateView?.show<ErrorState>(true) { errorState ->
                            errorState.setOnRetry { mViewModel?.dispatch(LegacyViewIntent.LegacyRefreshIntent) }
                        }
                    }
                }
            }
        }
    }

    private fun enableLoadOrRefresh(enable: Boolean = false) {
        mBinding?.refreshView?.setRefreshEnable(enable)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach comes before any view callback, so the observers in initViews find mViewModel
        // already set.
        mViewModel = ViewModelProvider(this).get(LegacyMemberPropsViewModel::class.java)
    }

    override fun onDestroyView() {
        // The view may be built again on the same adapter, which must then be unobserved.
        mBinding?.recyclerView?.adapter = null
        super.onDestroyView()
        mPropsAdapter?.setReleased(true)
    }

    override fun onResume() {
        super.onResume()
        // isFirstLoadData belongs to the fragment instance, so a rebuilt view does not trigger
        // another load by itself.
        if (isFirstLoadData) {
            mViewModel?.dispatch(LegacyViewIntent.LegacyLoadIntent)
            isFirstLoadData = false
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PropsBinding =
        PropsBinding.inflate(layoutInflater)


}

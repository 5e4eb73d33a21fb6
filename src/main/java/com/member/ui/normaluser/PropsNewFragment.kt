/*
 * Shows a refreshable list of member props for one backpack category and tracks which item the
 * user has picked. The category comes from the fragment arguments set by newInstance, is handed to
 * the view model in getIntentData, and decides titles, the empty-state text and the adapter. The
 * view model's state LiveData picks which state page is shown. On each loaded list the earlier
 * pick is matched again by id, or a default is chosen, and reported through the callback. useProps
 * sends a change intent, and a change result whose first value is true triggers a reload.
 */
package com.member.ui.normaluser

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.core.common.bean.member.response.MemberPropsBean
import com.core.common.utils.AppContextHolder
import com.core.common.utils.ListUtils
import com.core.uikit.view.UiKitRefreshLayout
import com.member.adapter.MemberAdapter
import com.member.common.base.MemberVMFragment
import com.oioilive.R
import app.databinding.RefreshListBinding
import member.MemberPropsViewModel
import com.core.uikit.view.statepage.ContentState
import com.core.uikit.view.statepage.EmptyState
import com.core.uikit.view.statepage.ErrorState
import com.core.uikit.view.statepage.LoadingState

class PropsNewFragment : MemberVMFragment<RefreshListBinding, MemberPropsViewModel>(true) {

    /**
     * Set only by newInstance and not kept in the arguments, so a fragment the system recreates
     * has no callback and reports no selection.
     */
    private var callback: ((MemberPropsBean?) -> Unit)? = null

    private var mPropsType: Int = 0

    private var selectPropsBean: MemberPropsBean? = null

    /**
     * The first onResume loads data; later resumes only report the current selection again.
     */
    private var isFirstLoadData = true

    /**
     * Built lazily with whatever mPropsType holds at first access, so it must first be touched
     * after getIntentData has set the type.
     */
    private val propsAdapter: MemberAdapter by lazy { MemberAdapter(mPropsType) }

    /**
     * Every type other than the avatar frame gets the entrance page title, and the same split
     * holds for getName.
     */
    override fun getCnTitle(): String {
        return if (mPropsType == BACKPACK_TYPE_AVATAR_FRAME) {
            "头像框选择页"
        } else {
            "入场动效选择页"
        }
    }

    override fun getName(): String {
        return if (mPropsType == BACKPACK_TYPE_AVATAR_FRAME) {
            "portrait_frame_page"
        } else {
            "entrance_banner_page"
        }
    }

    override fun getIntentData() {
        super.getIntentData()
        // A missing arguments bundle and a missing key both fall back to the avatar frame type.
        mPropsType = arguments?.getInt(BACKPACK_TYPE, BACKPACK_TYPE_AVATAR_FRAME) ?: BACKPACK_TYPE_AVATAR_FRAME
        mViewModel?.setCategory(mPropsType)
    }

    /**
     * With the default of false, pull-to-refresh is turned off.
     */
    private fun enableLoadOrRefresh(isEnable: Boolean = false) {
        mBinding?.run {
            refreshLayout?.setRefreshEnable(isEnable)
        }
    }

    override fun initViews() {
        super.initViews()
        mBinding?.run {
            refreshLayout?.setOnRefreshListener(object : UiKitRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    super.onRefresh()
                    mViewModel?.dispatch(MemberPropsViewModel.ViewIntent.LoadIntent)
                }
            })
            recyclerView?.run {
                recycledViewPool.setMaxRecycledViews(0, 10)
                itemAnimator = null
                propsAdapter.setHasStableIds(true)
                // Marks only the items whose id matches the clicked item. The flags change in
                // place instead of through a new list, so every row is redrawn before the pick is
                // reported.
                propsAdapter.setOnItemClickListener { position ->
                    selectPropsBean = propsAdapter.currentList?.get(position)
                    // A local copy lets the null check smart-cast inside the forEach lambda.
                    val selectPropsBean = selectPropsBean
                    propsAdapter.currentList?.forEach {
                        it.isSelected = (selectPropsBean != null && it.id == selectPropsBean.id)
                    }
                    propsAdapter.notifyDataSetChanged()
                    callback?.invoke(selectPropsBean)
                }
                propsAdapter.setPaused(false)
                adapter = propsAdapter
            }
        }

        mViewModel?.getChangeResult()?.observe(viewLifecycleOwner) {
            if (it.first) {
                mViewModel?.dispatch(MemberPropsViewModel.ViewIntent.LoadIntent)
            }
        }

        mViewModel?.getState()?.observe(viewLifecycleOwner) { state ->
            state ?: return@observe

            // Every new state ends any running refresh animation, whichever branch follows.
            mBinding?.refreshLayout?.stopRefreshAndLoadMore()

            when {
                state.loading -> {
                    enableLoadOrRefresh(false)
                    mBinding?.stateContainer?.show(LoadingState::class.java, needAnim = true) {}
                }

                state.loaded -> {
                    enableLoadOrRefresh(true)
                    mBinding?.stateContainer?.show(ContentState::class.java, needAnim = false) {}
                    val items = state.list
                    // With no earlier pick, index 1 is preferred and index 0 is the fallback, so
                    // [A, B, C] gives B and [A] gives A. With an earlier pick of id 7, a new list
                    // without id 7 yields null, which clears the selection.
                    selectPropsBean = if (selectPropsBean == null) {
                        items?.let { ListUtils.safeGet(it, 1) ?: ListUtils.safeGet(it, 0) }
                    } else {
                        items?.find { it.id == selectPropsBean?.id }
                    }
                    // The flags are set before submitList, so the adapter binds rows with the
                    // right selection.
                    state.list?.forEach {
                        it.isSelected = (selectPropsBean != null && it.id == selectPropsBean?.id)
                    }
                    propsAdapter.submitList(state.list)
                    callback?.invoke(selectPropsBean)
                }

                // The chat bubble and entrance effect types fall through to the generic empty
                // text.
                state.isEmpty -> {
                    enableLoadOrRefresh(true)
                    mBinding?.stateContainer?.show(EmptyState::class.java, needAnim = true) {
                        it.setImage(R.drawable.common_empty)
                        it.setText(
                            when (mPropsType) {
                                BACKPACK_TYPE_FREE_CARD -> AppContextHolder.getAppContext().getString(R.string.common_no_free_cards)
                                BACKPACK_TYPE_AVATAR_FRAME -> AppContextHolder.getAppContext().getString(R.string.common_no_frames_props)
                                BACKPACK_TYPE_ENTRANCE_BANNER -> AppContextHolder.getAppContext().getString(R.string.common_no_entrance_props)
                                else -> AppContextHolder.getAppContext().getString(R.string.common_nothing)
                            }
                        )
                    }
                }

                state.error -> {
                    enableLoadOrRefresh(false)
                    mBinding?.stateContainer?.show(ErrorState::class.java, needAnim = true) {
                        it.setOnRetryListener {
                            // Retry sends RefreshIntent, while pull-to-refresh and the first load
                            // send LoadIntent.
                            mViewModel?.dispatch(MemberPropsViewModel.ViewIntent.RefreshIntent)
                        }
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The view model is scoped to this fragment and is created here so it exists before
        // getIntentData calls setCategory.
        mViewModel = ViewModelProvider(this)[MemberPropsViewModel::class.java]
    }

    override fun onDestroyView() {
        // The pager may build this view again on the same adapter, which must then be unobserved.
        mBinding?.recyclerView?.adapter = null
        super.onDestroyView()
        // Paused after the view is torn down; initViews unpauses it when a new view is built.
        propsAdapter.setPaused(true)
    }

    override fun onResume() {
        super.onResume()
        if (isFirstLoadData) {
            mViewModel?.dispatch(MemberPropsViewModel.ViewIntent.LoadIntent)
            isFirstLoadData = false
        } else {
            callback?.invoke(selectPropsBean)
        }
    }

    fun useProps() {
        mViewModel?.run {
            // Takes the id of the first item with a non-empty status, or 0 if none has one. For
            // items [status "", status "x" with id 5] the id is 5. It is sent together with the
            // current pick.
            val id = propsAdapter.currentList?.firstOrNull { !TextUtils.isEmpty(it.status) }?.id ?: 0
            dispatch(MemberPropsViewModel.ViewIntent.ChangeIntent(id, selectPropsBean))
        }
    }

    companion object {
        private val TAG: String = PropsNewFragment::class.java.simpleName

        private const val BACKPACK_TYPE = "backpack_type"
        const val BACKPACK_TYPE_FREE_CARD = 0 // 免费卡片

        const val BACKPACK_TYPE_AVATAR_FRAME = 1 // 头像框
        const val BACKPACK_TYPE_CHAT_BUBBLE = 2 // 聊天气泡

        const val BACKPACK_TYPE_ENTRANCE_BANNER = 3 // 入场横幅
        const val BACKPACK_TYPE_ENTRANCE_EFFECT = 4 // 入场特效

        /**
         * The type goes into the arguments bundle, but the callback is kept only in a field.
         */
        fun newInstance(backpackType: Int, callback: (MemberPropsBean?) -> Unit): PropsNewFragment {
            val fragment = PropsNewFragment()
            val args = Bundle().apply {
                putInt(BACKPACK_TYPE, backpackType)
            }
            fragment.arguments = args
            fragment.callback = callback
            return fragment
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RefreshListBinding {
        return RefreshListBinding.inflate(layoutInflater)
    }

}

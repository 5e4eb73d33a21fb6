/*
 * Shows the blocked-member list in a RecyclerView, with a title bar and an empty-state container,
 * all driven by BlackListViewModel. The view model is created in onAttach, so it exists before
 * initViews builds the adapter and registers observers. The adapter gets the view model's member
 * list and a callback that passes removal requests back to the view model. The view model then
 * signals through three LiveData values: dataChanged for a full refresh, removeIndex for a single
 * removed row, and showEmpty for the empty view.
 */
package com.member.setting.blacklist

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import blacklist.BlackListAdapter
import blacklist.BlackListViewModel
import com.member.common.base.MemberVMFragment
import app.databinding.ListPageBinding
import memberbase.Colors
import logging.Logger
import memberbase.Strings
import navigation.Navigator

/**
 * 黑名单列表页面
 */
class MemberBlackListFragment : MemberVMFragment<ListPageBinding, BlackListViewModel>() {



    override fun getName() = "setting_page"
    override fun getCnTitle(): String = "设置页"

    private val TAG = MemberBlackListFragment::class.java.simpleName

    /**
     * Created only when blockMembers() returns non-null; otherwise it stays null and the
     * RecyclerView has no adapter.
     */
    private var adater: BlackListAdapter? = null


    private fun initTitleBar() {
        Logger.d("MemberSettingFragment", "initTitleBar::")
        mBinding?.titleBar?.setMiddleTitle(getString(Strings.blackListTitle))
            ?.setBottomDivideWithVisibility(View.GONE)
            ?.leftImg?.let { Navigator.bindBackButton(it, this) }
        // The title colour and bold typeface are applied only while the fragment has a context.
        context?.let {
            val color = ContextCompat.getColor(it, Colors.titleText)
            mBinding?.titleBar?.middleTxt?.setTextColor(color)
            mBinding?.titleBar?.middleTxt?.typeface = Typeface.DEFAULT_BOLD
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initViews() {
        super.initViews()
        initTitleBar()
        mViewModel?.blockMembers()?.let {
            // The row callback only passes the index and member to removeMember; the list is never
            // changed here.
            adater = BlackListAdapter(it) { index, member ->
                mViewModel?.removeMember(index, member)
            }
        }
        mBinding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        mBinding?.recyclerView?.adapter = adater
        mViewModel?.dataChanged()?.observe(viewLifecycleOwner) {
            Logger.d(TAG, "initViews::notifyData::it = $it")
            if (it == true) {
                // Reset to false after handling, because LiveData gives its last value to each new
                // observer and a recreated view would otherwise refresh again.
                mViewModel?.dataChanged()?.value = false
                adater?.notifyDataSetChanged()
            }
        }
        mViewModel?.removeIndex()?.observe(viewLifecycleOwner) {
            Logger.d(TAG, "initViews::notifyRemoveIndex::it = $it")
            // A negative value means no removal is pending, and -1 is written back after handling.
            // For example, with 5 members left after removing index 2, notifyItemRangeChanged(2,
            // 3) rebinds rows 2–4 so their positions update.
            if (it >= 0) {
                val size = mViewModel?.blockMembers()?.size?:0
                if (it <= size) {
                    adater?.notifyItemRemoved(it)
                    // If blockMembers() is null, the range count falls back to 1.
                    adater?.notifyItemRangeChanged(it,
                        mViewModel?.blockMembers()?.let { it1 ->
                            it1.size - it
                        }?:1)
                    mViewModel?.removeIndex()?.value = -1
                }
            }
        }
        mViewModel?.showEmpty()?.observe(viewLifecycleOwner) {
            val container = mBinding?.includedEmpty?.container
            // The container is visible only for true; false or null hides it.
            if (it == true) {
                container?.visibility = View.VISIBLE
            } else {
                container?.visibility = View.GONE
            }
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Scoped to this fragment and created here, so it is ready before initViews reads it.
        mViewModel = ViewModelProvider(this).get(BlackListViewModel::class.java)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ListPageBinding {
        return ListPageBinding.inflate(inflater, container, false)
    }

}

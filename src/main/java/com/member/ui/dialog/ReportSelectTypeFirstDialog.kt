/*
 * Shows a bottom sheet listing the first level of report categories for a target and routes the
 * user to the next report step. onCreate injects the target, source and nickname fields and
 * registers for events; onCreateView then starts the category request and builds the list, and the
 * request's success callback appends the results and refreshes the adapter. A click builds
 * ReportParams from the chosen category and opens either the second category dialog or the detail
 * input dialog. A ReportCloseDialogEvent on the event bus dismisses it.
 */
package com.member.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import member.repository.ReportApi
import com.core.common.bean.member.ReportData
import com.core.common.bean.member.ReportParams
import com.core.common.event.member.ReportCloseDialogEvent
import com.core.uikit.containers.BaseBottomDialogFragment
import com.member.adapter.ReportAdapter
import app.databinding.LoadingListBinding
import eventbus.EventBus as EventBusManager
import network.ErrorMessages
import network.request
import navigation.NavigationHost
import a5.ApiClient
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import res.StringRes
import router.Router

class ReportSelectTypeFirstDialog : BaseBottomDialogFragment() {

    /**
     * Filled from the member_id key by the injection class in this package; sent as the target of
     * the category request and copied into every ReportParams.
     */
    var mTargetId: String? = null

    var report_source: String? = null

    var report_source_id: String? = null

    var nickName: String? = null

    private var binding: LoadingListBinding? = null
    private var adapter: ReportAdapter? = null
    /**
     * Item clicks index this list by adapter position, which lines up because notifyData hands
     * this same list to the adapter.
     */
    @JvmField
    var mReportList: ArrayList<ReportData>? = ArrayList()

    init {
        isDraggable = true
        isHideable = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here, before onCreateView reads mTargetId, report_source and nickName.
        Router.inject(this)
        EventBusManager.register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // binding is null on first creation and again after onDestroyView, so inflation, the
        // request and the list setup happen once per created view.
        if (binding == null) {
            binding = LoadingListBinding.inflate(inflater, container, false)
            // initData starts the request before initView creates the adapter; the callbacks call
            // notifyData, which does nothing while adapter is still null.
            initData(mTargetId)
            initView()
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusManager.unregister(this)
        binding = null
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        binding?.subtitleText?.text = nickName
        adapter = context?.let {
            ReportAdapter(it, object : ReportAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    // Each click builds fresh params from the injected target and source fields
                    // plus the clicked category's title and cid.
                    val reportParams =
                        ReportParams(mTargetId, report_source, report_source_id, mReportList?.get(position)?.title, mReportList?.get(position)?.cid)
                    // Items with sub-categories open the second selection step
                    if (mReportList?.get(position)?.subs != null) {
                        NavigationHost.show(ReportSelectTypeSecondDialog.newInstance(reportParams, mReportList?.get(position)?.subs))
                    } else NavigationHost.show(ReportInputDetailDialog.newInstance(reportParams))
                }
            })
        }
        val layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.layoutManager = layoutManager
        binding?.avatarImage?.setOnClickListener {
            // The isAdded check skips dismissal once the fragment is detached, and
            // dismissAllowingStateLoss does not throw if state was already saved.
            if (isAdded) dismissAllowingStateLoss()
        }
        binding?.coverImage?.setOnClickListener {
            if (isAdded) dismissAllowingStateLoss()
        }
    }

    private fun initData(mTargetId: String?) {
        binding?.loadingView?.show()
        // report_source maps to the request's numeric source: "7" or "8" give 1, "10" gives 10,
        // and anything else, including null, stays 0.
        var reportSource = 0
        if ("8" == report_source || "7" == report_source) {
            reportSource = 1
        } else if ("10" == report_source) {
            reportSource = 10
        }
        ApiClient.instance.create(ReportApi::class.java)
            .getReportTypes(mTargetId, reportSource)
            .request {
                onSuccess { _, result ->
                    binding?.loadingView?.hide()
                    // A null result leaves the list as it was, yet the adapter is still refreshed.
                    result?.let { mReportList?.addAll(result) }
                    notifyData()
                }
                onApiError { _, result ->
                    binding?.loadingView?.hide()
                    ErrorMessages.show(context, result)
                }
                onFailure { _, t ->
                    binding?.loadingView?.hide()
                    // Failures pass the throwable together with the requestFailed string to
                    // ErrorMessages.
                    ErrorMessages.show(context, t, context?.getString(StringRes.requestFailed))
                }
            }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyData() {
        adapter?.setReports(mReportList)
        adapter?.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(event: ReportCloseDialogEvent) {
        dismiss()
    }
}

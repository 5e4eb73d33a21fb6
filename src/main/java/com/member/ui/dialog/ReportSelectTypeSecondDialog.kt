/*
 * Shows the second level of report categories that the first dialog passes in, and forwards the
 * chosen one to the detail input dialog. newInstance stores the first-step ReportParams and the
 * sub-category list as serializable arguments; onCreateView reads them back, sets the title to the
 * first-level title, builds the adapter and fills it, in that order. A click writes the
 * sub-category's title and cid into the same ReportParams before opening the detail dialog. Like
 * the first dialog, it closes on ReportCloseDialogEvent.
 */
package com.member.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import com.core.common.bean.member.ReportData
import com.core.common.bean.member.ReportParams
import com.core.common.event.member.ReportCloseDialogEvent
import com.core.uikit.containers.BaseBottomDialogFragment
import com.member.adapter.ReportAdapter
import app.databinding.LoadablePageBinding
import eventbus.EventBus as EventBusManager
import navigation.NavigationHost
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReportSelectTypeSecondDialog : BaseBottomDialogFragment() {

    /**
     * Holds the first-step choice; clicks add the second-step title and id to this same object, so
     * a later click overwrites an earlier one.
     */
    private var reportParams: ReportParams? = null
    private var adapter: ReportAdapter? = null
    private var subReportList: ArrayList<ReportData>? = null
    private var binding: LoadablePageBinding? = null

    init {
        isDraggable = true
        isHideable = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusManager.register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (binding == null) {
            binding = LoadablePageBinding.inflate(inflater, container, false)
            // Arguments are read first because initView uses reportParams for the title, and
            // notifyData needs the adapter that initView creates.
            initData()
            initView()
            notifyData()
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusManager.unregister(this)
        binding = null
    }

    private fun initData() {
        // Keys must match those written by newInstance; an absent bundle or key leaves the
        // matching field null.
        reportParams = arguments?.getSerializable("report_params") as ReportParams?
        subReportList = arguments?.getSerializable("report_list") as ArrayList<ReportData>?
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        binding?.titleText?.text = reportParams?.typeFirstTitle
        adapter = context?.let {
            ReportAdapter(it, object : ReportAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    // position indexes subReportList, the same list given to the adapter in
                    // notifyData.
                    reportParams?.typeSecondTitle = subReportList?.get(position)?.title
                    reportParams?.typeSecondId = subReportList?.get(position)?.cid
                    NavigationHost.show(ReportInputDetailDialog.newInstance(reportParams))
                }
            })
        }
        val layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.layoutManager = layoutManager
        binding?.avatarImage?.setOnClickListener {
            dismiss()
        }
        binding?.coverImage?.setOnClickListener {
            dismiss()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun notifyData() {
        adapter?.setReports(subReportList)
        adapter?.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(event: ReportCloseDialogEvent) {
        dismiss()
    }


    companion object {
        @JvmStatic
        fun newInstance(reportParams: ReportParams, subReportList: ArrayList<ReportData>?): ReportSelectTypeSecondDialog {
            val dialog = ReportSelectTypeSecondDialog()
            val bundle = Bundle()
            bundle.putSerializable("report_params", reportParams)
            bundle.putSerializable("report_list", subReportList)
            dialog.arguments = bundle
            return dialog
        }
    }
}

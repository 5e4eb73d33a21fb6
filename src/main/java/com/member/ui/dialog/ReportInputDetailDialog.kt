/*
 * Shows a bottom-sheet form where the user adds a description and an extra name to a report, then
 * sends it through ReportApi. The report's target and categories arrive as serialized
 * ReportParams. newInstance stores those params in the arguments, onCreateView reads them and
 * wires the views, and the send button calls reportApi. reportApi shows loading and hands the
 * outcome to the three callback classes, which end loading through hideLoading. On success an
 * event is posted, and this dialog answers it by dismissing while it is registered on the EventBus
 * between onCreate and onDestroy.
 */
package com.member.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import a5.ApiClient
import app.databinding.EditFormBinding
import com.core.common.bean.member.ReportParams
import com.core.common.event.member.ReportCloseDialogEvent
import com.core.common.listeners.NoDoubleClickListener
import com.core.uikit.containers.BaseBottomDialogFragment
import eventbus.EventBus
import member.repository.ReportApi
import network.request
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReportInputDetailDialog : BaseBottomDialogFragment() {
  /**
   * Null whenever no view exists (before onCreateView and after onDestroyView), so each access
   * goes through a safe call.
   */
  private var binding: EditFormBinding? = null
  private var reportParams: ReportParams? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    EventBus.register(this)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    // Inflates only when no binding exists; because onDestroyView clears it, a recreated view is
    // built and wired again. initData must run before initView, which reads reportParams.
    if (binding == null) {
      binding = EditFormBinding.inflate(inflater, container, false)
      dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
      initData()
      initView()
    }
    return binding?.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onDestroy() {
    super.onDestroy()
    EventBus.unregister(this)
  }

  /** Closes with the flow's other steps once the report is sent. */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onFinishEvent(event: ReportCloseDialogEvent) {
    dismiss()
  }

  private fun initData() {
    // The key must match the one newInstance writes; a missing bundle or key leaves reportParams
    // null and the title labels empty.
    reportParams = arguments?.getSerializable("report_params") as ReportParams?
  }

  private fun initView() {
    binding?.labelFive?.text = reportParams?.typeFirstTitle
    binding?.labelSix?.text = reportParams?.typeSecondTitle
    binding?.leftIcon?.setOnClickListener {
      dismiss()
    }
    binding?.rightIcon?.setOnClickListener {
      dismiss()
    }
    binding?.stateText?.setOnClickListener(object : NoDoubleClickListener() {
      override fun onNoDoubleClick(v: View?) {
        val content = binding?.firstEditText?.text.toString()
        val extendName = binding?.secondEditText?.text.toString()
        reportApi(content, extendName)
      }
    })
    binding?.firstEditText?.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(
        sequence: CharSequence,
        i: Int,
        i2: Int,
        i3: Int,
      ) {}

      @SuppressLint("SetTextI18n")
      override fun onTextChanged(
        sequence: CharSequence,
        i: Int,
        i2: Int,
        i3: Int,
      ) {
        // Shows the current length against 200, e.g. 37 typed characters give "37/200"; the count
        // is only displayed here.
        binding?.labelTwo?.text = "${binding?.firstEditText?.text.toString().length}/200"
      }
      override fun afterTextChanged(editable: Editable) {}
    })
    binding?.secondEditText?.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(
        sequence: CharSequence,
        i: Int,
        i2: Int,
        i3: Int,
      ) {}

      @SuppressLint("SetTextI18n")
      override fun onTextChanged(
        sequence: CharSequence,
        i: Int,
        i2: Int,
        i3: Int,
      ) {
        // Same counter for the second field, measured against 50, e.g. 12 characters give "12/50".
        binding?.labelFour?.text = "${binding?.secondEditText?.text.toString().length}/50"
      }
      override fun afterTextChanged(editable: Editable) {}
    })
  }

  private fun reportApi(content: String?, extendName: String?) {
    val type3Id = ""
    val read = "1"
    // Normalizes the source before sending: "6" is sent as "4", other non-empty values go
    // unchanged, and null or empty becomes "". The change is written into reportParams, so later
    // taps send the normalized value; with null reportParams nothing is set and null is passed.
    if (!TextUtils.isEmpty(reportParams?.reportSource)) {
      if (TextUtils.equals(reportParams?.reportSource, "6")) {
        reportParams?.reportSource = "4"
      }
    } else {
      reportParams?.reportSource = ""
    }
    // Disables the send button until a callback calls hideLoading, so another tap cannot start a
    // second request meanwhile.
    showLoading()
    request(
      ApiClient.instance.create(ReportApi::class.java)
        .report(
          reportParams?.targetId,
          content,
          read,
          "0",
          reportParams?.typeFirstId,
          reportParams?.typeSecondId,
          type3Id,
          "1",
          reportParams?.reportSource,
          if (!TextUtils.isEmpty(reportParams?.reportSourceId)
          ) reportParams?.reportSourceId else "",
          extendName,
        ),
      false,
    ) {
      // Each callback checks the dialog's context before touching it, so a reply arriving after
      // detachment does nothing.
      onSuccess(ReportSuccessCallback(this@ReportInputDetailDialog))
      onApiError(ReportFailureCallback(this@ReportInputDetailDialog))
      onFailure(ReportErrorCallback(this@ReportInputDetailDialog))
    }
  }

  private fun showLoading() {
    binding?.let {
      it.loadingView?.show()
    }
    binding?.stateText?.isEnabled = false
  }

  /**
   * Internal so the callback classes can end loading; once binding is cleared it changes no views.
   */
  internal fun hideLoading() {
    binding?.let {
      it.loadingView?.hide()
    }
    binding?.stateText?.isEnabled = true
  }

  companion object {
    @JvmStatic
    fun newInstance(reportParams: ReportParams?): ReportInputDetailDialog {
      val dialog = ReportInputDetailDialog()
      val bundle = Bundle()
      bundle.putSerializable("report_params", reportParams)
      dialog.arguments = bundle
      return dialog
    }
  }
}

/*
 * Handles a successful report: if the dialog has a context, it ends loading and shows a success
 * toast. It then posts a ReportCloseDialogEvent, which the dialog's onFinishEvent answers by
 * dismissing, and an EventRefreshMemberRelation for other subscribers.
 */
package com.member.ui.dialog

import eventbus.EventBus
import com.core.common.api.ApiResult
import com.core.common.api.ResponseBaseBean
import com.core.common.event.member.EventRefreshMemberRelation
import com.core.common.event.member.ReportCloseDialogEvent
import com.core.common.utils.ToastUtils
import retrofit2.Call
import com.oioilive.R

internal class ReportSuccessCallback(private val dialog: ReportInputDetailDialog) :
  (Call<ResponseBaseBean<ApiResult>>, ApiResult?) -> Unit {
  override fun invoke(call: Call<ResponseBaseBean<ApiResult>>, response: ApiResult?) {
    dialog.context?.let {
      dialog.hideLoading()
      ToastUtils.showToast(dialog.getString(R.string.report_success))
      EventBus.post(ReportCloseDialogEvent())
      EventBus.post(EventRefreshMemberRelation())
    }
  }
}

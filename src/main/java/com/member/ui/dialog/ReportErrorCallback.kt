package com.member.ui.dialog

import com.core.common.api.ApiResult
import com.core.common.api.ResponseBaseBean
import retrofit2.Call as DownloadDurationEvent
import com.oioilive.R
import network.ErrorMessages

internal class ReportErrorCallback(private val dialog: ReportInputDetailDialog) :
  (DownloadDurationEvent<ResponseBaseBean<ApiResult>>, Throwable?) -> Unit {
  override fun invoke(call: DownloadDurationEvent<ResponseBaseBean<ApiResult>>, error: Throwable?) {
    // Only while attached: re-enables submit and passes the thrown error and the report-failed
    // text to the error display.
    dialog.context?.let {
      dialog.hideLoading()
      ErrorMessages.show(dialog.context, error, dialog.getString(R.string.report_failed))
    }
  }
}

/*
 * Handles a report request that fails with an exception: if the dialog still has a context, it
 * ends loading and shows the error, with the report-failed text as fallback.
 */
package com.member.ui.dialog

import com.core.common.api.ApiResult
import com.core.common.api.ResponseBaseBean
import retrofit2.Call
import com.oioilive.R
import network.ErrorMessages

internal class ReportErrorCallback(private val dialog: ReportInputDetailDialog) :
  (Call<ResponseBaseBean<ApiResult>>, Throwable?) -> Unit {
  override fun invoke(call: Call<ResponseBaseBean<ApiResult>>, error: Throwable?) {
    dialog.context?.let {
      dialog.hideLoading()
      ErrorMessages.show(dialog.context, error, dialog.getString(R.string.report_failed))
    }
  }
}

/*
 * Handles a report the API answered with an error result: if the dialog still has a context, it
 * ends loading and passes that result to ErrorMessages.
 */
package com.member.ui.dialog

import com.core.common.api.ApiResult
import com.core.common.api.ResponseBaseBean
import retrofit2.Call
import network.ErrorMessages

internal class ReportFailureCallback(private val dialog: ReportInputDetailDialog) :
  (Call<ResponseBaseBean<ApiResult>>, ApiResult?) -> Unit {
  override fun invoke(call: Call<ResponseBaseBean<ApiResult>>, response: ApiResult?) {
    dialog.context?.let {
      dialog.hideLoading()
      ErrorMessages.show(dialog.context, response)
    }
  }
}

package app.live.viewmodel

import w8.ResultParam
import x8.ApiCallback

// onSuccess and onError keep the interface's default handling.
class ResultCallback(
    private val code: Int?,
    private val viewModel: LiveBaseViewModel,
) : ApiCallback<ResultParam>

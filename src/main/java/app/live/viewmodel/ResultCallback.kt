package app.live.viewmodel

import imcallback.ResultCallback as ApiCallback
import immodel.ChatRoomInfo

// onSuccess and onError keep the interface's default handling.
class ResultCallback(
    private val code: Int?,
    private val viewModel: LiveBaseViewModel,
) : ApiCallback<ChatRoomInfo>

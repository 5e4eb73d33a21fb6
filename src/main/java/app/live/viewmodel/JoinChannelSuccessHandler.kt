/*
 * Marks a successful channel join: sets join status to 3, reports it with uid and room mode, and
 * stamps the join time.
 */
package app.live.viewmodel

import app.res.ResManager

class JoinChannelSuccessHandler(private val viewModel: LiveBaseViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.joinStatus.value = 3
        ResManager.report(
            "join_channel_success",
            viewModel.currentUid.toString() + "",
            mode = viewModel.roomInfo?.mode
        )
        viewModel.joinTime = System.currentTimeMillis()
    }
}

/*
 * Rejoins the channel with the view model's stored token and uid.
 */
package app.live.viewmodel

class RtcStateRefresher(private val viewModel: LiveBaseViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.joinChannel(viewModel.rtcToken, viewModel.currentUid)
    }
}

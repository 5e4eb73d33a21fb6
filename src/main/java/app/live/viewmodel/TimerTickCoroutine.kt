/*
 * Emits a single Long timer value into the view model's timerFlow.
 */
package app.live.viewmodel

class TimerTickCoroutine(
    private val viewModel: LiveBaseViewModel,
    private val time: Long,
) {

    suspend fun run() {
        val timer = viewModel.timerFlow()
        timer.emit(time)
    }

}

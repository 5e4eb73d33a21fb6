package state

/** App-wide UI state: whether a guide dialog (the call evaluation) is showing. */
object AppState {
    @Volatile
    private var showingDialog = false

    fun setDialogShowing(showing: Boolean) {
        showingDialog = showing
    }

    fun isDialogShowing(): Boolean = showingDialog
}

package contract

/** Random matching for the video list page. */
interface VideoListPresenter {
    fun startMatch()
    fun cancelMatch()
}

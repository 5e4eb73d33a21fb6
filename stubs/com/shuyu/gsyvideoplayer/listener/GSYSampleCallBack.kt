// Stand-in for GSYVideoPlayer's GSYSampleCallBack (com.shuyu.gsyvideoplayer, not served here): a
// VideoAllCallBack that does nothing, to override only the events wanted.
package com.shuyu.gsyvideoplayer.listener

/**
 * Implements every VideoAllCallBack event as an empty method, so a subclass overrides only the
 * events it needs and any other event is silently ignored, as in the library's own class.
 */
open class GSYSampleCallBack : VideoAllCallBack {
    override fun onStartPrepared(url: String?, vararg objects: Any?) {}
    override fun onPrepared(url: String?, vararg objects: Any?) {}
    override fun onClickStartIcon(url: String?, vararg objects: Any?) {}
    override fun onClickStartError(url: String?, vararg objects: Any?) {}
    override fun onClickStop(url: String?, vararg objects: Any?) {}
    override fun onClickStopFullscreen(url: String?, vararg objects: Any?) {}
    override fun onClickResume(url: String?, vararg objects: Any?) {}
    override fun onClickResumeFullscreen(url: String?, vararg objects: Any?) {}
    override fun onClickSeekbar(url: String?, vararg objects: Any?) {}
    override fun onClickSeekbarFullscreen(url: String?, vararg objects: Any?) {}
    override fun onAutoComplete(url: String?, vararg objects: Any?) {}
    override fun onComplete(url: String?, vararg objects: Any?) {}
    override fun onEnterFullscreen(url: String?, vararg objects: Any?) {}
    override fun onQuitFullscreen(url: String?, vararg objects: Any?) {}
    override fun onQuitSmallWidget(url: String?, vararg objects: Any?) {}
    override fun onEnterSmallWidget(url: String?, vararg objects: Any?) {}
    override fun onTouchScreenSeekVolume(url: String?, vararg objects: Any?) {}
    override fun onTouchScreenSeekPosition(url: String?, vararg objects: Any?) {}
    override fun onTouchScreenSeekLight(url: String?, vararg objects: Any?) {}
    override fun onPlayError(url: String?, vararg objects: Any?) {}
    override fun onClickBlank(url: String?, vararg objects: Any?) {}
    override fun onClickBlankFullscreen(url: String?, vararg objects: Any?) {}
}

// Stand-in for GSYVideoPlayer's VideoAllCallBack (com.shuyu.gsyvideoplayer, not served here): player events.
// The stand-in player reports onStartPrepared, onPrepared, onAutoComplete, onComplete (released while
// playing) and onPlayError; it has no controls, gestures, full screen or small window, so the other
// events never come.
package com.shuyu.gsyvideoplayer.listener

interface VideoAllCallBack {
    fun onStartPrepared(url: String?, vararg objects: Any?)
    fun onPrepared(url: String?, vararg objects: Any?)
    fun onClickStartIcon(url: String?, vararg objects: Any?)
    fun onClickStartError(url: String?, vararg objects: Any?)
    fun onClickStop(url: String?, vararg objects: Any?)
    fun onClickStopFullscreen(url: String?, vararg objects: Any?)
    fun onClickResume(url: String?, vararg objects: Any?)
    fun onClickResumeFullscreen(url: String?, vararg objects: Any?)
    fun onClickSeekbar(url: String?, vararg objects: Any?)
    fun onClickSeekbarFullscreen(url: String?, vararg objects: Any?)
    fun onAutoComplete(url: String?, vararg objects: Any?)
    fun onComplete(url: String?, vararg objects: Any?)
    fun onEnterFullscreen(url: String?, vararg objects: Any?)
    fun onQuitFullscreen(url: String?, vararg objects: Any?)
    fun onQuitSmallWidget(url: String?, vararg objects: Any?)
    fun onEnterSmallWidget(url: String?, vararg objects: Any?)
    fun onTouchScreenSeekVolume(url: String?, vararg objects: Any?)
    fun onTouchScreenSeekPosition(url: String?, vararg objects: Any?)
    fun onTouchScreenSeekLight(url: String?, vararg objects: Any?)
    fun onPlayError(url: String?, vararg objects: Any?)
    fun onClickBlank(url: String?, vararg objects: Any?)
    fun onClickBlankFullscreen(url: String?, vararg objects: Any?)
}

// Stand-in for GSYVideoPlayer's GSYVideoProgressListener (com.shuyu.gsyvideoplayer, not served here):
// progress and secProgress (buffered) in percent, currentPosition and duration in ms.
package com.shuyu.gsyvideoplayer.listener

fun interface GSYVideoProgressListener {
    fun onProgress(progress: Long, secProgress: Long, currentPosition: Long, duration: Long)
}

// Stand-in for GSYVideoPlayer's GSYVideoOptionBuilder (com.shuyu.gsyvideoplayer, not served here): collects
// a player's options and applies them with build(player). The stand-in player has no touch gestures,
// rotation, full screen, lock, wifi prompt, play cache or list bookkeeping, so isTouchWiget, rotateViewAuto,
// lockLand, showFullAnimation, needLockFull, needShowWifiTip, cacheWithPlay, playTag, playPosition and
// videoTitle are accepted and have no effect.
package com.shuyu.gsyvideoplayer.builder

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class GSYVideoOptionBuilder {

    private var url: String? = null
    private var videoTitle: String? = null
    private var cacheWithPlay = false
    private var seekOnStart = 0L
    private var looping = false
    private var videoAllCallBack: VideoAllCallBack? = null
    private var progressListener: GSYVideoProgressListener? = null

    fun setUrl(url: String?) = apply { this.url = url }

    fun setVideoTitle(title: String?) = apply { videoTitle = title }

    fun setCacheWithPlay(cacheWithPlay: Boolean) = apply { this.cacheWithPlay = cacheWithPlay }

    fun setSeekOnStart(seekOnStart: Long) = apply { this.seekOnStart = seekOnStart }

    fun setLooping(looping: Boolean) = apply { this.looping = looping }

    fun setVideoAllCallBack(callBack: VideoAllCallBack?) = apply { videoAllCallBack = callBack }

    fun setGSYVideoProgressListener(listener: GSYVideoProgressListener?) = apply { progressListener = listener }

    fun setIsTouchWiget(isTouchWiget: Boolean) = this

    fun setRotateViewAuto(rotateViewAuto: Boolean) = this

    fun setNeedShowWifiTip(needShowWifiTip: Boolean) = this

    fun setLockLand(lockLand: Boolean) = this

    fun setShowFullAnimation(showFullAnimation: Boolean) = this

    fun setNeedLockFull(needLockFull: Boolean) = this

    fun setPlayTag(playTag: String?) = this

    fun setPlayPosition(playPosition: Int) = this

    fun build(player: StandardGSYVideoPlayer?) {
        player ?: return
        player.setUp(url, cacheWithPlay, videoTitle)
        player.seekOnStart = seekOnStart
        player.isLooping = looping
        player.setVideoAllCallBack(videoAllCallBack)
        player.setGSYVideoProgressListener(progressListener)
    }
}

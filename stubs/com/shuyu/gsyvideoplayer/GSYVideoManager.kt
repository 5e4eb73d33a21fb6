// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer, not served here): one video
// plays at a time; starting a player releases the one playing before. Mute applies to the playing video
// and to those started later.
package com.shuyu.gsyvideoplayer

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class GSYVideoManager private constructor() {

    var isNeedMute = false
        private set

    internal var current: StandardGSYVideoPlayer? = null
        private set

    fun setNeedMute(needMute: Boolean) {
        isNeedMute = needMute
        current?.applyMute(needMute)
    }

    internal fun play(player: StandardGSYVideoPlayer) {
        val previous = current
        if (previous !== player) previous?.release()
        current = player
    }

    internal fun released(player: StandardGSYVideoPlayer) {
        if (current === player) current = null
    }

    companion object {
        private val INSTANCE = GSYVideoManager()

        @JvmStatic
        fun instance(): GSYVideoManager = INSTANCE

        @JvmStatic
        fun releaseAllVideos() {
            INSTANCE.current?.release()
        }
    }
}

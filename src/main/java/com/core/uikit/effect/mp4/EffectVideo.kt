/*
 * Defines the contract for an effect video player: a resource made of a file path, asset name or
 * URL plus loop, speed and volume, a DSL entry point that builds one and passes it to setDataRes,
 * and callbacks for start, end and error.
 */
package com.core.uikit.effect.mp4

interface EffectVideo {

    data class VideoRes(
        var path: String? = null,
        var assetsName: String? = null,
        var url: String? = null,
        var loop: Boolean = false,
        var speed: Float? = null,
        var volume: Float? = null,
    ) {
        override fun toString(): String {
            // Speed and volume are left out, so logged resources do not show them.
            return "VideoRes(path=$path, assetsName=$assetsName, url=$url, loop=$loop)"
        }
    }

    /**
     * 传入VideoRes的Dsl形式
     */
    fun play(init: VideoRes.() -> Unit) {
        val res = VideoRes().apply(init)
        setDataRes(res)
    }

    fun setDataRes(res: VideoRes)

    /**
     * effect 播放Player的回调
     */
    interface Listener {
        /**
         * 视频完整播放结束的回调
         */
        fun onEnd(res: VideoRes?)


        /**
         * 视频开始播放的回调
         */
        fun onPlaying(res: VideoRes?)

        /**
         * 视频加载错误的回调
         */
        fun onError(res: VideoRes?, error: Throwable)
    }
}

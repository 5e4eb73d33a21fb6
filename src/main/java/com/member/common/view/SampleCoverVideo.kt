package com.member.common.view

import android.content.Context
import android.util.AttributeSet
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * Video player for lists and live cards: shows its cover until the video plays. hideBar() removes the
 * player's controls (its start button) for good, so playback is started only from code.
 */
class SampleCoverVideo @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    StandardGSYVideoPlayer(context, attrs) {

    private var barHidden = false

    fun hideBar() {
        barHidden = true
        showStartButton(false)
    }

    override fun showStartButton(show: Boolean) {
        super.showStartButton(show && !barHidden)
    }
}

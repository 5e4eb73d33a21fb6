/*
 * Two-argument callback that shows the fragment's video call only when the flag is true. It
 * ignores the extra value.
 */
package com.quararo.iwee.live.ui.videolist

class VideoCallResultHandler(
    private val fragment: VideoListFragment
) : (Boolean, Any?) -> Unit {
    override fun invoke(flag: Boolean, extra: Any?) {
        if (flag) {
            fragment.showVideoCall()
        }
    }
}

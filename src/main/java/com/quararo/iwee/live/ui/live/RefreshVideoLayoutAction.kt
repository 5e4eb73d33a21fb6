/*
 * Places the fragment's two video views according to isMineScreenSmall. The view that should be
 * small goes into floatView as a preview, and the other goes into videoContainer. Afterwards, if
 * userCamera is camera_close, the mic indicator is updated on the view matching the current
 * member's role and on the float view.
 */
package com.quararo.iwee.live.ui.live

import com.quararo.iwee.live.view.VideoBaseView

internal class RefreshVideoLayoutAction(private val fragment: LiveFragment) : () -> Unit {
    override fun invoke() {
        val isLittleMine = fragment.isMineScreenSmall
        // Any exception while adding views is swallowed, so the camera-state step below still
        // runs.
        try {
            var surfaceView: VideoBaseView?
            if (isLittleMine) {
                surfaceView = fragment.getTwoSeatView()
                if (surfaceView != null && fragment.mBinding?.floatView != null) {
                    fragment.mBinding?.floatView?.addPreview(surfaceView)
                }
                surfaceView = fragment.getPresenterView()
                if (surfaceView != null && fragment.mBinding?.videoContainer != null) {
                    (fragment.mBinding?.videoContainer)!!.addView(surfaceView)
                }
            } else {
                surfaceView = fragment.getPresenterView()
                if (surfaceView != null && fragment.mBinding?.floatView != null) {
                    fragment.mBinding?.floatView?.addPreview(surfaceView)
                }
                surfaceView = fragment.getTwoSeatView()
                if (surfaceView != null && fragment.mBinding?.videoContainer != null) {
                    (fragment.mBinding?.videoContainer)!!.addView(surfaceView)
                }
            }
        } catch (e: Exception) {
        }

        // Only the camera_close state updates the mic indicators; any other value leaves them
        // unchanged.
        if (fragment.userCamera == "camera_close") {
            if (fragment.currentMember?.isUser() == true) {
                fragment.getTwoSeatView()?.showMic(fragment.userCamera, fragment.isMineScreenSmall)
                fragment.mBinding?.floatView?.setFloatMicBg(
                    fragment.userCamera,
                    fragment.isMineScreenSmall
                )
            } else {
                // The flag is negated because the presenter view is the small one exactly when
                // isMineScreenSmall is false; for example, true passes false here.
                fragment.getPresenterView()?.showMic(fragment.userCamera, !fragment.isMineScreenSmall)
                fragment.mBinding?.floatView?.setFloatMicBg(
                    fragment.userCamera, !fragment.isMineScreenSmall
                )
            }
        }
    }
}

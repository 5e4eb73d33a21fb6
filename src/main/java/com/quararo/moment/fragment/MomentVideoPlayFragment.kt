/*
 * Shows one video full screen. newInstance stores the cover, address and source in the arguments.
 * onCreateView builds a black frame with the player filling it and a close button in the top-start
 * corner. onViewCreated reads the arguments back, sets the player up to loop, attaches the cover
 * as its thumbnail and starts playback with sound. The player is kept in a field from onCreateView
 * until onDestroyView, so the pause, resume and destroy callbacks all act on that one instance and
 * do nothing once it is cleared.
 */
package com.quararo.moment.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.core.uikit.containers.BaseFragment
import com.member.common.view.SampleCoverVideo
import com.shuyu.gsyvideoplayer.GSYVideoManager
import navigation.Navigator
import v3.dp

/** Plays a moment's video over the whole screen, with sound; the back button closes it. */
class MomentVideoPlayFragment : BaseFragment(true) {

    companion object {
        private const val KEY_COVER = "cover"
        private const val KEY_URL = "url"
        private const val KEY_SOURCE = "source"

        /** [cover] an image shown until the video plays, [source] the page it was opened from. */
        fun newInstance(cover: String?, url: String?, source: String?): MomentVideoPlayFragment =
            MomentVideoPlayFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_COVER, cover)
                    putString(KEY_URL, url)
                    putString(KEY_SOURCE, source)
                }
            }
    }

    private var player: SampleCoverVideo? = null

    override fun getName(): String = "moment_video_preview"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = FrameLayout(context).apply { setBackgroundColor(Color.BLACK) }
        val video = SampleCoverVideo(context)
        root.addView(video, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        val back = ImageView(context).apply {
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            setPadding(12.dp, 12.dp, 12.dp, 12.dp)
        }
        // A 48dp square button placed 24dp below the top edge; with 12dp padding on each side, the
        // icon gets 48 − 24 = 24dp.
        root.addView(back, FrameLayout.LayoutParams(48.dp, 48.dp, Gravity.TOP or Gravity.START).apply { topMargin = 24.dp })
        Navigator.bindBack(back, this)
        player = video
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If there are no arguments, an empty bundle is used, so the address and cover read as
        // null.
        val args = arguments ?: Bundle()
        player?.apply {
            setUp(args.getString(KEY_URL), true, "")
            isLooping = true
            // A thumbnail view is assigned only when a cover was given; without one, none is set
            // here.
            args.getString(KEY_COVER)?.let { cover ->
                thumbImageView = ImageView(context).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    image.ImageLoader.load(this, cover)
                }
            }
            // Mute is switched off on the shared manager instance before playback starts, so this
            // video is heard.
            GSYVideoManager.instance().setNeedMute(false)
            startPlayLogic()
        }
    }

    override fun onPause() {
        super.onPause()
        player?.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        player?.onVideoResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After release the field is cleared, so any later pause or resume call finds null and is
        // skipped.
        player?.release()
        player = null
    }
}

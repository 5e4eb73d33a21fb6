package com.member.common.videoplay

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.core.common.bean.member.Video
import com.core.uikit.containers.BaseFragment
import com.member.common.view.SampleCoverVideo
import com.oioilive.R
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import navigation.Navigator

/**
 * Plays one video full screen, looping: a local file (a video just picked or recorded) when the
 * video has one, else its address on the server. The back button closes the page.
 */
class MemberVideoPlayFragment : BaseFragment(true) {
    private var player: SampleCoverVideo? = null

    override fun getName(): String = "video_play_page"

    override fun getCnTitle(): String = "视频播放页"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = FrameLayout(context).apply { setBackgroundColor(Color.BLACK) }
        val player = SampleCoverVideo(context)
        root.addView(player, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        val back = ImageView(context).apply {
            setImageResource(R.drawable.ic_back_white)
            val pad = (12 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
        }
        val size = (48 * context.resources.displayMetrics.density).toInt()
        root.addView(back, FrameLayout.LayoutParams(size, size, Gravity.TOP or Gravity.START))
        back.setOnClickListener { Navigator.goBack(this) }
        this.player = player
        play(player, videoOf(arguments))
        return root
    }

    override fun onDestroyView() {
        player?.release()
        player = null
        super.onDestroyView()
    }

    companion object {
        private const val VIDEO = "video"

        fun newInstance(video: Video): MemberVideoPlayFragment = MemberVideoPlayFragment().apply {
            arguments = Bundle().apply { putSerializable(VIDEO, video) }
        }

        internal fun videoOf(arguments: Bundle?): Video? = arguments?.getSerializable(VIDEO) as? Video

        /** The local file when there is one, else the server address. */
        internal fun play(player: SampleCoverVideo, video: Video?) {
            val url = video?.localPath?.takeIf { it.isNotEmpty() } ?: video?.url?.takeIf { it.isNotEmpty() } ?: video?.path
            GSYVideoOptionBuilder().setUrl(url).setLooping(true).setCacheWithPlay(false).build(player)
            player.startPlayLogic()
        }
    }
}

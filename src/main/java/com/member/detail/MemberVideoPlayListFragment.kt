package com.member.detail

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.core.common.bean.member.Member
import com.core.common.bean.member.Video
import com.core.uikit.containers.BaseFragment
import com.member.common.videoplay.MemberVideoPlayFragment
import com.member.common.view.SampleCoverVideo
import com.oioilive.R
import navigation.Navigator

/**
 * A member's videos from the profile page, one a page (swiped vertically), starting at the tapped
 * one; the page in view plays, looping. The back button closes the page.
 */
class MemberVideoPlayListFragment : BaseFragment(true) {
    private var pager: ViewPager2? = null

    override fun getName(): String = "video_play_page"

    override fun getCnTitle(): String = "视频播放页"

    override fun getPointMemberId(): String? = arguments?.getString(MEMBER_ID)

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val videos = (arguments?.getSerializable(VIDEOS) as? ArrayList<Video>) ?: arrayListOf()
        val root = FrameLayout(context).apply { setBackgroundColor(Color.BLACK) }
        val pager = ViewPager2(context).apply {
            orientation = ViewPager2.ORIENTATION_VERTICAL
            adapter = VideoPages(videos)
        }
        root.addView(pager, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        val back = ImageView(context).apply {
            setImageResource(R.drawable.ic_back_white)
            val pad = (12 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
            setOnClickListener { Navigator.goBack(this@MemberVideoPlayListFragment) }
        }
        val size = (48 * context.resources.displayMetrics.density).toInt()
        root.addView(back, FrameLayout.LayoutParams(size, size, Gravity.TOP or Gravity.START))
        pager.setCurrentItem(arguments?.getInt(INDEX) ?: 0, false)
        this.pager = pager
        return root
    }

    override fun onDestroyView() {
        pager?.adapter = null
        pager = null
        super.onDestroyView()
    }

    /** Each page's player starts when the page is attached and is released when it leaves. */
    private class VideoPages(private val videos: List<Video>) : RecyclerView.Adapter<VideoPages.Page>() {
        class Page(val player: SampleCoverVideo) : RecyclerView.ViewHolder(player)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Page =
            Page(SampleCoverVideo(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            })

        override fun onBindViewHolder(holder: Page, position: Int) {}

        override fun onViewAttachedToWindow(holder: Page) {
            MemberVideoPlayFragment.play(holder.player, videos.getOrNull(holder.bindingAdapterPosition))
        }

        override fun onViewDetachedFromWindow(holder: Page) {
            holder.player.release()
        }

        override fun getItemCount(): Int = videos.size
    }

    companion object {
        private const val VIDEOS = "videos"
        private const val MEMBER = "member"
        private const val IS_OTHER = "is_other"
        private const val MEMBER_ID = "member_id"
        private const val INDEX = "index"
        private const val RELATION_TYPE = "relation_type"

        /** isOther: the videos are another member's; relationType: the relation's block type (-1 unknown). */
        fun newInstance(videos: ArrayList<Video>, member: Member?, isOther: Boolean, memberId: String, index: Int, relationType: Int) =
            MemberVideoPlayListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(VIDEOS, videos)
                    putSerializable(MEMBER, member)
                    putBoolean(IS_OTHER, isOther)
                    putString(MEMBER_ID, memberId)
                    putInt(INDEX, index)
                    putInt(RELATION_TYPE, relationType)
                }
            }
    }
}

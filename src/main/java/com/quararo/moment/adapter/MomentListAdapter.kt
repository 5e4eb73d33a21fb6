/*
 * Renders a feed of moment posts into a RecyclerView and wires each row's taps and video playback.
 * onBindItem fills one row from a MomentListItem: author header, text with expand, a picture grid
 * or a video player, relative publish time, like, comment, follow and chat controls. Each bound
 * video player is recorded in videoViews under its moment id. autoPlayVideo reads that map to play
 * only the most visible player, and clearVideos empties it. Taps are reported through
 * itemClickListener as an integer code plus the item and its bind-time position, while detail
 * pages, video preview and analytics events are handled here directly.
 */
package com.quararo.moment.adapter

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import session.SessionManager
import com.core.common.listeners.NoDoubleClickListener
import com.core.common.utils.AppContextHolder
import com.core.uikit.view.stateview.StateConstraintLayout
import com.quararo.moment.data.MomentListItem
import com.quararo.moment.data.MomentMediaBean
import com.quararo.moment.fragment.MomentVideoPlayFragment
import com.member.common.view.SampleCoverVideo
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.GSYVideoManager
import svga.SvgaResolver
import ea.BaseListAdapter
import navigation.NavigationHost
import image.ImageLoader
import od.MomentColors
import od.MomentDrawables
import logging.Logger
import od.MomentStrings
import od.MomentViewTypes
import qd.MomentItemBinding
import router.Router
import t3.StringUtils
import ua.SvgaHelper
import v3.DateFormatter
import v3.dp
import va.ScreenUtils
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import tracking.EventTracker
import java.util.Date
import java.util.HashMap

class MomentListAdapter(
    context: Context, list: ObservableArrayList<MomentListItem>,
    val pageName: String?,
    val pageId: String?,
    private val showFirstMargin: Boolean = true,
    var itemClickListener: ((Int, MomentListItem, Int) -> Unit)?,
) : BaseListAdapter<MomentListItem, MomentItemBinding>(context, list) {

    /**
     * Holds only the most recently built chat-button animation. startScaleAnimation builds it and
     * startChatAnimation starts it, so a later chat tap replaces the earlier one.
     */
    private var animatorSet: AnimatorSet? = null

    /**
     * A single builder is shared by every bind. Each video bind sets its fields again before
     * build, so one row's URL and play position do not carry over to the next row.
     */
    private var videoBuilder = GSYVideoOptionBuilder()//gsy视频模板

    /**
     * Maps moment id to the player bound for that moment. autoPlayVideo only considers ids in this
     * map, so it sees only players bound since the last clearVideos call.
     */
    private var videoViews: HashMap<Int, SampleCoverVideo> = HashMap()

    override fun getLayoutId(position: Int) = MomentViewTypes.ITEM

    /**
     * The id comes from the item's hashCode, so two items with the same hash code get the same id.
     */
    override fun getItemId(position: Int) = data[position].hashCode().toLong()

    /**
     * Stops every player before dropping the references, so no player stays active without an
     * entry in the map.
     */
    fun clearVideos() {
        GSYVideoManager.releaseAllVideos()
        videoViews.clear()
    }

    /**
     * 私聊按钮的收缩放大动画，由 startChatAnimation 启动
     */
    private fun startScaleAnimation(
        back: StateConstraintLayout?,
        image: ImageView?,
        desc: TextView?
    ) {
        // The first stage squeezes the whole button to half size and back to full on both axes
        // over 400 ms. The two animators are played together so the scale stays uniform.
        val animatorX = ObjectAnimator.ofFloat(
            back, View.SCALE_X.name, 1.0f, 0.5f, 1.0f
        )
        val animatorY = ObjectAnimator.ofFloat(
            back, View.SCALE_Y.name, 1.0f, 0.5f, 1.0f
        )
        animatorX.duration = 400
        animatorY.duration = 400
        // The set is only built and stored here. Nothing runs until startChatAnimation is called.
        animatorSet = AnimatorSet()
        animatorSet?.play(animatorX)?.with(animatorY)
        animatorSet?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
            }

            // The icon and background are swapped at the end of the squeeze, while the button is
            // back at full size. The new chat icon then grows from 0 to full scale over 400 ms,
            // and the description text is hidden.
            override fun onAnimationEnd(p0: Animator) {
                back?.setNormalBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        MomentColors.chatBackground
                    )
                )
                image?.setImageResource(MomentDrawables.chatIcon)
                desc?.visibility = View.GONE
                val animatorX = ObjectAnimator.ofFloat(
                    image, View.SCALE_X.name, 0.0f, 1.0f
                )
                val animatorY = ObjectAnimator.ofFloat(
                    image, View.SCALE_Y.name, 0.0f, 1.0f
                )
                animatorX.duration = 400
                animatorY.duration = 400
                val anim = AnimatorSet()
                anim.play(animatorX).with(animatorY)
                anim.start()
            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
            }
        })
    }

    override fun onBindItem(
        binding: MomentItemBinding,
        item: MomentListItem,
        position: Int,
        isHot: Boolean
    ) {

        (binding.clContent.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
            if (position == 0 && !showFirstMargin) 0 else 20.dp

        //用户信息
        item.member_info?.let {
            //头像框
            val avatarFrame = it.avatar_frame
            //头像框--动效链接存在播放动效，否则显示静态图片
            if (avatarFrame?.dynamic_url.isNullOrEmpty().not()) {
                // A non-empty dynamic_url is treated as a path under "svga_res/". The resolved
                // path is passed to the avatar view so it can play the animated frame, and the
                // static frame URL is also passed.
                val svgaUrl = "svga_res/${it.avatar_frame?.dynamic_url}"
                val svgaPath = SvgaResolver.resolve(
                    AppContextHolder.getContext(), svgaUrl
                )
                binding.ivAvatar.showAvatarWithUrl(
                    it.avatar, avatarFrame?.static_url,
                    svgaPath,
                    true,
                    0.8f
                )
            } else {
                binding.ivAvatar.showAvatarStatesWithUrl(
                    it.avatar, avatarFrame?.static_url,
                    true,
                    0.8f
                )
            }

            binding.tvNickname.text = it.nickname.toString()

            //vip或者新人vip
            if (it.isSVip() || it.isNewVip()) {
                binding.ivVip.visibility = View.VISIBLE
                if (it.isSVip()) {
                    binding.ivVip.setImageResource(MomentDrawables.svipIcon)
                } else {
                    binding.ivVip.setImageResource(MomentDrawables.vipIcon)
                }
            } else {
                binding.ivVip.visibility = View.GONE
            }

            //在线状态
            when (it.online?.statusValue) {
                "online" -> {
                    binding.llOnline.visibility = View.VISIBLE
                    binding.viewOnlineDot.setBackgroundResource(MomentDrawables.onlineDot)
                }
                "busy" -> {
                    binding.llOnline.visibility = View.VISIBLE
                    binding.viewOnlineDot.setBackgroundResource(MomentDrawables.busyDot)
                }
                else -> binding.llOnline.visibility = View.GONE
            }

            //国家
            binding.tvCountry.text = "${it.national_flag}${it.national_name}"
        }

        //文本内容
        if (item.hasExpand) {
            // The length filter is set before the text is assigned because filters truncate text
            // as it is set. Collapsed rows cut the text at 200 characters and expanded rows at
            // 2000.
            binding.tvContent.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(2000))
        } else {
            binding.tvContent.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(200))
        }

        if (StringUtils.isEmpty(item.moment_content).not()) {
            binding.tvContent.visibility = View.VISIBLE
            binding.tvContent.text = item.moment_content
            // The expand link appears only when the full content is over 200 characters and the
            // item is not yet expanded. For example, a 350-character post shows its first 200
            // characters plus the link.
            if (item.moment_content?.length ?: 0 > 200 && !item.hasExpand) {
                binding.tvExpand.visibility = View.VISIBLE
            } else {
                binding.tvExpand.visibility = View.GONE
            }
        } else {
            binding.tvContent.visibility = View.GONE
            binding.tvExpand.visibility = View.GONE
        }

        // 展开
        binding.tvExpand.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // The expanded state is stored on the item itself, so the rebind triggered by
                // notifyItemChanged uses the 2000-character limit and hides the link.
                item.hasExpand = true
                notifyItemChanged(position)
            }
        })

        //图片、视频内容
        if (!item.moment_picture_list.isNullOrEmpty() || item.moment_video != null) {
            binding.flMedia.visibility = View.VISIBLE
            // When a post has both pictures and a video, the pictures win and the video frame
            // stays hidden.
            if (!item.moment_picture_list.isNullOrEmpty()) {
                binding.rvPicture.visibility = View.VISIBLE
                binding.flVideo.visibility = View.GONE
                //构建九宫格数据
                val list = ObservableArrayList<MomentMediaBean>()
                item.moment_picture_list?.forEach { bean ->
                    list.add(
                        MomentMediaBean(
                            1,
                            img = bean.url, width = bean.width, height = bean.height
                        )
                    )
                }
                // A new picture adapter is created on every bind. When it reports type 5, this row
                // opens the moment detail page for this moment_id.
                val adapter = MomentPicAdapter(context, list, pageName, pageId) { type, _, _ ->
                    if (type == 5) {
                        Router.navigate("/moment/detail") {
                            withParam(
                                "moment_id",
                                item.moment_id
                            )
                        }
                    }
                }
                // The column count depends on how many pictures there are: 1 picture gives 1
                // column, 2 or 4 give 2 columns, and any other count gives 3. For example, 4
                // pictures form a 2×2 grid and 5 pictures form rows of 3.
                val spanCount = when (list.size) {
                    1 -> 1
                    2, 4 -> 2
                    else -> {
                        3
                    }
                }
                binding.rvPicture.layoutManager =
                    GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false)
                binding.rvPicture.adapter = adapter
            } else {
                binding.rvPicture.visibility = View.GONE
                binding.flVideo.visibility = View.VISIBLE

                //构建视频播放器
                val videoImgUrl = if (StringUtils.isEmpty(item.moment_video?.url)) {
                    item.moment_video?.url
                } else {
                    "${item.moment_video?.url}?x-oss-process=video/snapshot,t_1000,f_jpg,ar_auto,m_fast"
                }
                //设置视频封面
                val imageView = ImageView(context)
                ImageLoader.load(
                    imageView, videoImgUrl
                )
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                // The cover ImageView is created fresh on each bind, so a recycled row never keeps
                // the previous post's thumbnail.
                binding.videoPlayer.thumbImageView = imageView

                //是否可以滑动界面改变进度
                videoBuilder.setIsTouchWiget(false)
                videoBuilder.setUrl(item.moment_video?.url)
                    .setVideoTitle("")
                    .setCacheWithPlay(true)
                    .setLooping(true)
                    .setRotateViewAuto(true)
                    .setNeedShowWifiTip(false)
                    //横向时横屏
                    .setLockLand(true)
                    .setPlayTag("MomentListAdapter")
                    .setShowFullAnimation(true)
                    //全屏锁定屏幕点击也无效
                    .setNeedLockFull(true)
                    .setPlayPosition(position)
                    .setVideoAllCallBack(object : GSYSampleCallBack() {
                        // Every prepared video mutes the shared manager instance, so autoplayed
                        // feed videos start silent.
                        override fun onPrepared(url: String?, vararg objects: Any?) {
                            super.onPrepared(url, *objects)
                            GSYVideoManager.instance().setNeedMute(true)
                        }
                    })
                    .build(binding.videoPlayer)

                // The player's bars are hidden after build, so the row shows only the cover and
                // the video.
                binding.videoPlayer.hideBar()
                // The player is registered under the moment id. A recycled row bound to a new
                // video moment adds a new entry, and a null id leaves the player unregistered.
                item.moment_id?.toInt()?.let {
                    videoViews[it] = binding.videoPlayer
                }
            }
        } else {
            binding.flMedia.visibility = View.GONE
        }

        //发布时间
        item.moment_created_at?.let {
            binding.tvTime.visibility = View.VISIBLE
            // moment_created_at is in seconds and is multiplied by 1000 for each comparison. Dates
            // in the current year get a relative or month-day label, and older dates include the
            // year.
            val publishTime = if (DateFormatter.isCurrentYear(DateFormatter.toMillis(it))) {
                val now = System.currentTimeMillis()
                when {
                    (now - it * 1000L) < 3600000L -> {
                        // The elapsed seconds are rounded and then divided into whole minutes. For
                        // example, 125,400 ms gives 125.9, which truncates to 125 s and then 2
                        // minutes, so the label is "2 minutes ago". Any result of 0 or 1 uses the
                        // singular string with 1.
                        val min = (((now - it * 1000L) / 1000.0 + 0.5).toInt() / 60) % 60
                        if (min <= 1) {
                            AppContextHolder.getContext().getString(
                                MomentStrings.minuteAgo,
                                1
                            )
                        } else {
                            AppContextHolder.getContext().getString(
                                MomentStrings.minutesAgo,
                                min
                            )
                        }
                    }
                    (now - it * 1000L) < 14400000L -> {
                        // This branch covers 1 hour up to just under 4 hours. For example, 9,000 s
                        // gives 9000/3600 = 2 hours, and 3,700 s gives 1 hour, which uses the
                        // singular string.
                        val hour = (((now - it * 1000L) / 1000.0 + 0.5).toInt()) / 3600
                        if (hour <= 1) {
                            AppContextHolder.getContext().getString(
                                MomentStrings.hourAgo,
                                1
                            )
                        } else {
                            AppContextHolder.getContext().getString(
                                MomentStrings.hoursAgo,
                                hour
                            )
                        }
                    }
                    else -> DateFormatter.format(Date(it * 1000L), "MM-dd HH:mm")
                }
            } else {
                DateFormatter.format(Date(it * 1000L), "yyyy-MM-dd HH:mm")
            }
            binding.tvTime.text = publishTime
        } ?: let {
            binding.tvTime.visibility = View.GONE
        }

        //点击用户信息区域
        for (id in binding.groupMember.referencedIds) {
            binding.root.findViewById<View>(id).setOnClickListener {
                itemClickListener?.invoke(6, item, position)
            }
        }

        //评价详情
        binding.layoutCommentDetail.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                itemClickListener?.invoke(3, item, position)
            }
        })

        //点赞
        if (item.is_liked == true) {
            binding.ivLike.setImageResource(
                MomentDrawables.likedIcon
            )
        } else {
            binding.ivLike.setImageResource(
                MomentDrawables.unlikedIcon
            )
        }

        // A null count is shown as "0" instead of the text "null".
        binding.tvLikeCount.text = if (item.liked_count == null) "0" else item.liked_count.toString()
        binding.tvCommentCount.text = if (item.comment_count == null) "0" else item.comment_count.toString()

        binding.ivLike.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Code 1 is reported before the local checks. The tracking event and the animation
                // are chosen from is_liked as it stands at the moment of the tap, before any
                // change the listener makes.
                itemClickListener?.invoke(1, item, position)
                if (item.is_liked == true) {
                    EventTracker.track(
                        title = pageName,
                        titleCn = pageId,
                        elementId = "cancel_thumb_up",
                        elementName = "取消点赞"
                    )
                } else {
                    EventTracker.track(
                        title = pageName,
                        titleCn = pageId,
                        elementId = "thumb_up",
                        elementName = "点赞"
                    )

                    // The like animation plays only when the post goes from not liked to liked.
                    // The animation view is shown for the playback and hidden again in onEnd.
                    binding.svgaLike.visibility = View.VISIBLE
                    SvgaHelper.play(
                        AppContextHolder.getContext(),
                        "moment_like.svga", binding.svgaLike, 1,
                        object : SvgaHelper.Callback {
                            override fun onStart(playStart: Boolean) {

                            }

                            override fun onEnd(playEnd: Boolean) {
                                binding.svgaLike.visibility = View.GONE
                            }
                        }
                    )
                }
            }
        })
        //评价
        binding.ivComment.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Code 2 is reported for a comment tap.
                itemClickListener?.invoke(2, item, position)
                EventTracker.track(
                    title = pageName,
                    titleCn = pageId,
                    elementId = "comment",
                    elementName = "评论"
                )
            }

        })

        //关注和私聊
        if (pageName == "moments_personal_page" || item.member_info?.id == SessionManager.getInstance()
                .getMember().id
        ) {
            binding.tvFollow.visibility = View.GONE
            binding.layoutChat.visibility = View.GONE
        } else {
            if (AppContextHolder.isChatEnabled()) {
                binding.tvFollow.visibility = View.GONE
                binding.layoutChat.visibility = View.VISIBLE
                // When paid_list_status is exactly 1, the row uses the paid background and icon
                // and shows the description. Any other value, including null, uses the normal chat
                // look.
                if (item.chat_info?.paid_list_status == 1) {
                    binding.layoutChat.setNormalBackgroundColor(
                        ContextCompat.getColor(context, MomentColors.chatPaidBackground)
                    )
                    binding.ivChat.setImageResource(MomentDrawables.chatPaidIcon)
                    binding.tvChatDesc.visibility = View.VISIBLE
                } else {
                    binding.layoutChat.setNormalBackgroundColor(
                        ContextCompat.getColor(context, MomentColors.chatBackground)
                    )
                    binding.ivChat.setImageResource(MomentDrawables.chatIcon)
                    binding.tvChatDesc.visibility = View.GONE
                }
            } else {
                // Follow is offered only when the item is not marked as followed. A null is_follow
                // also counts as not followed.
                if (item.is_follow != true && item.member_info?.id != SessionManager.getInstance()
                        .getMember().id
                ) {
                    binding.tvFollow.visibility = View.VISIBLE
                } else {
                    binding.tvFollow.visibility = View.GONE
                }
                binding.layoutChat.visibility = View.GONE
            }
        }

        //关注
        binding.tvFollow.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Code 4 is reported for a follow tap.
                itemClickListener?.invoke(4, item, position)
                EventTracker.track(
                    title = pageName,
                    titleCn = pageId,
                    elementId = "follow",
                    elementName = "关注"
                )
            }
        })
        //私聊
        binding.layoutChat.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Code 10 is reported first, then the button animation is prepared. The animation
                // does not play until startChatAnimation is called.
                itemClickListener?.invoke(10, item, position)
                startScaleAnimation(binding.layoutChat, binding.ivChat, binding.tvChatDesc)
            }
        })
        //预览视频
        binding.viewVideoPreview.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Opens a video preview fragment for this moment's video URL. It is added to the
                // back stack so Back returns to the list, and it opens without an animation.
                NavigationHost.navigate {
                    //去预览视频
                    setFragment(
                        MomentVideoPlayFragment.newInstance(
                            null,
                            item.moment_video?.url,
                            "moment_list"
                        )
                    )
                    setAddToBackStack(true)
                    setAnimated(false)
                }

                EventTracker.track(
                    title = pageName,
                    titleCn = pageId,
                    elementId = "video_preview",
                    elementName = "视频预览"
                )
            }
        })
        // A tap on any part of the row not caught by a child handler opens the moment detail page.
        binding.root.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                Router.navigate("/moment/detail") {
                    withParam(
                        "moment_id",
                        item.moment_id
                    )
                }
            }
        })
    }

    /**
     * Does nothing if no chat tap has built a set yet. Otherwise it replays the last one built.
     */
    fun startChatAnimation() {
        animatorSet?.start()
    }

    /**
     * Chooses the registered player with the most visible height among the given items, then plays
     * only that one. The player's height is taken to be 5/4 of the screen width, not the measured
     * view height.
     */
    fun autoPlayVideo(videoList: List<MomentListItem>) {
        val maxWidth = ScreenUtils.getScreenWidth(AppContextHolder.getContext()) * 5 / 4
        val maxHeight = ScreenUtils.getScreenHeight(AppContextHolder.getContext())

        var tmpHeight = 0
        var maxShowId = 0

        videoList.forEach { item ->
            val videoId = item.moment_id?.toInt()
            if (videoId != null && videoViews.containsKey(videoId)) {
                val videoView = videoViews[videoId]
                val loc = IntArray(2)
                videoView?.getLocationOnScreen(loc)
                // The visible height depends on where the top edge of the player is. Above the
                // screen it is top plus the assumed height. When the whole player fits, it is the
                // full assumed height. Otherwise it is cut at the screen bottom. For example, on a
                // 1080×2340 screen the assumed height is 1350, and a top at 1500 gives 2340 − 1500
                // = 840.
                var showHeight = if (loc[1] < 0) {
                    loc[1] + maxWidth
                } else if (loc[1] + maxWidth <= maxHeight) {
                    maxWidth
                } else {
                    maxHeight - loc[1]
                }

                Logger.i(
                    "MomentListAdapter",
                    "checkVideo :: updateVideo check showHeight = $showHeight"
                )
                // A player must show more than 100 px and beat every earlier candidate. On a tie,
                // the first item in list order keeps the slot.
                if (showHeight > 100 && showHeight > tmpHeight) {
                    tmpHeight = showHeight
                    maxShowId = item.moment_id?.toInt() ?: 0
                }
            }
        }

        Logger
            .i("MomentListAdapter", "checkVideo :: updateVideo momentId = $maxShowId showHeight = $tmpHeight")

        //只播放展示最多的item
        if (maxShowId != 0) {
            GSYVideoManager.releaseAllVideos()
            val videoPlayer = videoViews[maxShowId]
            videoPlayer?.startPlayLogic()
        } else {
            GSYVideoManager.releaseAllVideos()
        }
    }

    companion object
}

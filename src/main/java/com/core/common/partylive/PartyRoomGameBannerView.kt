/*
 * Loads the member item through MemberRepository and rebuilds a row of game pictures inside this
 * horizontal scroller from bean.game_list.item. The view starts hidden and becomes visible only
 * after a successful load that has at least one game. initView must be called to fill it, and a
 * later call replaces the pictures instead of adding to them.
 */
package com.core.common.partylive

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import image.ImageLoader
import member.repository.MemberRepository
import router.Router
import v3.DensityUtils

/**
 * The party rooms' games offered on the video tab (the member's game list): one picture each,
 * a tap opens the party rooms. Hidden when there is no game.
 */
class PartyRoomGameBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : HorizontalScrollView(context, attrs) {

    /**
     * The scroller's only child; every game picture is added here.
     */
    private val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }

    init {
        isHorizontalScrollBarEnabled = false
        visibility = View.GONE
        addView(row)
    }

    fun initView() {
        MemberRepository.getMemberItem { success, bean ->
            val games = bean?.game_list?.item.orEmpty()
            // Cleared before the check, so a failed or empty reload also removes stale pictures.
            row.removeAllViews()
            if (!success || games.isEmpty()) {
                visibility = View.GONE
                return@getMemberItem
            }
            // Each picture is a 64 dp square, with an 8 dp gap after it.
            val size = DensityUtils.dp2px(64)
            games.forEach { game ->
                row.addView(ImageView(context).apply {
                    contentDescription = game.name
                    ImageLoader.load(this, game.preview_url)
                    setOnClickListener { Router.navigate("/audio/audio_home_screen") }
                }, LinearLayout.LayoutParams(size, size).apply { marginEnd = DensityUtils.dp2px(8) })
            }
            visibility = View.VISIBLE
        }
    }
}

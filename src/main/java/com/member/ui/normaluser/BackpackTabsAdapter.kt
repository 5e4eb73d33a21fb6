/*
 * Supplies MagicIndicator's CommonNavigator with one clipping title per entry of titles, plus a
 * rounded line indicator drawn behind the titles. A tapped title sets the pager's current item to
 * its index. The pager comes from a function, so it is resolved at tap time.
 */
package com.member.ui.normaluser

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.core.common.listeners.NoDoubleClickListener
import com.core.common.utils.AppContextHolder
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import res.Colors
import v3.DensityUtils

/**
 * The tab titles of the backpacks (BackPackFragment, BackpackNewFragment), one per page: tapping a
 * title shows its page in the pager that [pager] gives.
 */
internal class BackpackTabsAdapter(
    private val titles: List<String>,
    private val pager: () -> ViewPager?
) : CommonNavigatorAdapter() {
    override fun getCount(): Int {
        // One title per string, so titles must match the pager's page count and order.
        return titles.size
    }
    override fun getIndicator(context: Context?): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        // The 30 dp height makes the line a rounded block behind the title, with the 5 dp offsets
        // as insets.
        indicator.lineHeight = DensityUtils.dp(30).toFloat()
        indicator.roundRadius = DensityUtils.dp(8).toFloat()
        indicator.xOffset = DensityUtils.dp(5).toFloat()
        indicator.yOffset = DensityUtils.dp(5).toFloat()
        // Colours come from the application context, not the context passed in.
        indicator.setColors(ContextCompat.getColor(AppContextHolder.get(), Colors.tab_indicator))
        return indicator
    }
    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val titleView = ClipPagerTitleView(context)
        titleView.setPadding(DensityUtils.dp(20), 0, DensityUtils.dp(20), 0)
        titleView.setTextColor(ContextCompat.getColor(AppContextHolder.get(), Colors.tab_text_normal))
        // The clip colour paints the part of the text the indicator covers as it slides.
        titleView.setClipColor(ContextCompat.getColor(AppContextHolder.get(), Colors.tab_text_selected))
        titleView.text = titles[index]
        titleView.textSize = DensityUtils.dp(14).toFloat()
        titleView.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Nothing happens when the pager function returns null.
                pager()?.currentItem = index
            }

        })
        return titleView
    }
}

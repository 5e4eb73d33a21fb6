// Stand-in for MagicIndicator's CommonNavigator (net.lucode.hackware.magicindicator, not served here):
// a horizontally scrolling row of the adapter's title views with its indicator drawn behind them; it
// follows the pager (selection, title transitions, indicator position, keeps the current title in view).
package net.lucode.hackware.magicindicator.buildins.commonnavigator

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import net.lucode.hackware.magicindicator.abs.IPagerNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

/**
 * Lays the adapter's titles in a horizontal scrolling row over its indicator and passes pager
 * events on to both. This stub lacks the library's adjust mode, paddings, scroll pivot and smooth
 * scrolling. Its adapter has no data-set observer, so titles are rebuilt only when the adapter
 * property is set again or the navigator is attached.
 */
class CommonNavigator(context: Context) : FrameLayout(context), IPagerNavigator {

    var adapter: CommonNavigatorAdapter? = null
        set(value) {
            field = value
            if (attached) init()
        }

    /** When true every layout pass selects the current title again (and moves the indicator to it). */
    var isReselectWhenLayout = true

    private val scrollView = HorizontalScrollView(context)
    private val titleContainer = LinearLayout(context)
    private val indicatorContainer = FrameLayout(context)
    private val titles = ArrayList<IPagerTitleView>()
    private val positions = ArrayList<PositionData>()
    private var indicator: IPagerIndicator? = null
    private var attached = false
    private var firstLayout = true
    private var currentIndex = 0
    private var scrollState = ViewPager.SCROLL_STATE_IDLE

    init {
        scrollView.isHorizontalScrollBarEnabled = false
        scrollView.isFillViewport = true
        val content = FrameLayout(context)
        content.addView(indicatorContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        titleContainer.orientation = LinearLayout.HORIZONTAL
        content.addView(titleContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        scrollView.addView(content, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        addView(scrollView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private fun init() {
        titleContainer.removeAllViews()
        indicatorContainer.removeAllViews()
        titles.clear()
        indicator = null
        firstLayout = true
        val adapter = adapter ?: return
        val count = adapter.getCount()
        if (currentIndex >= count) currentIndex = 0
        for (i in 0 until count) {
            val title = adapter.getTitleView(context, i)
            titles.add(title)
            if (title is View) {
                titleContainer.addView(
                    title,
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
                )
            }
        }
        val indicator = adapter.getIndicator(context)
        this.indicator = indicator
        if (indicator is View) {
            indicatorContainer.addView(indicator, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        requestLayout()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (titles.isEmpty()) return
        positions.clear()
        for (i in 0 until titleContainer.childCount) {
            val v = titleContainer.getChildAt(i)
            positions.add(PositionData(v.left, v.top, v.right, v.bottom))
        }
        indicator?.onPositionDataProvide(positions)
        if ((firstLayout || isReselectWhenLayout) && scrollState == ViewPager.SCROLL_STATE_IDLE) {
            firstLayout = false
            onPageSelected(currentIndex)
            onPageScrolled(currentIndex, 0f, 0)
        }
    }

    override fun onAttachToMagicIndicator() {
        attached = true
        init()
    }

    override fun onDetachFromMagicIndicator() {
        attached = false
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val count = titles.size
        if (count == 0) return
        // Each frame calls onLeave, onEnter or onDeselected on every title and always passes
        // leftToRight = true, even while dragging back. The library's navigator works out the
        // direction and sends onDeselected only when a title's state changes.
        for (i in 0 until count) {
            when (i) {
                position -> titles[i].onLeave(i, count, positionOffset, true)
                position + 1 -> titles[i].onEnter(i, count, positionOffset, true)
                else -> titles[i].onDeselected(i, count)
            }
        }
        indicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
        // Keeps the point between the two titles in the middle of the strip.
        if (position in positions.indices) {
            val from = positions[position].horizontalCenter()
            val to = positions.getOrNull(position + 1)?.horizontalCenter() ?: from
            val center = from + (to - from) * positionOffset
            scrollView.scrollTo((center - scrollView.width / 2f).toInt(), 0)
        }
    }

    override fun onPageSelected(position: Int) {
        currentIndex = position
        val count = titles.size
        for (i in 0 until count) {
            if (i == position) titles[i].onSelected(i, count) else titles[i].onDeselected(i, count)
        }
        indicator?.onPageSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        scrollState = state
        indicator?.onPageScrollStateChanged(state)
    }
}

package com.core.uikit.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.view.ViewCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Pull-to-refresh (the SwipeRefreshLayout spinner) plus load-more: when load-more is on, reaching
 * the end of the scrolling content (auto load-more) or pulling up past the end by the footer's
 * height shows a footer spinner at the bottom and calls [OnRefreshListener.onLoadMore]. Both end
 * with [stopRefreshAndLoadMore].
 */
class UiKitRefreshLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    interface OnRefreshListener {
        fun onRefresh() {}
        fun onLoadMore() {}
    }

    private var listener: OnRefreshListener? = null
    private val circleView: View? = if (childCount > 0) getChildAt(0) else null
    private val footer = FrameLayout(context).apply {
        addView(ProgressBar(context, null, android.R.attr.progressBarStyleSmall),
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        visibility = View.GONE
    }
    private var loadMoreEnabled = false
    private var autoLoadMore = true
    private var footerTranslatesContent = false
    private var footerMaxDragRate = 2f
    private var footerHeight = dp(DEFAULT_FOOTER_HEIGHT_DP)
    private var loadingMore = false
    /** How far the footer is pulled in, in px (0 = hidden). */
    private var footerOffset = 0f
    private var footerAnimator: ValueAnimator? = null

    init {
        super.setOnRefreshListener { listener?.onRefresh() }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        attachFooter()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachFooter()
    }

    /** Added after the content, so SwipeRefreshLayout keeps taking the content as its target. */
    private fun attachFooter() {
        if (footer.parent == null) addView(footer)
    }

    private fun content(): View? {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child !== circleView && child !== footer) return child
        }
        return null
    }

    fun setOnRefreshListener(listener: OnRefreshListener?) {
        this.listener = listener
    }

    fun setRefreshEnable(enable: Boolean) {
        isEnabled = enable
    }

    fun setLoadMoreEnable(enable: Boolean) {
        loadMoreEnabled = enable
    }

    fun setEnableLoadMore(enable: Boolean) = setLoadMoreEnable(enable)

    /** Whether reaching the end of the content starts loading more by itself (default on). */
    fun setEnableAutoLoadMore(enable: Boolean) {
        autoLoadMore = enable
    }

    /** Whether the content moves up with the footer instead of being covered by it. */
    fun setEnableFooterTranslationContent(enable: Boolean) {
        footerTranslatesContent = enable
        applyFooterOffset()
    }

    /** How far the footer can be pulled, as a multiple of its height. */
    fun setFooterMaxDragRate(rate: Float) {
        footerMaxDragRate = rate
    }

    /** The footer's height in dp. */
    fun setFooterHeight(heightDp: Float) {
        footerHeight = dp(heightDp)
        requestLayout()
    }

    /** Ends the refresh spinner and a running load-more. */
    fun stopRefreshAndLoadMore() {
        isRefreshing = false
        loadingMore = false
        animateFooterTo(0f)
    }

    private fun startLoadMore() {
        if (!loadMoreEnabled || loadingMore || isRefreshing) return
        loadingMore = true
        animateFooterTo(footerHeight.toFloat())
        listener?.onLoadMore()
    }

    // ---- footer layout ----

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        footer.measure(
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY)
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val height = bottom - top
        footer.layout(0, height - footerHeight, right - left, height)
        applyFooterOffset()
    }

    private fun applyFooterOffset() {
        footer.visibility = if (footerOffset > 0f) View.VISIBLE else View.GONE
        footer.translationY = footerHeight - min(footerOffset, footerHeight.toFloat())
        content()?.translationY = if (footerTranslatesContent) -footerOffset else 0f
    }

    private fun setFooterOffset(offset: Float) {
        footerOffset = max(0f, offset)
        applyFooterOffset()
    }

    private fun animateFooterTo(target: Float) {
        footerAnimator?.cancel()
        if (footerOffset == target) return
        footerAnimator = ValueAnimator.ofFloat(footerOffset, target).apply {
            duration = FOOTER_ANIM_MS
            addUpdateListener { setFooterOffset(it.animatedValue as Float) }
            start()
        }
    }

    // ---- nested scrolling: end of content and pull-up ----

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        val vertical = axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0
        return super.onStartNestedScroll(child, target, axes, type) || (vertical && loadMoreEnabled)
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // Pulling back down first closes a footer that is being pulled up.
        if (dy < 0 && footerOffset > 0f && !loadingMore && type == ViewCompat.TYPE_TOUCH) {
            val take = min(footerOffset, (-dy).toFloat())
            footerAnimator?.cancel()
            setFooterOffset(footerOffset - take)
            consumed[1] -= take.roundToInt()
            return
        }
        super.onNestedPreScroll(target, dx, dy, consumed, type)
    }

    override fun onNestedScroll(
        target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int,
        type: Int, consumed: IntArray
    ) {
        if (dyConsumed + dyUnconsumed > 0 && loadMoreEnabled && !target.canScrollVertically(1)) {
            if (autoLoadMore) {
                startLoadMore()
            } else if (type == ViewCompat.TYPE_TOUCH && dyUnconsumed > 0 && !loadingMore) {
                footerAnimator?.cancel()
                setFooterOffset(min(footerOffset + dyUnconsumed, footerHeight * footerMaxDragRate))
                consumed[1] += dyUnconsumed
                return
            }
        }
        // The refresh spinner only follows a pull down while refreshing is enabled.
        if (dyUnconsumed < 0 && !isEnabled) return
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed)
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        super.onStopNestedScroll(target, type)
        if (type == ViewCompat.TYPE_TOUCH && !loadingMore && footerOffset > 0f) {
            if (footerOffset >= footerHeight) startLoadMore()
            if (!loadingMore) animateFooterTo(0f)
        }
    }

    override fun onDetachedFromWindow() {
        footerAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    private fun dp(value: Float): Int = (value * resources.displayMetrics.density).roundToInt()

    private companion object {
        const val DEFAULT_FOOTER_HEIGHT_DP = 60f
        const val FOOTER_ANIM_MS = 200L
    }
}

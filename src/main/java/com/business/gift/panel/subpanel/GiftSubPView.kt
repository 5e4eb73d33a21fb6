package com.business.gift.panel.subpanel

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.model.InventoryStyle
import app.model.PageType
import com.business.gift.common.widget.GiftRecyclerViewPager
import com.core.common.bean.gift.Gift
import giftpanel.GiftSubPanel
import v3.DensityUtils

/**
 * Base of the gift sub panels: binds its layout on first use, shows the box's gifts in the
 * panel's orientation (a four-column grid, or pages of two rows - one row in the live room) and
 * the empty views, and draws the page dots of the paged layout.
 */
abstract class GiftSubPView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), GiftSubPanel {

    // Setting the style is the panel's first use: its layout is bound then at the latest.
    override var mPanelType: PageType = PageType.PARTY
        set(value) {
            field = value
            ensureBound()
        }
    override var mOrientation: GiftSubPanel.Orientation = GiftSubPanel.Orientation.VERTICAL
        set(value) {
            field = value
            ensureBound()
        }

    /** The gifts shown, in adapter order. */
    protected val mData = ArrayList<Gift>()

    /** Whether the page dots are drawn for a dark background. */
    protected var mIsBlackBg = true

    abstract var mAdapter: GiftSubPanel.Adapter<out RecyclerView.ViewHolder>?

    private var bound = false
    private val indicators = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
    }
    private var pageCount = 0

    private val pageListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) selectIndicator(getRecyclerView().currentPage)
        }
    }

    abstract fun getData(): ArrayList<out Gift>

    abstract fun getNoDataView(): View

    abstract fun getPackageNoDataView(): View

    abstract fun getRecyclerView(): GiftRecyclerViewPager

    /** Inflates the layout into this view (once) and gives its root. */
    abstract fun bindView(): View

    /** One row of pages of four. */
    abstract fun initHorLineView(list: List<Gift>)

    /** Pages of two rows of four. */
    abstract fun initHorView(list: List<Gift>)

    /** A four-column grid. */
    abstract fun initVerView(list: List<Gift>)

    abstract fun refreshView()

    /** Marks the cell of [giftId] as sent [comboCount] times in a row. */
    abstract fun startItemAnimal(giftId: Int, comboCount: Int, lastTimeStamp: Long)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ensureBound()
    }

    protected fun ensureBound() {
        if (bound) return
        bound = true
        bindView()
        addView(indicators, LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(8), Gravity.BOTTOM))
        getRecyclerView().addOnScrollListener(pageListener)
    }

    override fun setData(mode: String?, gifts: List<Gift>?) {
        ensureBound()
        val list = gifts.orEmpty()
        val backpack = mode == InventoryStyle.BACKPACK.value
        getNoDataView().visibility = if (list.isEmpty() && !backpack) View.VISIBLE else View.GONE
        getPackageNoDataView().visibility = if (list.isEmpty() && backpack) View.VISIBLE else View.GONE
        getRecyclerView().visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        indicators.removeAllViews()
        pageCount = 0
        when {
            mOrientation == GiftSubPanel.Orientation.VERTICAL -> initVerView(list)
            mPanelType == PageType.LIVEROOM -> initHorLineView(list)
            else -> initHorView(list)
        }
    }

    override fun refreshData() {
        ensureBound()
        refreshView()
    }

    override fun show() {
        visibility = View.VISIBLE
    }

    override fun hide() {
        visibility = View.GONE
    }

    /** Slots of [size] gifts filled up to whole pages: 10 gifts in pages of 8 take 16. */
    protected fun getFullTotalSize(size: Int): Int {
        val perPage = getRecyclerView().mItemCount
        if (size <= 0 || perPage <= 0) return 0
        return (size + perPage - 1) / perPage * perPage
    }

    /** One dot a page of the [size] slots. */
    protected fun addIndicators(size: Int, isBlackBg: Boolean) {
        indicators.removeAllViews()
        val perPage = getRecyclerView().mItemCount
        pageCount = if (perPage <= 0) 0 else (size + perPage - 1) / perPage
        if (pageCount <= 1) return
        val dot = DensityUtils.dp2px(5)
        repeat(pageCount) {
            indicators.addView(View(context).apply {
                background = GradientDrawable().apply { shape = GradientDrawable.OVAL }
                tag = isBlackBg
            }, LinearLayout.LayoutParams(dot, dot).apply { setMargins(dot / 2, 0, dot / 2, 0) })
        }
        selectIndicator(0)
    }

    /** Goes back to the first page after new data. */
    protected fun resetIndex() {
        getRecyclerView().scrollToPosition(0)
        selectIndicator(0)
    }

    private fun selectIndicator(page: Int) {
        for (i in 0 until indicators.childCount) {
            val view = indicators.getChildAt(i)
            val dark = view.tag == true
            val color = when {
                i == page -> if (dark) Color.WHITE else Color.DKGRAY
                else -> if (dark) Color.parseColor("#66FFFFFF") else Color.LTGRAY
            }
            (view.background as? GradientDrawable)?.setColor(color)
        }
    }
}

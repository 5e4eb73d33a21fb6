package com.business.gift.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * The gift grid of a sub panel. In the horizontal layouts it pages: [mItemCount] gifts a page,
 * four columns wide, so an item is a quarter of the width.
 */
class GiftRecyclerViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /** Gifts on one page: 8 (two rows) unless set. */
    var mItemCount: Int = 8
        private set

    fun setMItemCount(count: Int) {
        mItemCount = count
    }

    /** The width of one gift cell in the paged layouts. */
    val itemWidth: Int
        get() = (width - paddingLeft - paddingRight) / COLUMNS

    /** The page that is mostly on screen. */
    val currentPage: Int
        get() = if (width == 0) 0 else (computeHorizontalScrollOffset() + width / 2) / width

    companion object {
        const val COLUMNS = 4
    }
}

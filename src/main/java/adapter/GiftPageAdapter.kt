package adapter

import androidx.recyclerview.widget.RecyclerView
import giftpanel.GiftSubPanel

/**
 * A gift adapter for the paged layouts: it has [cellCount] cells (whole pages; cells past the
 * gifts are empty) of [cellWidth] pixels each. The grid layout ignores both.
 */
abstract class GiftPageAdapter : GiftSubPanel.Adapter<RecyclerView.ViewHolder>() {
    protected var cellCount = 0
    protected var cellWidth = 0

    fun setTotalSize(size: Int) {
        cellCount = size
    }

    fun setItemWidth(width: Int) {
        cellWidth = width
    }

    override fun getItemCount(): Int =
        if (orientation == GiftSubPanel.Orientation.HORIZONTAL) maxOf(cellCount, data.size) else data.size
}

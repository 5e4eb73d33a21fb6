package drag

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * What a drag-to-reorder list decides: which directions an item may move ([drag flags, swipe flags];
 * an empty array keeps it in place), whether a move is done, and what happens when an item is let go.
 */
interface DragListener {
    fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Array<Int> =
        arrayOf(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)

    fun onMove(srcPosition: Int, targetPosition: Int): Boolean

    fun onClearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {}
}

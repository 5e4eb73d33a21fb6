/*
 * Wraps ItemTouchHelper with setters that change the shared DragCallback's switches, which
 * ItemTouchHelper consults on later gestures.
 */
package drag

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** Drag-to-reorder for a RecyclerView. */
class DragItemTouchHelper(private val callback: DragCallback) : ItemTouchHelper(callback) {
    /**
     * Passing null detaches from the current list.
     */
    fun attach(recyclerView: RecyclerView?) = attachToRecyclerView(recyclerView)

    fun setDragEnabled(enabled: Boolean) {
        callback.dragEnabled = enabled
    }

    fun setSwipeEnabled(enabled: Boolean) {
        callback.swipeEnabled = enabled
    }
}

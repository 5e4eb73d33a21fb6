/*
 * Adapts a DragListener to ItemTouchHelper. The listener chooses the allowed directions and
 * performs moves, while the two switches here gate long-press drag and swipe.
 */
package drag

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** ItemTouchHelper's callback over a DragListener; drag starts on long press, swipe is off unless enabled. */
class DragCallback(private val listener: DragListener) : ItemTouchHelper.Callback() {
    var dragEnabled = true
    var swipeEnabled = false

    /**
     * The listener's array is [drag, swipe]. An empty array means no movement, and a missing
     * second entry means no swipe; for example, arrayOf(UP or DOWN) allows vertical drag only.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val flags = listener.getMovementFlags(recyclerView, viewHolder)
        if (flags.isEmpty()) return 0
        return makeMovementFlags(flags[0], flags.getOrElse(1) { 0 })
    }

    /**
     * Either position can be RecyclerView.NO_POSITION (-1) when a holder is no longer bound.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean =
        listener.onMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        listener.onClearView(recyclerView, viewHolder)
    }

    override fun isLongPressDragEnabled(): Boolean = dragEnabled

    override fun isItemViewSwipeEnabled(): Boolean = swipeEnabled
}

package app.shared.main.widget

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.shared.main.widget.list.ItemAdapter

/**
 * Lets the user reorder [adapter]'s items by dragging them in any direction (a grid). When a drag ends somewhere
 * else than it began, the adapter's listener hears the move once.
 */
class ItemDragCallback(private val adapter: ItemAdapter<*>) : ItemTouchHelper.Callback() {

    /** Whether a long press starts a drag. */
    var longPressEnabled = false

    private var dragFrom = -1
    private var dragTo = -1

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val from = viewHolder.adapterPosition
        val to = target.adapterPosition
        if (from < 0 || to < 0 || from >= adapter.dataCount || to >= adapter.dataCount) {
            return false
        }
        if (dragFrom == -1) {
            dragFrom = from
        }
        dragTo = to
        adapter.moveItem(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun isLongPressDragEnabled(): Boolean = longPressEnabled

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        if (dragFrom != -1 && dragFrom != dragTo) {
            adapter.listener.onItemMoved(dragFrom, dragTo)
        }
        dragFrom = -1
        dragTo = -1
    }
}

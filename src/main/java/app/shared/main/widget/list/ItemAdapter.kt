package app.shared.main.widget.list

import app.ui.list.ViewTyped
import app.ui.list.ViewTypeAdapter
import java.util.Collections

/** A list adapter whose items can be reordered by dragging; [listener] hears each finished drag. */
class ItemAdapter<T : ViewTyped>(val listener: ItemMoveListener) : ViewTypeAdapter<T>() {

    /** Moves the item at [fromPosition] to [toPosition] and shows the move. */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        Collections.swap(items, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }
}

package app.shared.main.widget.list

import app.ui.list.ViewTyped
import app.ui.list.ViewTypeAdapter
import java.util.Collections

/** A list adapter whose items can be reordered by dragging; [listener] hears each finished drag. */
class ItemAdapter<T : ViewTyped>(val listener: ItemMoveListener) : ViewTypeAdapter<T>() {

    /** Moves the item at [fromPosition] to [toPosition] and shows the move. */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            Collections.rotate(items.subList(fromPosition, toPosition + 1), -1)
        } else {
            Collections.rotate(items.subList(toPosition, fromPosition + 1), 1)
        }
        notifyItemMoved(fromPosition, toPosition)
    }
}

package app.shared.main.widget.list

/** Hears that the user dragged a list item from one position to another. */
interface ItemMoveListener {
    fun onItemMoved(fromPosition: Int, toPosition: Int)
}

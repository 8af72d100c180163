package app.ui.list.diff

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import app.chat.message.ChatMessageItem
import app.ui.list.MultiTypeAdapter

/**
 * A message list whose rows change by diffing: each new list ([MessageItemFactory.create]) is
 * compared with the shown one off the main thread, then committed to the adapter.
 */
interface MessageListController {

    val differ: Differ

    /** Told once a submitted list is on screen. */
    interface MessageScrollCallback {
        fun onCommitted()
    }

    /** A list to show and whom to tell once it is shown. */
    class Submission(val items: List<ChatMessageItem>, val callback: MessageScrollCallback?)

    /** Diffs each submitted list against the shown one and keeps the adapter's items to the shown list. */
    class Differ(private val adapter: MultiTypeAdapter<ChatMessageItem>) {

        private val differ = AsyncListDiffer(adapter, ItemCallback)

        fun submit(submission: Submission) {
            differ.submitList(ArrayList(submission.items)) {
                adapter.items = differ.currentList
                submission.callback?.onCommitted()
            }
            adapter.items = differ.currentList
        }
    }

    /** Rows are the same row when they show the same message in the same kind of row. */
    object ItemCallback : DiffUtil.ItemCallback<ChatMessageItem>() {
        override fun areItemsTheSame(oldItem: ChatMessageItem, newItem: ChatMessageItem): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: ChatMessageItem, newItem: ChatMessageItem): Boolean =
            oldItem === newItem || oldItem.message.state == newItem.message.state && oldItem.state == newItem.state
    }
}


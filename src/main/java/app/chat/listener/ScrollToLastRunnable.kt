/*
 * Runs as a Runnable and reads the adapter's item count only when it runs, so it sees the rows
 * present at that moment.
 */
package app.chat.listener

import androidx.recyclerview.widget.RecyclerView
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.chat.controller.ChatViewController

/** Scrolls the message list to its last row. */
class ScrollToLastRunnable(private val controller: ChatViewController) : Runnable {
    override fun run() {
        val count = controller.messageAdapter.itemCount
        // An empty list has no last position; with 5 rows it scrolls to position 4.
        if (count > 0) {
            controller.activity.findViewById<RecyclerView>(R.id.message_recyclerview)?.scrollToPosition(count - 1)
        }
    }
}

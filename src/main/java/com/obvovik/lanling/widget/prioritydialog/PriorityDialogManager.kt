package com.obvovik.lanling.widget.prioritydialog

import androidx.lifecycle.lifecycleScope
import com.obvovik.base.app.App
import app.dialog.priority.PriorityDialog
import java.util.PriorityQueue

class PriorityDialogManager {

    companion object {
        val instance by lazy {
            PriorityDialogManager()
        }
    }

    /**
     * Reversed subtraction puts the larger priority at the head: with 3 and 5 queued, 5 is shown
     * first.
     */
    val priorityComparator: Comparator<PriorityDialog> = Comparator { o, o1 ->
        o1.priority - o.priority
    }

    val dialogQueue = PriorityQueue<PriorityDialog>(11, priorityComparator)

    fun showNext() {
        // Drop the dialog at the head of the queue, then show the next one with the highest priority
        dialogQueue.poll()
        if (dialogQueue.isEmpty()) {
            return
        }

        // Without a top activity the new head stays queued and unshown.
        val topActivity = App.getInstance().topActivity ?: return

        topActivity.lifecycleScope.launchWhenCreated {
            dialogQueue.peek().onShow()
        }
    }
}

package app.dialog.priority

import com.obvovik.lanling.widget.prioritydialog.PriorityDialogManager

abstract class PriorityDialog(val priority: Int) {
    abstract fun onShow()

    /**
     * Only the queue head is shown; a dialog queued behind another is not shown by this call.
     */
    fun show() {
        PriorityDialogManager.instance
            .dialogQueue.run {
                offer(this@PriorityDialog)
                // Only show right away when this dialog is at the head of the queue
                if (peek() == this@PriorityDialog) {
                    onShow()
                }
            }
    }

}

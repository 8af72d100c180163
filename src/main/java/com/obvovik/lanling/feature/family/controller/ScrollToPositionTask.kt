/*
 * Scroll callback that, once the message list commits, posts a delayed scroll of the message
 * RecyclerView to the index held in a shared IntRef.
 */
package com.obvovik.lanling.feature.family.controller

import androidx.recyclerview.widget.RecyclerView
import app.ui.list.diff.MessageListController
import com.normevo.aiyu.R
import kotlin.jvm.internal.Ref
import platform.core.kit.thread.Dispatcher

class ScrollToPositionTask(
    private val controller: FamilyViewController,
    private val ref: Ref.IntRef,
    private val list: List<Any>
) : MessageListController.MessageScrollCallback {
    /**
     * The IntRef is read only when the runnable runs, not when this task is built.
     */
    override fun onCommitted() {
        Dispatcher.postDelayed(ScrollToPositionRunnable(this), 50)
    }

    private class ScrollToPositionRunnable(
        private val task: ScrollToPositionTask
    ) : Runnable {
        override fun run() {
            // Example: with 10 items, index 3 scrolls, while index 0 or 10 does nothing.
            if (task.ref.element > 0 && task.ref.element < task.list.size) {
                task.controller.activity.findViewById<RecyclerView>(R.id.message_recyclerview)
                    .scrollToPosition(task.ref.element)
            }
        }
    }
}

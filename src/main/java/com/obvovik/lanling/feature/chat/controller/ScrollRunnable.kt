/*
 * Scrolls the message list to the position in the task's shared IntRef, read when the runnable
 * runs.
 */
package com.obvovik.lanling.feature.chat.controller

import androidx.recyclerview.widget.RecyclerView
import com.obvovik.lanling.R

internal class ScrollRunnable(private val task: ScrollToPositionTask) : Runnable {
    override fun run() {
        // Position 0 is skipped, as is anything at or past list.size; with 20 items, positions 1
        // to 19 scroll.
        if (task.ref.element > 0 && task.ref.element < task.list.size) {
            val recyclerview = task.controller.activity.findViewById<RecyclerView>(R.id.message_recyclerview)
            recyclerview.scrollToPosition(task.ref.element)
        }
    }
}

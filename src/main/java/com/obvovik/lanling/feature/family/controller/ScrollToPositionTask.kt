package com.obvovik.lanling.feature.family.controller

import androidx.recyclerview.widget.RecyclerView
import app.main.base.message.view.list.controller.MessageListController
import com.obvovik.lanling.R
import kotlin.jvm.internal.Ref
import p0.a.a.e.f

class ScrollToPositionTask(
    private val controller: FamilyViewController,
    private val ref: Ref.IntRef,
    private val list: List<Any>
) : MessageListController.MessageScrollCallback() {
    override fun onComplete() {
        // Delayed by 50 ms, and the position is read when the runnable fires, not now.
        f.c.postDelayed(ScrollToPositionRunnable(this), 50)
    }

    private class ScrollToPositionRunnable(
        private val task: ScrollToPositionTask
    ) : Runnable {
        override fun run() {
            // Only positions 1 to size - 1 scroll; 0 and out-of-range values do nothing.
            if (task.ref.element > 0 && task.ref.element < task.list.size) {
                task.controller.activity.findViewById<RecyclerView>(R.id.message_recyclerview)
                    .e(task.ref.element)
            }
        }
    }
}

/*
 * Callback for the message list controller: after an update is committed, it posts a
 * ScrollRunnable with a delay of 50 and passes itself, so the runnable reads the controller, the
 * position ref and the list.
 */
package com.obvovik.lanling.feature.chat.controller

import app.ui.list.diff.MessageListController
import kotlin.jvm.internal.Ref
import platform.core.kit.thread.Dispatcher

internal class ScrollToPositionTask(val controller: ChatViewController, val ref: Ref.IntRef, val list: List<*>) :
        MessageListController.MessageScrollCallback {
    override fun onCommitted() {
        val scrollRunnable = ScrollRunnable(this)
        Dispatcher.postDelayed(scrollRunnable, 50)
    }
}

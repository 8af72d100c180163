package com.obvovik.lanling.feature.chat.controller

import app.core.base.ui.message.list.controller.MessageListController
import kotlin.jvm.internal.Ref
import p0.a.a.e.f

/**
 * The index is read from the shared IntRef only when the delayed scroll runs, so later writes to
 * it still apply.
 */
internal class ScrollToPositionTask(val controller: ChatViewController, val ref: Ref.IntRef, val list: List<*>) :
        MessageListController.MessageScrollCallback() {
    override fun onComplete() {
        val scrollRunnable = ScrollRunnable(this)
        // The scroll is posted 50 ms after onComplete rather than run inline.
        f.c.postDelayed(scrollRunnable, 50)
    }
}

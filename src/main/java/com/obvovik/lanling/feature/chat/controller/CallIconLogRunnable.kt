package com.obvovik.lanling.feature.chat.controller

import common.util.ViewUtils as i0

/**
 * Second callback for requestAudioAndCameraPermission; it logs the call icon click with result
 * without_permission.
 */
internal object CallIconLogRunnable : Runnable {
    override fun run() {
        i0.createEvent("chat_call_icon_click").also { i0.putParam(it, "result", "without_permission"); i0.report(it) }
    }
}

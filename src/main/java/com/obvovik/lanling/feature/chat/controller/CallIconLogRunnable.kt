package com.obvovik.lanling.feature.chat.controller

import d.f.a.a.a

/**
 * Second callback for requestAudioAndCameraPermission; it logs the call icon click with result
 * without_permission.
 */
internal object CallIconLogRunnable : Runnable {
    override fun run() {
        a.c("without_permission", "result", "chat_call_icon_click", "result", "without_permission")
    }
}

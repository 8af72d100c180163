package com.obvovik.lanling.feature.chat.controller

import d.f.a.a.a

/**
 * Second callback for requestAudioAndCameraPermission on the video call tip; it logs the result
 * without_permission.
 */
internal object VideoCallTipLogRunnable : Runnable {
    override fun run() {
        a.c("without_permission", "result", "chat_video_call_tip_click", "result", "without_permission")
    }
}

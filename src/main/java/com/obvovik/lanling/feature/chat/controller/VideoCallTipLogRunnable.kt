package com.obvovik.lanling.feature.chat.controller

import common.util.ViewUtils as i0

/**
 * Second callback for requestAudioAndCameraPermission on the video call tip; it logs the result
 * without_permission.
 */
internal object VideoCallTipLogRunnable : Runnable {
    override fun run() {
        i0.createEvent("chat_video_call_tip_click").also { i0.putParam(it, "result", "without_permission"); i0.report(it) }
    }
}

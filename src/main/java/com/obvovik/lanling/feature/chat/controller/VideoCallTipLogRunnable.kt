/*
 * Reports "chat_video_call_tip_click" with result "without_permission", and is passed by
 * VideoCallTipClickListener with its permission request.
 */
package com.obvovik.lanling.feature.chat.controller

import common.util.ViewUtils

internal object VideoCallTipLogRunnable : Runnable {
    override fun run() {
        ViewUtils.createEvent("chat_video_call_tip_click").also { ViewUtils.putParam(it, "result", "without_permission"); ViewUtils.report(it) }
    }
}

/*
 * Reports "chat_call_icon_click" with result "without_permission", and is passed by
 * CallIconClickListener along with its permission request.
 */
package com.obvovik.lanling.feature.chat.controller

import common.util.ViewUtils

internal object CallIconLogRunnable : Runnable {
    override fun run() {
        ViewUtils.createEvent("chat_call_icon_click").also { ViewUtils.putParam(it, "result", "without_permission"); ViewUtils.report(it) }
    }
}

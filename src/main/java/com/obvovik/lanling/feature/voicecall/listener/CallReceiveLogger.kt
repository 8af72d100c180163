/*
 * Reports a "video_call_receive" analytics event from a Pair of Booleans: the foreground state and
 * whether the call came from a push.
 */
package com.obvovik.lanling.feature.voicecall.listener

import app.callback.EventListener
import common.util.ViewUtils

object CallReceiveLogger : EventListener<Any> {
    override fun onEvent(t: Any?) {
        // The casts are unchecked, so a null, a non-Pair or a non-Boolean member throws.
        val pair = t as Pair<*, *>
        val isForeground = pair.first as Boolean
        val isFromPush = pair.second as Boolean
        ViewUtils.report(
            ViewUtils.createEvent("video_call_receive").apply {
                ViewUtils.putParam(this, "is_foreground", isForeground)
                ViewUtils.putParam(this, "is_from_push", isFromPush)
            }
        )
    }
}

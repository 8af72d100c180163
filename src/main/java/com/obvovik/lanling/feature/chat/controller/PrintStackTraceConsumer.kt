package com.obvovik.lanling.feature.chat.controller

import w0.b.e0.g

/**
 * Only Throwable values are expected; any other value fails the cast with ClassCastException.
 */
internal object PrintStackTraceConsumer : g<Any> {
    override fun accept(t: Any) {
        (t as Throwable).printStackTrace()
    }
}

package com.obvovik.lanling.feature.family.controller

import w0.b.e0.g

/**
 * Only prints the stack trace; no other logging happens here.
 */
object StackTraceLoggingConsumer : g<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}

package com.obvovik.lanling.feature.family.controller

import io.reactivex.functions.Consumer as g

/**
 * Only prints the stack trace; no other logging happens here.
 */
object StackTraceLoggingConsumer : g<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}

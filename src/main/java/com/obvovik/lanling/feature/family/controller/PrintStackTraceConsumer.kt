package com.obvovik.lanling.feature.family.controller

import w0.b.e0.g

/**
 * Stateless error handler; it only prints the stack trace and never rethrows.
 */
object PrintStackTraceConsumer : g<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}

/*
 * Prints the stack trace of each value it receives, which must be a Throwable for the cast to
 * succeed.
 */
package com.obvovik.lanling.feature.chat.controller

import io.reactivex.functions.Consumer

internal object PrintStackTraceConsumer : Consumer<Any> {
    override fun accept(t: Any) {
        (t as Throwable).printStackTrace()
    }
}

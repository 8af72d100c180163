/*
 * RxJava error consumer that prints each received throwable's stack trace.
 */
package com.obvovik.lanling.feature.family.controller

import io.reactivex.functions.Consumer

object StackTraceLoggingConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}

package com.obvovik.lanling.feature.profile.activity

import io.reactivex.functions.Consumer as g

/**
 * Prints the stack trace of each item. Items that are not a Throwable throw ClassCastException.
 */
object StackTraceConsumer : g<Any>{
  override fun accept(t: Any) {
    (t as Throwable).printStackTrace()
  }
}

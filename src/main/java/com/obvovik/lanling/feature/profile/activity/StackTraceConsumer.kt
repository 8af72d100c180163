/*
 * Rx consumer that casts each item to Throwable and prints its stack trace.
 */
package com.obvovik.lanling.feature.profile.activity

import io.reactivex.functions.Consumer

object StackTraceConsumer : Consumer<Any>{
  override fun accept(t: Any) {
    (t as Throwable).printStackTrace()
  }
}

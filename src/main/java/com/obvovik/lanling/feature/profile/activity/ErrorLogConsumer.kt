/*
 * Rx consumer that casts each item to Throwable and prints its stack trace for types 0 to 2; any
 * other type throws NullPointerException.
 */
package com.obvovik.lanling.feature.profile.activity

import io.reactivex.functions.Consumer

class ErrorLogConsumer<T>(private val type: Int) : Consumer<T> {
  override fun accept(t: T) {
    when (type) {
      0 -> (t as Throwable).printStackTrace()
      1 -> (t as Throwable).printStackTrace()
      2 -> (t as Throwable).printStackTrace()
      else -> throw NullPointerException()
    }
  }

  companion object {
    @JvmField val errorLogger = ErrorLogConsumer<Any>(0)
    @JvmField val warnLogger = ErrorLogConsumer<Any>(1)
    @JvmField val failLogger = ErrorLogConsumer<Any>(2)
  }
}

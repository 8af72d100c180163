/*
 * Prints the stack trace of the received value after casting it to Throwable.
 */
package app.register.ui

import io.reactivex.functions.Consumer

object ThrowableLogConsumer : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(throwable: Any) {
        (throwable as Throwable).printStackTrace()
    }
}

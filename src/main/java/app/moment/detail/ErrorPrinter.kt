/*
 * Rx error consumer that only prints the throwable's stack trace.
 */
package app.moment.detail

import io.reactivex.functions.Consumer

object ErrorPrinter : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        error.printStackTrace()
    }
}

/*
 * Error consumer for the countdown subscription. It only prints the stack trace.
 */
package app.login.ui

import io.reactivex.functions.Consumer

object ErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}

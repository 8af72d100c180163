/*
 * Error consumer that casts whatever it receives to Throwable and prints its stack trace.
 */
package app.visitor.accost

import io.reactivex.functions.Consumer

internal object PrintStackConsumer : Consumer<Any> {
    override fun accept(obj: Any?) {
        ((obj as Throwable).printStackTrace())
    }
}

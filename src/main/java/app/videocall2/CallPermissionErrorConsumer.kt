/*
 * Error handler for the permission request that casts the error to Throwable and prints its stack
 * trace.
 */
package app.videocall2

import io.reactivex.functions.Consumer

internal object CallPermissionErrorConsumer : Consumer<Any?> {
    override fun accept(obj: Any?) {
        val err = obj as Throwable
        err.printStackTrace()
    }
}

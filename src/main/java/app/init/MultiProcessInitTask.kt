/*
 * Runnable that calls MultiProcessInitializer.initialize with the stored context.
 */
package app.init

import android.content.Context

class MultiProcessInitTask(private val initializer: MultiProcessInitializer, private val context: Context) : Runnable {
    override fun run() {
        initializer.initialize(context)
    }
}

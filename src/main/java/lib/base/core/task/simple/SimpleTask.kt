package lib.base.core.task.simple

import `in`.srain.cube.concurrent.SimpleTask as CubeSimpleTask

/**
 * A task of two steps: [background] runs on the worker thread that runs the task, then [onDone] runs on the main
 * thread, unless the task was cancelled.
 */
class SimpleTask(private val background: () -> Unit, private val onDone: Runnable) : CubeSimpleTask() {

    override fun doInBackground() {
        background()
    }

    override fun onFinish(canceled: Boolean) {
        if (!canceled) {
            onDone.run()
        }
    }
}

/*
 * Runs the fallback in SimpleTask's background step. Then onFinish resets the view and calls the
 * fetcher again, refreshing the view only if that retry still finds no conversation.
 */
package app.chat.launch

import app.callback.ValueSupplier
import `in`.srain.cube.concurrent.SimpleTask

internal class ChatIntentCallback(
        private val presenter: FamilyRoomPresenter,
        private val fallback: Runnable,
        private val fetcher: ValueSupplier<Boolean>
) : SimpleTask() {

    override fun onFinish(finished: Boolean) {
        presenter.view.onReset()
        if (!fetcher.get()) presenter.view.onRefresh()
    }

    override fun doInBackground() {
        fallback.run()
    }
}

package app.chat.launch

import app.callback.g
import p0.a.a.e.f

internal class ChatIntentCallback(
        private val presenter: FamilyRoomPresenter,
        private val fallback: Runnable,
        private val fetcher: g<Boolean>
) : f() {

    /**
     * Resets the view, repeats the cache lookup, and refreshes only if it still misses.
     */
    override fun a(finished: Boolean) {
        presenter.view.onReset()
        if (!fetcher.get()) presenter.view.onRefresh()
    }

    /**
     * Runs the fallback task and nothing else.
     */
    override fun b() {
        fallback.run()
    }
}

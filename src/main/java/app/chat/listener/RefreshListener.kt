/*
 * Passes a pull-to-refresh gesture on to the shared MessageCache for whichever chat the presenter
 * holds when the pull happens.
 */
package app.chat.listener

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.chat.paging.MessageCache
import com.obvovik.lanling.feature.chat.controller.ChatViewController

/** Pulling the list down loads the page of older messages. */
class RefreshListener(private val controller: ChatViewController) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        val chatId = controller.presenter.intentModel?.chatToken?.chatId
        // With no intent model, no token or an empty chat id there is nothing to page, so the pull
        // does nothing.
        if (chatId.isNullOrEmpty()) return
        MessageCache.instance.loadLatest(chatId)
    }
}

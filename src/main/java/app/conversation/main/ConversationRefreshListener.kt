package app.conversation.main

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.obvovik.lanling.feature.conversation.data.ConversationListData

/**
 * 下拉刷新会话列表
 */
object ConversationRefreshListener : SwipeRefreshLayout.OnRefreshListener {
    /**
     * Called when a swipe gesture triggers a refresh.
     */
    override fun onRefresh() {
        // This only starts a request. The spinner stops when ConversationListUpdateEvent arrives.
        ConversationListData.getInstance().requestMixList()
    }
}

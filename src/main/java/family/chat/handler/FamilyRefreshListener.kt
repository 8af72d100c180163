/*
 * On pull-to-refresh, loads the latest messages of the current conversation through the shared
 * message cache.
 */
package family.chat.handler

import android.text.TextUtils
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.chat.paging.MessageCache
import com.obvovik.lanling.feature.family.controller.FamilyViewController

/**
 * 下拉刷新时按会话 id 加载消息
 */
class FamilyRefreshListener(val controller: FamilyViewController) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        val intent = controller.chatController!!.chatIntent
        val uuid = intent?.chatToken?.chatId
        // Returns without loading when there is no chat intent or the chat id is null or empty.
        if (intent == null || uuid == null || TextUtils.isEmpty(uuid)) return
        MessageCache.instance.loadLatest(uuid)
    }
}

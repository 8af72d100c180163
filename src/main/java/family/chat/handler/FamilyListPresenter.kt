/*
 * Declares the family list controller and, in its companion, the tags and the history loader used
 * by the family event handlers. loadChatHistory subscribes on the main thread to a roam-message
 * stream with three callbacks. Each batch re-runs loadChatHistory from that batch's nextTime to
 * the same now, errors are printed, and completion runs FamilyConversationOpener for the chat.
 */
package family.chat.handler

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.list.MultiTypeAdapter
import app.ui.list.RequestPagedLoader
import base.ui.list.BaseListController
import d.a.a.a.b.family.FamilyListItem
import im.client.IMClient
import common.util.ViewUtils

class FamilyListPresenter(
        context: Context,
        listData: RequestPagedLoader<FamilyListItem, Any>,
        adapter: MultiTypeAdapter<FamilyListItem>,
        refreshLayout: SwipeRefreshLayout?,
        recyclerView: RecyclerView?
) : BaseListController<FamilyListItem, Any>(context, listData, adapter, refreshLayout, recyclerView) {

    companion object {
        @JvmStatic
        val EMPTY_TAG = Any()

        /** Tags the main page's own family visits (MainEventHandler). */
        @JvmStatic
        val requestTag = Any()

        @JvmStatic
        fun loadChatHistory(chatId: String, start: Long, now: Long) {
            // start and now are both timestamps; FamilyMainEventHandler passes now minus one day,
            // in milliseconds, as start.
            IMClient.instance.fetchRoamMessages(chatId, start, now)
                    .compose { ViewUtils.observableToMain(it) }
                    .subscribe(
                            /**
                             * 每批结果返回后，从其起点继续加载到 now
                             */
                            FamilyChatLoadAction(chatId, now),
                            /**
                             * 发生异常时的处理
                             */
                            PrintErrorConsumer,
                            /**
                             * 正常完成时的处理，这里打开对应的 conversation
                             */
                            FamilyConversationOpener(chatId)
                    )
        }
    }
}

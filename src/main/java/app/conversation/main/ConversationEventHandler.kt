/*
 * Reacts on the main thread to three bus events for the conversation tab's MessageFragment: it
 * reloads the adapter from the shared conversation list data and stops the pull-to-refresh
 * spinner, opens the first matching one-to-one chat, and loads the entry icon into the dating hall
 * image. Each handler reads views through requireView, so events must arrive while the fragment's
 * view exists.
 */
package app.conversation.main

import android.widget.ImageView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import chat.list.item.SingleChatItem

import common.util.ViewUtils

import com.normevo.aiyu.R
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.conversation.ConversationListUpdateEvent
import com.obvovik.lanling.event.conversation.JumpToManChatEvent
import com.obvovik.lanling.event.main.EntrySettingEvent
import com.obvovik.lanling.feature.conversation.data.ConversationListData
import com.obvovik.lanling.router.Router

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 消息列表的事件监听
 */
class ConversationEventHandler constructor(private val fragment: MessageFragment) :
    SimpleEventHandler() {

    /**
     * 返回消息列表，更新adapter的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConversationListUpdateEvent) {
        //会话列表的刷新
        val swipeRefreshLayout =
            fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        swipeRefreshLayout.isRefreshing = false
        // The adapter gets a fresh ArrayList copy, so later changes to the shared data's list do
        // not alter its items until the next update, and the whole list is then rebound.
        fragment.adapter.setItems(ArrayList(ConversationListData.getInstance().conversationItems()))
        fragment.adapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: JumpToManChatEvent) {
        val items = fragment.adapter.items ?: return
        for (item in items) {
            if (item is SingleChatItem) {
                // Only the first match opens a chat, and entries of type "helper" are skipped;
                // with no match nothing happens.
                if (item.isSingle && item.user.isMale && (item.entity.type != "helper")) {
                    Router.instance.openChat("", item.entity.chatId, "chat")
                    break
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EntrySettingEvent) {
        ViewUtils.loadImage(
            fragment.requireView().findViewById<ImageView>(R.id.iv_dating_hall),
            event.getChatroomEntry().icon
        )
    }

}

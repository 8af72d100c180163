/*
 * Shows the conversation list in a RecyclerView with pull-to-refresh and three entry images above
 * it. onViewReady maps item view types to holder classes, wires the refresh listener and entry
 * clicks, binds a ConversationEventHandler for this fragment on the app event bus, and sends the
 * entry-setting request. The handler works on the public adapter and on this fragment's views,
 * which is why it is given the fragment itself.
 */
package app.conversation.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.main.EntrySettingEvent
import com.obvovik.lanling.feature.conversation.viewholder.MainChatRoomViewHolder
import com.obvovik.lanling.feature.conversation.viewholder.MainConversationViewHolder
import com.obvovik.lanling.feature.conversation.viewholder.MainFamilyEntryViewHolder
import com.obvovik.lanling.feature.conversation.viewholder.MainFamilyViewHolder
import com.obvovik.lanling.feature.conversation.viewholder.MainVoiceRoomViewHolder

import app.chat.remind.ChatRemindBgStartHolder
import app.chat.remind.ChatRemindNotificationHolder
import app.config.ApiUrls
import app.base.BaseFragment
import app.ui.list.ViewTypeAdapter
import app.util.ActivityHolder

import chat.list.item.ConversationItem

import unnamed.RecommendClickListener

// fragment里面的fragment
class MessageFragment : BaseFragment() {
    /**
     * Shared with ConversationEventHandler, which replaces its items on list updates and scans
     * them for chat jumps.
     */
    val adapter = ViewTypeAdapter<ConversationItem>()

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        // Each call ties a view type number to one holder class; types 1 to 7 are all registered
        // here.
        adapter.addHolderCreator(
            1,
            null,
            MainConversationViewHolder::class.java,
            20
        )
        adapter.addHolderCreator(
            2,
            null,
            MainFamilyViewHolder::class.java, 1
        )
        adapter.addHolderCreator(
            3,
            null,
            MainFamilyEntryViewHolder::class.java, 1
        )
        adapter.addHolderCreator(
            6,
            null,
            MainChatRoomViewHolder::class.java, 1
        )
        adapter.addHolderCreator(
            7,
            null,
            MainVoiceRoomViewHolder::class.java, 1
        )
        adapter.addHolderCreator(
            4,
            null,
            ChatRemindNotificationHolder::class.java, 1
        )
        adapter.addHolderCreator(
            5,
            null,
            ChatRemindBgStartHolder::class.java, 1
        )

        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
            .setOnRefreshListener(ConversationRefreshListener)
        //三个入口的监听器
        requireView().findViewById<ImageView>(R.id.iv_dating_hall)
            .setOnClickListener(RecommendClickListener(0, this))
        requireView().findViewById<ImageView>(R.id.iv_dynamic_plaza)
            .setOnClickListener(RecommendClickListener(1, this))
        requireView().findViewById<ImageView>(R.id.iv_family)
            .setOnClickListener(RecommendClickListener(2, this))

        // The handler is built with this fragment so its subscribers can reach the adapter and
        // views.
        AppEventBus.bindContainerAndHandler(this, ConversationEventHandler(this))

        //先显示刷新状态，再请求入口配置
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing =
            true
        val requestTag = Any()
        // The request is typed with EntrySettingEvent, the same event the handler subscribes to
        // for loading the dating hall icon; the new Any only serves as its tag.
        val request = JsonEventRequest(requestTag, EntrySettingEvent::class.java)
        val requestUrl = request.getRequestData()
        requestUrl.setRequestUrl(ApiUrls.ENTRY_SETTING_URL)
        request.enqueue()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return layoutInflater.inflate(R.layout.main_conversation_message_fragment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Tracks the page-enter event each time the page becomes visible, never when it is hidden.
        if (isVisibleToUser) {
            ActivityHolder.trackEvent(
                "message",
                "type",
                "main_conversation_page_enter",
                "type",
                "message"
            )
        }
    }

}

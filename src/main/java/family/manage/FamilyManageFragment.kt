/*
 * Lists a chat room's members in a RecyclerView so some can be selected, with subclasses choosing
 * the sex filter through getSexType. When the view is ready, it registers the item holder and
 * attaches the adapter. It then builds a MemberListLoader from the chatroom_id argument and a
 * controller around it, binds an event handler for that controller to the context, and starts
 * loading. getSelectedUsers later reads the selection back from the adapter's items.
 */
package family.manage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import chat.member.GiftReceiverItemHolder
import chat.member.MemberDiffCallbackFactory
import app.chatroom.memberlist.MemberListLoader
import app.chatroom.listeners.ChatRoomMemberListController
import app.chatroom.listeners.MemberListEventHandler
import app.base.BaseFragment
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.chatroom.model.MemberItem
import java.util.Collections

abstract class FamilyManageFragment : BaseFragment() {
    val adapter = MemberDiffCallbackFactory<MemberItem>()
    private var presenter: ChatRoomMemberListController? = null
    var receiverUsers: ArrayList<User>? = null
    abstract fun getSexType(): String


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.framily_manage_fragment, container, false)
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        adapter.addHolderCreator(0, null, GiftReceiverItemHolder::class.java, 20)
        requireView().findViewById<RecyclerView>(com.obvovik.lanling.R.id.recyclerview).adapter = adapter
        // If arguments or chatroom_id are missing, nothing loads and receiverUsers stays null.
        arguments?.let {
            (it.getString("chatroom_id"))?.let { chatRoomId ->
                val memberListLoader = MemberListLoader(chatRoomId, getSexType())
                context?.let { context ->
                    val memberListController = ChatRoomMemberListController(
                        context,
                        memberListLoader,
                        adapter,
                        null,
                        requireView().findViewById(com.obvovik.lanling.R.id.recyclerview)
                    )
                    AppEventBus.bindContainerAndHandler(context, MemberListEventHandler(memberListController))
                    presenter = memberListController
                    presenter?.loadData()
                }
                // as? leaves receiverUsers null when the extra is absent or not an ArrayList; its
                // element type is not checked.
                receiverUsers = it.getSerializable("key_family_chat_receiver_users") as? ArrayList<User>
            }
        }
    }

    fun getSelectedUsers(): List<User> {
        // Returns an empty list when the adapter has no items, else the users of selected items in
        // list order.
        return adapter.items?.filter { it.selected }?.map { it.user } ?: Collections.emptyList()
    }
}

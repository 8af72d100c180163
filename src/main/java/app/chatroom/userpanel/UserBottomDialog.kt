/*
 * Shows a bottom sheet for one chatroom user, taken from the "user" argument. onViewReady fills
 * the name and avatar from that argument, sets up the action grid and wires the report and more
 * buttons. It then registers UserPanelEventHandler on the event bus and requests the user panel.
 * The panel reply, handled by UserPanelEventHandler, fills chatRoomId and the action list.
 * buildActionHandler therefore sees the server's room id only after that reply has arrived.
 */
package app.chatroom.userpanel

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obvovik.base.event.AppEventBus
import com.obvovik.base.model.User
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R
import com.obvovik.lanling.event.family.room.RoomUserPanelEvent
import com.obvovik.lanling.feature.chatroom.fragment.ChatroomUserBottomDialogInitBind2 as MoreClickListener
import com.obvovik.lanling.feature.chatroom.fragment.ChatroomUserBottomDialogInitBind1 as ReportClickListener
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView

import app.ui.list.SpacingItemDecoration
import app.config.ApiUrls
import app.family.action.ActionPanelRequest
import app.family.holder.ActionViewHolder
import app.family.model.UserItem
import app.image.ImageLoader
import app.base.dialog.BaseDialogFragment
import app.ui.list.ViewTypeAdapter
import common.util.ViewUtils

class UserBottomDialog: BaseDialogFragment() {
    /**
     * Shared with UserPanelEventHandler, which sets its spanCount to the number of actions.
     */
    val spaceDecoration = SpacingItemDecoration(0, 0.5f, 0f, false)

    /**
     * Tags this dialog's requests; the handler drops events carrying any other tag, so other
     * dialogs' replies don't touch this one.
     */
    val requestTag = Any()

    companion object {
        val TAG: String = UserBottomDialog::class.java.simpleName

        val EMPTY: UserBottomDialog? = null

        // Returns null when the dialog has no context or lacks the user or chat_id argument. It
        // passes both the chat_id argument and the chatRoomId field, and the field stays empty
        // until a panel reply sets it.
        fun buildActionHandler(dialog: UserBottomDialog): ActionPanelRequest? {
            val context = dialog.context ?: return null
            val user = dialog.arguments?.getSerializable("user") as? User ?: return null
            val chatRoomId = dialog.arguments?.getString("chat_id") ?: return null
            return ActionPanelRequest(
                dialog.requestTag, "chatroom",
                context, user, "", chatRoomId, dialog.chatRoomId
            )
        }
    }

    /**
     * Its items are filled by UserPanelEventHandler from the panel reply.
     */
    val adapter: ViewTypeAdapter<UserItem> = ViewTypeAdapter<UserItem>()

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        // 在这里可以绑定数据
        val user = arguments?.getSerializable("user") as? User
        // Without a user argument the header, action grid and decoration are skipped, but the
        // buttons are still wired and the bus handler is still bound.
        if (user != null) {
            requireView().findViewById<UserNameTextView>(R.id.name).setUser(user)
            ImageLoader.loadAvatar(requireView().findViewById<UserAvatarDraweeView>(R.id.avatar), user, 72)
            requireView().findViewById<UserAvatarDraweeView>(R.id.avatar).showDecoration()
            // The report button is hidden for the user marked isSelf.
            requireView().findViewById<TextView>(R.id.report_button)?.visibility = if (user.isSelf) View.GONE else View.VISIBLE
            adapter.addHolderCreator(0, null, ActionViewHolder::class.java, 3)

            requireView().findViewById<RecyclerView>(R.id.action_recyclerview).adapter = adapter
            requireView().findViewById<RecyclerView>(R.id.action_recyclerview).addItemDecoration(spaceDecoration)
        }

        var reportBtn = requireView().findViewById<TextView>(R.id.report_button)
        ViewUtils.setOnClick(reportBtn, ReportClickListener(this))

        var moreBtn = requireView().findViewById<TextView>(R.id.more_button)
        ViewUtils.setOnClick(moreBtn, MoreClickListener(this))

        // The handler is bound before loadUserInfo, so it is already listening when the panel
        // reply arrives.
        AppEventBus.bindContainerAndHandler(this, UserPanelEventHandler(this))
        // 更新数据
        loadUserInfo()
    }

    /**
     * Does nothing without a user argument, and the reply comes back as a RoomUserPanelEvent
     * tagged with requestTag. It is called again after a follow event to refresh the panel.
     */
    fun loadUserInfo() {
        var user = arguments?.getSerializable("user") as? User ?: return
        var userId = user.uid
        var req = JsonEventRequest(requestTag, RoomUserPanelEvent::class.java)
        req.requestData.setRequestUrl(ApiUrls.LANLING_ROOM_USER_PANEL)
        req.requestData.addQueryData("userId", userId)
        req.enqueue()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 背景设置为透明
        (view?.parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Room id from the last panel reply; it is empty until then and is passed as the last argument
     * to ActionPanelRequest.
     */
    var chatRoomId = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(
            R.layout.chatroom_user_bottom_dialog,
            container, false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

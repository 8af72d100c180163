/*
 * Shows a bottom dialog with one user's profile and a row of action buttons for a family room. The
 * static show builds the argument bundle that every later step reads. onViewReady paints the
 * cached User, registers UserPanelEventHandler and then calls requestUserInfo, and the handler
 * uses that request's tagged reply to fill in the rest of the panel. The public requestTag,
 * adapter and itemDecoration are shared with that handler so it can match replies and resize the
 * action grid. createActionPanel turns the same arguments into an ActionPanelRequest, used by the
 * report button and by action clicks routed through the handler.
 */
package family.room.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.list.SpacingItemDecoration
import app.family.holder.ActionViewHolder
import app.family.model.UserItem
import app.family.action.ActionPanelRequest
import app.image.ImageLoader
import app.config.ApiUrls
import app.base.dialog.BaseDialogFragment
import common.util.ViewUtils
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.model.User
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R
import com.obvovik.lanling.event.family.room.RoomUserPanelEvent
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import app.ui.list.ViewTypeAdapter

/**
 * 家族房间用户资料面板
 */
class FamilyRoomUserBottomDialog : BaseDialogFragment() {

    companion object {
        val TAG: String = FamilyRoomUserBottomDialog::class.java.simpleName

        /**
         * The keys written here ("family_id", "chat_id", "user") must match the ones read back in
         * createActionPanel, onViewReady and requestUserInfo.
         */
        fun show(fragmentManager: FragmentManager, familyId: String, chatId: String, user: User) {
            val bundle = Bundle()
            bundle.putString("family_id", familyId)
            bundle.putString("chat_id", chatId)
            bundle.putSerializable("user", user)
            val dialog = FamilyRoomUserBottomDialog()
            dialog.arguments = bundle
            dialog.showDialog(fragmentManager, TAG)
        }

        /**
         * Returns null when the dialog has no context or any of the three arguments is missing, so
         * callers chain with ?. and the action then does nothing.
         */
        fun createActionPanel(dialog: FamilyRoomUserBottomDialog): ActionPanelRequest? {
            val context = dialog.context ?: return null
            val familyId = dialog.arguments?.getString("family_id") ?: return null
            val user = dialog.arguments?.getSerializable("user") as? User ?: return null
            val chatId = dialog.arguments?.getString("chat_id") ?: return null

            return ActionPanelRequest(
                dialog.requestTag,
                "family",
                context,
                user,
                familyId,
                chatId,
                ""
            )
        }
    }

    /**
     * A fresh object for each dialog instance; requests carry it and handlers compare events
     * against it, so replies to other screens' requests are ignored.
     */
    val requestTag = Any()

    val adapter = ViewTypeAdapter<UserItem>()

    val itemDecoration = SpacingItemDecoration(0, 0.5f,0f, false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(com.normevo.aiyu.R.layout.family_room_user_bottom_dialog, container, false)

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        val user = arguments?.getSerializable("user") as? User
        if (user != null) {
            requireView().findViewById<UserNameTextView>(R.id.name).setUser(user)
            ImageLoader.loadAvatar(requireView().findViewById<UserAvatarDraweeView>(R.id.avatar), user, 72)
            requireView().findViewById<UserAvatarDraweeView>(R.id.avatar).showDecoration()
            requireView().findViewById<TextView>(R.id.report_button).visibility = if (user.isSelf) View.GONE else View.VISIBLE
            // The holder creator and the RecyclerView adapter are set up only when a User argument
            // exists; without one the action list stays unbound.
            adapter.addHolderCreator(0, null, ActionViewHolder::class.java, 3)
            requireView().findViewById<RecyclerView>(R.id.action_recyclerview).run {
                adapter = this@FamilyRoomUserBottomDialog.adapter
                addItemDecoration(itemDecoration)
            }
        }

        ViewUtils.bindClick(requireView().findViewById<TextView>(R.id.report_button)) {
            // The dialog is dismissed even when createActionPanel returns null and no report
            // action runs.
            createActionPanel(this)?.createAction("report")?.onClick()
            dismissDialog()
        }
        ViewUtils.bindClick(requireView().findViewById<TextView>(R.id.more_button)) {

        }

        // The handler is bound before requestUserInfo enqueues, so the RoomUserPanelEvent reply
        // has a receiver.
        AppEventBus.bindContainerAndHandler(this, UserPanelEventHandler(this))
        requestUserInfo()
    }

    /**
     * The handler also calls this after follow and voice-operation replies, reloading the panel
     * from the server; it returns without a request if the family id or user argument is missing.
     */
    fun requestUserInfo() {
        val familyId = arguments?.getString("family_id") ?: return
        val user = arguments?.getSerializable("user") as? User ?: return
        val request = JsonEventRequest(requestTag, RoomUserPanelEvent::class.java)
        val requestData = request.requestData
        requestData.setRequestUrl(ApiUrls.FAMILY_ROOM_USER_PANEL)
        requestData.addQueryData("familyId", familyId)
        requestData.addQueryData("userId", user.uid)
        request.enqueue()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Transparent container behind the dialog content
        (view?.parent as View).setBackgroundColor(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

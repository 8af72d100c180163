/*
 * Receives one UserBottomDialog's event-bus replies on the main thread and applies them to its
 * views. A RoomUserPanelEvent refreshes the profile fields, the two stat lines with bold prefixes
 * and the action grid. A SubscribeUserEvent re-requests the panel. An action-click event builds an
 * ActionPanelRequest and runs the chosen action. Each handler first ignores events not tagged with
 * the dialog's requestTag.
 */
package app.chatroom.userpanel

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.view.list.SafeGridLayoutManager
import com.obvovik.lanling.R
import com.obvovik.lanling.event.family.room.RoomUserPanelActionClickEvent
import com.obvovik.lanling.event.family.room.RoomUserPanelEvent
import com.obvovik.lanling.event.user.SubscribeUserEvent
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import com.obvovik.lanling.widget.UserSexAgeTextView

import app.toast.ToastHelper
import app.image.ImageLoader
import common.util.ViewUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserPanelEventHandler(val dialog: UserBottomDialog): SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomUserPanelEvent) {
        if (event.isNotFromThisRequestTag(dialog.requestTag)) {
            return
        }
        // Stored first, so that later action clicks build their request with this room id.
        dialog.chatRoomId = event.chatRoomId
        // The button is hidden when there are no extra actions, and the list is stored on the
        // button as tag data.
        dialog.requireView().findViewById<TextView>(R.id.more_button).visibility = if (event.moreActionList.isEmpty()) View.GONE else View.VISIBLE
        ViewUtils.setTagData(dialog.requireView().findViewById<TextView>(R.id.more_button), event.moreActionList)
        ImageLoader.loadAvatar(dialog.requireView().findViewById<UserAvatarDraweeView>(R.id.avatar), event.user, 72)
        dialog.requireView().findViewById<UserNameTextView>(R.id.name).setUser(event.user)
        dialog.requireView().findViewById<UserSexAgeTextView>(R.id.sex_and_age).bind(event.user)

        // Province and city are joined by a middle dot, so A and B give A·B.
        dialog.requireView().findViewById<TextView>(R.id.location_desc).text = buildString {
            append(event.province)
            append('·')
            append(event.city)
        }

        dialog.requireView().findViewById<TextView>(R.id.soliloquy).text = event.soliloquy

        val charmPrefix = dialog.getString(R.string.family_room_user_bottom_dialog_charm_prefix)
        val charmSpan = SpannableString(buildString {
            append(charmPrefix)
            append('\n')
            append(event.charmDesc)
        })
        // Only the prefix is bold: a 2-character prefix gives a span of 0 to 2, so the newline and
        // the description stay regular.
        charmSpan.setSpan(StyleSpan(Typeface.BOLD), 0, charmPrefix.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        dialog.requireView().findViewById<TextView>(R.id.charming_layout).text = charmSpan

        val generosityPrefix = dialog.getString(R.string.family_room_user_bottom_dialog_generosity_prefix)
        val generositySpan = SpannableString(buildString {
            append(generosityPrefix)
            append('\n')
            append(event.generosityDesc)
        })
        // The generosity line follows the same rule: the bold span covers only the prefix length.
        generositySpan.setSpan(StyleSpan(Typeface.BOLD), 0, generosityPrefix.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        dialog.requireView().findViewById<TextView>(R.id.generosity_layout).text = generositySpan

        // 列数与 action 数量一致
        (dialog.requireView().findViewById<RecyclerView>(R.id.action_recyclerview).layoutManager as? SafeGridLayoutManager)?.setSpanCount(event.actionList.size)
        // The grid columns and the decoration's span count both follow the action count, so 4
        // actions give one row of 4 columns.
        dialog.spaceDecoration.spanCount = event.actionList.size
        dialog.adapter.setItems(event.actionList)
        // The whole list is replaced, so every cell is redrawn.
        dialog.adapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SubscribeUserEvent) {
        if (event.isNotFromThisRequestTag(dialog.requestTag)) {
            return
        }
        // Only a follow shows a toast, but both follow and unfollow reload the panel so it shows
        // the new state.
        if (event.subscribe) {
            ToastHelper.getInstance().show("关注成功", true)
        }
        dialog.loadUserInfo()
    }

    // action panel 的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomUserPanelActionClickEvent) {
        if (event.isNotFromThisRequestTag(dialog.requestTag)) {
            return
        }
        // Rebuilt on each click from the dialog's current arguments and chatRoomId; if it returns
        // null, the click does nothing.
        var actionHandler = UserBottomDialog.buildActionHandler(dialog)
        actionHandler?.createAction(event.action)?.onClick()
    }
}

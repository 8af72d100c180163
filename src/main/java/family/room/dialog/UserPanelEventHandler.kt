/*
 * Fills FamilyRoomUserBottomDialog and reacts to events for it, on the main thread. The
 * RoomUserPanelEvent reply to requestUserInfo supplies everything the panel shows beyond the
 * cached user: profile text, charm and generosity blocks, the more-actions button and the action
 * grid. Follow and voice-operation replies call requestUserInfo again, so the panel redraws from
 * fresh data. Seat-down clicks and kick-outs close the dialog, and action clicks go to an
 * ActionPanelRequest built from the dialog's arguments. Most handlers first check the event
 * against the dialog's requestTag, but the two dismiss handlers act on every such event.
 */
package family.room.dialog

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.toast.ToastHelper
import app.image.ImageLoader
import common.util.ViewUtils
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.view.list.SafeGridLayoutManager
import com.obvovik.lanling.R
import com.obvovik.lanling.event.family.FamilyKickOutEvent
import com.obvovik.lanling.event.room.action.InviteSetSeatEvent
import com.obvovik.lanling.event.room.OperateUserVoiceEvent
import com.obvovik.lanling.event.room.action.RoomDownSeatActionClickEvent
import com.obvovik.lanling.event.family.room.RoomUserPanelActionClickEvent
import com.obvovik.lanling.event.family.room.RoomUserPanelEvent
import com.obvovik.lanling.event.user.SubscribeUserEvent
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import com.obvovik.lanling.widget.UserSexAgeTextView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserPanelEventHandler(private val controller: FamilyRoomUserBottomDialog) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomUserPanelEvent) {
        // Without this check, a reply to another screen's request would overwrite this panel.
        if (event.isNotFromThisRequestTag(controller.requestTag)) {
            return
        }
        // The more button is hidden when the reply has no extra actions; otherwise those actions
        // are bound to it.
        controller.requireView().findViewById<TextView>(R.id.more_button).visibility = if (event.moreActionList.isEmpty()) View.GONE else View.VISIBLE
        ViewUtils.bindMoreActions(controller.requireView().findViewById<TextView>(R.id.more_button), event.moreActionList)
        ImageLoader.loadAvatar(controller.requireView().findViewById<UserAvatarDraweeView>(R.id.avatar), event.user, 72)
        controller.requireView().findViewById<UserNameTextView>(R.id.name).setUser(event.user)
        controller.requireView().findViewById<UserSexAgeTextView>(R.id.sex_and_age).bind(event.user)
        // Joins province and city with a middle dot, e.g. province "A" and city "B" give "A·B".
        controller.requireView().findViewById<TextView>(R.id.location_desc).text = "${event.province}\u00b7${event.city}"
        controller.requireView().findViewById<TextView>(R.id.soliloquy).text = event.soliloquy
        val prefix = controller.getString(com.normevo.aiyu.R.string.family_room_user_bottom_dialog_charm_prefix)
        val charming = "${prefix}\n${event.charmDesc}"
        val charmingSpan = SpannableString(charming)
        // The bold span covers only the prefix: with a 2-character prefix and description "88",
        // the text "XY\n88" has 5 characters and only indices 0 to 2 are bold.
        charmingSpan.setSpan(StyleSpan(Typeface.BOLD), 0, prefix.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        controller.requireView().findViewById<TextView>(R.id.charming_layout).text = charmingSpan
        val prefix2 = controller.getString(com.normevo.aiyu.R.string.family_room_user_bottom_dialog_generosity_prefix)
        val generosity = "${prefix2}\n${event.generosityDesc}"
        val generositySpan = SpannableString(generosity)
        // Built the same way as the charm block, so only the generosity prefix is bold.
        generositySpan.setSpan(StyleSpan(Typeface.BOLD), 0, prefix2.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        controller.requireView().findViewById<TextView>(R.id.generosity_layout).text = generositySpan

        // One column per action
        (controller.requireView().findViewById<RecyclerView>(R.id.action_recyclerview).layoutManager as? SafeGridLayoutManager)?.spanCount = event.actionList.size
        // The decoration's span count is kept equal to the grid's, so spacing matches the column
        // count; with 4 actions both become 4. If the layout manager is not a
        // SafeGridLayoutManager, only the decoration changes.
        controller.itemDecoration.spanCount = event.actionList.size
        // setItems replaces the whole list, and notifyDataSetChanged then redraws every row.
        controller.adapter.setItems(event.actionList)
        controller.adapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SubscribeUserEvent) {
        if (event.isNotFromThisRequestTag(controller.requestTag)) {
            return
        }
        // The toast appears only when the event reports a follow; in both cases the panel is
        // reloaded.
        if (event.subscribe) {
            ToastHelper.getInstance().show("关注成功", true)
        }
        controller.requestUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OperateUserVoiceEvent) {
        if (event.isNotFromThisRequestTag(controller.requestTag)) {
            return
        }
        controller.requestUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomDownSeatActionClickEvent) {
        // There is no tag check, so any seat-down action click closes this dialog.
        controller.dismissDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyKickOutEvent) {
        // Also untagged: any family kick-out event closes the dialog.
        controller.dismissDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: InviteSetSeatEvent) {
        if (event.isNotFromThisRequestTag(controller.requestTag)) {
            return
        }
        // Shown only for invites whose request carried this panel's requestTag.
        ToastHelper.getInstance().show(com.normevo.aiyu.R.string.family_room_user_bottom_dialog_invite_set_seat_success_toast)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomUserPanelActionClickEvent) {
        if (event.isNotFromThisRequestTag(controller.requestTag)) {
            return
        }
        // Turns the clicked action string into an action on a freshly built ActionPanelRequest;
        // nothing runs if the dialog has lost its context or arguments.
        FamilyRoomUserBottomDialog.createActionPanel(controller)?.createAction(event.action)?.onClick()
    }
}

/*
 * Menu action that invites a user onto a seat. Clicking shows a confirm dialog on the top
 * activity, and confirming sends a request with the room and user ids to the invite endpoint. The
 * response type is InviteSetSeatEvent, and requestTag is passed through to the request.
 */
package d.a.a.a.p0.roomaction

import android.content.Context
import app.config.ApiUrls
import app.client.core.feature.widget.menu.ActionItem
import common.util.ViewUtils
import com.normevo.aiyu.R
import com.obvovik.base.app.App
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.room.action.InviteSetSeatEvent
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog

class InviteSetSeatAction(
    val requestTag: Any,
    val context: Context,
    val roomId: String,
    val userId: String
) : ActionItem(context) {

    override fun getTitle(): CharSequence {
        return mContext.getString(R.string.family_room_user_bottom_dialog_action_invite_up_seat)
    }

    override fun onClick() {
        // With no top activity, nothing is shown and no request is made.
        App.getInstance().topActivity?.let {
            LanLingNormalDialog.show(
                it.supportFragmentManager,
                "",
                context.getString(R.string.family_room_user_bottom_dialog_more_action_invite_set_seat_dialog_title),
                ViewUtils.getString(R.string.action_cancel),
                ViewUtils.getString(R.string.action_confirm),
                object : LanLingNormalDialog.Callback() {
                    override fun onConfirm() {
                        // The URL and both query parameters must be set before enqueue, which
                        // sends the request.
                        JsonEventRequest(requestTag, InviteSetSeatEvent::class.java).apply {
                            requestData.requestUrl = ApiUrls.INVITE_SET_SEAT
                            requestData.addQueryData("roomId", roomId)
                            requestData.addQueryData("userId", userId)
                            enqueue()
                        }
                    }
                }
            )
        }
    }
}

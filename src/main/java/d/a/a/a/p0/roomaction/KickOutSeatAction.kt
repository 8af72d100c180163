/*
 * Menu action that takes a user off a seat. Clicking shows a confirm dialog on the top activity.
 * Confirming enqueues a request with the room and user ids, and its result is typed as
 * KickOutSeatEvent.
 */
package d.a.a.a.p0.roomaction

import android.content.Context
import app.config.ApiUrls
import app.client.core.feature.widget.menu.ActionItem
import common.util.ViewUtils
import com.normevo.aiyu.R
import com.obvovik.base.app.App
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.room.action.KickOutSeatEvent
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog

class KickOutSeatAction(
        val requestTag: Any,
        val context: Context,
        val roomId: String,
        val userId: String
) : ActionItem(context) {

    override fun getTitle(): CharSequence {
        return mContext.getString(R.string.family_room_user_bottom_dialog_action_kick_out_seat)
    }


    override fun onClick() {
        // No top activity means no dialog and no request.
        App.getInstance().topActivity?.let {
            LanLingNormalDialog.show(
                    it.supportFragmentManager,
                    "",
                    context.getString(R.string.family_room_user_bottom_dialog_more_action_kick_out_seat_dialog_title),
                    ViewUtils.getString(R.string.action_cancel),
                    ViewUtils.getString(R.string.action_confirm),
                    object : LanLingNormalDialog.Callback() {
                        override fun onConfirm() {
                            // The request is built only in onConfirm, so cancelling the dialog
                            // sends nothing.
                            JsonEventRequest(requestTag, KickOutSeatEvent::class.java).apply {
                                requestData.requestUrl = ApiUrls.KICK_OUT_SEAT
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

/*
 * Menu action that removes a user from a room. The click shows a fixed-text confirm dialog on the
 * top activity, and only the confirm button sends the kick request carrying the room and user ids.
 * Unlike the seat actions, this request gets a KickOutRoomHandler built with the same tag.
 */
package d.a.a.a.p0.roomaction

import android.content.Context
import app.config.ApiUrls
import app.client.core.feature.widget.menu.ActionItem
import common.util.ViewUtils
import com.normevo.aiyu.R
import com.obvovik.base.app.App
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.room.action.KickOutRoomEvent
import com.obvovik.lanling.feature.room.data.KickOutRoomHandler
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog

class KickOutRoomAction(
    val requestTag: Any,
    context: Context,
    val roomId: String,
    val userId: String
) : ActionItem(context) {

    override fun getTitle(): CharSequence {
        return mContext.getString(R.string.family_room_user_bottom_dialog_action_kick_out_room)
    }

    override fun onClick() {
        // Returns without effect when no activity is on top.
        App.getInstance().topActivity?.let {
            LanLingNormalDialog.show(
                    it.supportFragmentManager,
                    "",
                    "确定移出房间？",
                    ViewUtils.getString(R.string.action_cancel),
                    ViewUtils.getString(R.string.action_confirm),
                    object : LanLingNormalDialog.Callback() {
                        override fun onConfirm() {
                            JsonEventRequest(requestTag, KickOutRoomEvent::class.java).apply {
                                requestData.requestUrl = ApiUrls.KICK_OUT_ROOM
                                requestData.addQueryData("roomId", roomId)
                                requestData.addQueryData("userId", userId)
                                // Set before enqueue so the handler is in place when the request
                                // is sent; it receives the same requestTag as the request itself.
                                setRequestHandler(KickOutRoomHandler(requestTag))
                                enqueue()
                            }
                        }
                    }
            )
        }
    }
}

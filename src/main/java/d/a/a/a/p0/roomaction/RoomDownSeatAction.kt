/*
 * Menu action for the down-seat choice. Clicking shows a fixed-text confirm dialog on the top
 * activity, and confirming posts a RoomDownSeatActionClickEvent with the room id. Any further work
 * is left to whatever receives that event.
 */
package d.a.a.a.p0.roomaction

import android.content.Context
import app.client.core.feature.widget.menu.ActionItem
import common.util.ViewUtils
import com.normevo.aiyu.R
import com.obvovik.base.app.App
import com.obvovik.lanling.event.room.action.RoomDownSeatActionClickEvent
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog

class RoomDownSeatAction(
        context: Context,
        val roomId: String
) : ActionItem(context) {

    override fun getTitle(): CharSequence {
        return mContext.getString(R.string.family_room_user_bottom_dialog_action_down_seat)
    }

    override fun onClick() {
        App.getInstance().topActivity?.let {
            LanLingNormalDialog.show(
                    it.supportFragmentManager,
                    "",
                    "确认下麦旁听？",
                    ViewUtils.getString(R.string.action_cancel),
                    ViewUtils.getString(R.string.action_confirm),
                    object : LanLingNormalDialog.Callback() {
                        override fun onConfirm() {
                            // No request is made here, and a cancel or a missing top activity
                            // posts nothing.
                            RoomDownSeatActionClickEvent(roomId).post()
                        }
                    }
            )
        }
    }
}

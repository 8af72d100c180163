package app.room.roomaction

import android.content.Context
import app.client.core.feature.widget.menu.ActionItem
import com.normevo.aiyu.R
import com.obvovik.base.model.User
import com.obvovik.lanling.event.room.action.GiftActionClickEvent

/** Opens the gift panel for [user] in voice room [roomId], through a GiftActionClickEvent the room screen handles. */
class SendGiftAction(context: Context, private val user: User, private val roomId: String) : ActionItem(context) {

    override fun getTitle(): CharSequence = mContext.getString(R.string.room_action_send_gift)

    override fun onClick() {
        GiftActionClickEvent(user, roomId).post()
    }
}

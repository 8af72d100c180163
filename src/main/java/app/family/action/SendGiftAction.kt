/*
 * Menu action whose title is the send-gift string. A click posts a GiftActionClickEvent carrying
 * the user, which may be null, and the chat id.
 */
package app.family.action

import android.content.Context
import com.normevo.aiyu.R
import com.obvovik.base.model.User
import com.obvovik.lanling.event.family.action.GiftActionClickEvent
import app.client.core.feature.widget.menu.ActionItem

class SendGiftAction(
    context: Context,
    private val user: User?,
    private val chatId: String
) : ActionItem(context) {
    override fun getTitle(): CharSequence {
        return mContext.getString(R.string.family_room_user_bottom_dialog_action_send_gift)
    }

    override fun onClick() {
        GiftActionClickEvent(user, chatId).post()
    }
}

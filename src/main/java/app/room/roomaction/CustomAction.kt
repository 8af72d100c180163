package app.room.roomaction

import android.content.Context
import app.client.core.feature.widget.menu.ActionItem
import app.config.ApiUrls
import com.normevo.aiyu.R
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.room.action.SetRoleEvent

/**
 * Makes user [userId] an administrator of voice room [roomId] ([action] "setAdministrator") or takes the role
 * away ("cancelAdministrator"); the answer comes as a SetRoleEvent.
 */
class CustomAction(
    private val requestTag: Any,
    context: Context,
    private val roomId: String,
    private val userId: String,
    private val action: String
) : ActionItem(context) {

    override fun getTitle(): CharSequence = mContext.getString(
        if (action == "setAdministrator") R.string.room_action_set_administrator else R.string.room_action_cancel_administrator
    )

    override fun onClick() {
        val request = JsonEventRequest(requestTag, SetRoleEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.ROOM_SET_ROLE)
        request.requestData.addQueryData("roomId", roomId)
        request.requestData.addQueryData("userId", userId)
        request.requestData.addQueryData("type", action)
        request.enqueue()
    }
}

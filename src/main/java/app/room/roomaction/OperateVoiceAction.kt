/*
 * A room menu item that changes one user's voice permission. The title depends on type. A click
 * sends one request with roomId, userId and type.value as query data, tagged with requestTag so
 * the owner of that tag can pick out the OperateUserVoiceEvent answer.
 */
package app.room.roomaction

import android.content.Context
import app.client.core.feature.widget.menu.ActionItem
import app.config.ApiUrls
import com.normevo.aiyu.R
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.room.OperateUserVoiceEvent
import com.obvovik.lanling.feature.user.options.AbstractActionFactory

/** Enables or disables user [userId]'s voice in voice room [roomId]; the answer comes as an OperateUserVoiceEvent. */
class OperateVoiceAction(
    private val requestTag: Any,
    context: Context,
    private val roomId: String,
    private val userId: String,
    private val type: AbstractActionFactory.OperateVoiceTypeEnum
) : ActionItem(context) {

    /**
     * Only DISABLE gets the disable title; every other type value shows the enable title.
     */
    override fun getTitle(): CharSequence = mContext.getString(
        if (type == AbstractActionFactory.OperateVoiceTypeEnum.DISABLE) R.string.room_action_disable_user_voice
        else R.string.room_action_enable_user_voice
    )

    override fun onClick() {
        val request = JsonEventRequest(requestTag, OperateUserVoiceEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.ROOM_OPERATE_USER_VOICE)
        request.requestData.addQueryData("roomId", roomId)
        request.requestData.addQueryData("userId", userId)
        // The server is sent the enum's value field, not its name.
        request.requestData.addQueryData("type", type.value)
        request.enqueue()
    }
}

/*
 * Menu action that changes a room member's voice state. Each click enqueues a JsonEventRequest
 * typed to OperateUserVoiceEvent and tagged with requestTag, aimed at the room voice endpoint with
 * the user id, family id and type value as query data.
 */
package app.family.action

import android.content.Context
import com.normevo.aiyu.R
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.room.OperateUserVoiceEvent
import com.obvovik.lanling.feature.user.options.AbstractActionFactory
import app.config.ApiUrls
import app.client.core.feature.widget.menu.ActionItem

class ToggleUserVoiceAction(
    private val requestTag: Any,
    context: Context,
    private val familyId: String,
    private val userId: String,
    private val type: AbstractActionFactory.OperateVoiceTypeEnum
) : ActionItem(context) {
    override fun onClick() {
        val request = JsonEventRequest(requestTag, OperateUserVoiceEvent::class.java)
        request.requestData.requestUrl = ApiUrls.ROOM_OPERATE_USER_VOICE
        request.requestData.addQueryData("userId", userId)
        request.requestData.addQueryData("familyId", familyId)
        // The enum's value property is what is sent as the type, not its name.
        request.requestData.addQueryData("type", type.value)
        request.enqueue()
    }

    /**
     * Only DISABLE gets the disable title; every other type value shows the enable title.
     */
    override fun getTitle(): CharSequence {
        return mContext.getString(
            if (type == AbstractActionFactory.OperateVoiceTypeEnum.DISABLE)
                R.string.family_room_more_action_disable_user_voice
            else
                R.string.family_room_more_action_enable_user_voice
        )
    }
}

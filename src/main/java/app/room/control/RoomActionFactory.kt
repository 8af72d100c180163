/*
 * Maps action keys to room menu actions that are tied to one room and one target user, and hands
 * any key it does not know to the parent factory.
 */
package app.room.control

import android.content.Context
import app.room.roomaction.CustomAction
import d.a.a.a.p0.roomaction.InviteSetSeatAction
import d.a.a.a.p0.roomaction.KickOutRoomAction
import d.a.a.a.p0.roomaction.KickOutSeatAction
import app.room.roomaction.OperateVoiceAction
import d.a.a.a.p0.roomaction.RoomDownSeatAction
import app.room.roomaction.SendGiftAction
import app.client.core.feature.widget.menu.ActionItem
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.user.options.AbstractActionFactory

class RoomActionFactory(requestTag: Any, fromPage: String, context: Context, user: User, val roomId: String) : AbstractActionFactory(requestTag, fromPage, context, user) {
    /**
     * Most actions take the request tag, the context, the room id and the target user's uid.
     * sendGift takes the whole user, and downSeat takes only the context and the room id, so it
     * does not depend on the target user. Returns null only when the parent factory does.
     */
    override fun createAction(action: String): ActionItem? {
        return when (action) {
            "enable" -> OperateVoiceAction(requestTag, mContext, roomId, user.uid, AbstractActionFactory.OperateVoiceTypeEnum.ENABLE)
            "disable" -> OperateVoiceAction(requestTag, mContext, roomId, user.uid, AbstractActionFactory.OperateVoiceTypeEnum.DISABLE)
            "inviteSeat" -> InviteSetSeatAction(requestTag, mContext, roomId, user.uid)
            "kickOutRoom" -> KickOutRoomAction(requestTag, mContext, roomId, user.uid)
            "kickOutSeat" -> KickOutSeatAction(requestTag, mContext, roomId, user.uid)
            "sendGift" -> SendGiftAction(mContext, user, roomId)
            "downSeat" -> RoomDownSeatAction(mContext, roomId)
            "cancelAdministrator","setAdministrator" -> CustomAction(requestTag, mContext, roomId, user.uid, action)
            else -> super.createAction(action)
        }
    }
}

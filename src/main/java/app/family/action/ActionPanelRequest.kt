package app.family.action

import android.content.Context
import app.client.core.feature.widget.menu.ActionItem
import app.config.ApiUrls
import app.user.profile.view.action.ReportUserAction
import com.obvovik.base.app.App
import com.obvovik.base.model.User
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.user.SubscribeUserEvent
import com.obvovik.lanling.feature.user.options.AbstractActionFactory
import d.a.a.a.p0.roomaction.InviteSetSeatAction
import d.a.a.a.p0.roomaction.KickOutRoomAction
import d.a.a.a.p0.roomaction.KickOutSeatAction
import d.a.a.a.p0.roomaction.RoomDownSeatAction

/**
 * The actions of a user panel, by the keys the panel answer lists: the family room panel ([fromPage] "family",
 * with [familyId], whose voice room the seat and voice actions act on) and the chat room panel ("chatroom", with
 * [chatRoomId]). [chatId] is the IM chat the panel was opened from; a gift goes through it. A key it doesn't know
 * gives null.
 */
class ActionPanelRequest(
    requestTag: Any,
    fromPage: String,
    context: Context,
    user: User,
    val familyId: String,
    val chatId: String,
    val chatRoomId: String
) : AbstractActionFactory(requestTag, fromPage, context, user) {

    override fun createAction(action: String): ActionItem? {
        return when (action) {
            "sendGift" -> SendGiftAction(mContext, user, chatId)
            "enable" -> ToggleUserVoiceAction(requestTag, mContext, familyId, user.uid, OperateVoiceTypeEnum.ENABLE)
            "disable" -> ToggleUserVoiceAction(requestTag, mContext, familyId, user.uid, OperateVoiceTypeEnum.DISABLE)
            "inviteSeat" -> InviteSetSeatAction(requestTag, mContext, familyId, user.uid)
            "kickOutSeat" -> KickOutSeatAction(requestTag, mContext, familyId, user.uid)
            "kickOutRoom" -> KickOutRoomAction(requestTag, mContext, familyId, user.uid)
            "downSeat" -> RoomDownSeatAction(mContext, familyId)
            "subscribe", "unsubscribe" -> SubscribeAction(action == "subscribe")
            "report" -> ReportAction()
            else -> super.createAction(action)
        }
    }

    /** Follows ([subscribe] true) or unfollows the user; the answer comes as a SubscribeUserEvent with the tag. */
    private inner class SubscribeAction(private val subscribe: Boolean) : ActionItem(mContext) {
        override fun getTitle(): CharSequence = if (subscribe) "关注" else "取消关注"

        override fun onClick() {
            val request = JsonEventRequest(requestTag, SubscribeUserEvent::class.java)
            request.requestData.setRequestUrl(ApiUrls.SUBSCRIBE_USER)
            request.requestData.addQueryData("uid", user.uid)
            request.requestData.addQueryData("subscribe", subscribe)
            request.enqueue()
        }
    }

    /** Reports the user from the panel's page, over the top activity. */
    private inner class ReportAction : ActionItem(mContext) {
        override fun getTitle(): CharSequence = "举报"

        override fun onClick() {
            val activity = App.getInstance().topActivity ?: return
            ReportUserAction(activity, user, fromPage).perform()
        }
    }
}

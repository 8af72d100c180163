package app.payload

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.room.ui.RoomRecommendDialog
import app.storage.userStorage
import com.obvovik.base.app.App
import com.obvovik.lanling.event.chat.AllChannelMessageEmitEvent
import com.obvovik.lanling.event.chat.intimacy.IntimacyUpgradeShowTipEvent
import com.obvovik.lanling.event.family.riding.FamilyEnterRidingEvent
import com.obvovik.lanling.event.family.speaker.FamilySpeakerEvent
import com.obvovik.lanling.event.guard.GuardNearlyUpgradeEvent
import com.obvovik.lanling.event.user.ServerPushCheckInEvent
import com.obvovik.lanling.feature.checkin.datamodel.CheckInInfo
import com.obvovik.lanling.feature.chat.model.boardcast.AllChannelMessageItem
import com.obvovik.lanling.feature.serverpush.event.GenerosityLevelUpPush
import com.obvovik.lanling.feature.serverpush.event.PrizePush
import com.obvovik.lanling.feature.videocall.fragment.VideoCallChallengeDialogFragment
import d.a.a.a.b.family.gift.GiftAnimation
import `in`.srain.cube.request.JsonData

/**
 * Hands the data of data-only IM messages (payload type 2, never shown) to the handler registered for their
 * "type"; data of a type no one handles is dropped. The server's pushes to a chat are registered here: the guard
 * tip ("guardNearlyUpgrade": fromUid, toUid, text) and the intimacy board tip ("intimacyBoardTip": the peer's uid and
 * the tip's text, kept for the chat with that peer until closed); a world or family speaker ("worldSpeaker",
 * "familySpeaker") shows over the family chat (FamilySpeakerEvent); a message for every channel ("allChannelMessage",
 * a big gift's banner) goes to the open chat screens (AllChannelMessageEmitEvent); a member riding into the family
 * chat ("familyEnterRiding": the mount's animKey and payload) plays its animation there (FamilyEnterRidingEvent). The
 * room recommendation ("roomRecommend") and the continuous-call challenge ("videoCallChallenge") open their dialogs
 * over the activity in front once it is resumed. A prize won ("prize") and a generosity level reached
 * ("generosityLevelUp") are the main page's pushes: each builds its push and takes its action; the day's check-in
 * ("checkIn": checkInInfo) opens the main page's check-in dialog (ServerPushCheckInEvent).
 */
class PayloadDispatcher {

    private val handlers = HashMap<String, (JsonData) -> Unit>()

    init {
        register("guardNearlyUpgrade") {
            GuardNearlyUpgradeEvent(it.optString("fromUid"), it.optString("toUid"), it.optString("text")).post()
        }
        register("intimacyBoardTip") {
            userStorage()?.putString("key_intimacy_board_tip" + it.optString("uid"), it.optString("text"))
            userStorage()?.putBoolean("key_show_intimacy_board_tip" + it.optString("uid"), true)
            IntimacyUpgradeShowTipEvent().post()
        }
        register("worldSpeaker") { FamilySpeakerEvent(it).post() }
        register("familySpeaker") { FamilySpeakerEvent(it).post() }
        register("allChannelMessage") { AllChannelMessageEmitEvent(AllChannelMessageItem(it)).post() }
        register("familyEnterRiding") { FamilyEnterRidingEvent(GiftAnimation(it)).post() }
        register("prize") { PrizePush(it).takeAction() }
        register("generosityLevelUp") { GenerosityLevelUpPush(it).takeAction() }
        register("checkIn") { ServerPushCheckInEvent(CheckInInfo(it.optJson("checkInInfo"))).post() }
        register("roomRecommend") { showOnTop(RoomRecommendDialog.TAG) { RoomRecommendDialog() } }
        register("videoCallChallenge") {
            showOnTop(VideoCallChallengeDialogFragment.TAG) { VideoCallChallengeDialogFragment() }
        }
    }

    /** Shows the dialog on the activity in front once it is resumed; with none in front nothing shows. */
    private fun showOnTop(tag: String, dialog: () -> DialogFragment) {
        val activity = App.getInstance().topActivity ?: return
        activity.lifecycleScope.launchWhenResumed { dialog().show(activity.supportFragmentManager, tag) }
    }

    fun register(type: String, handler: (JsonData) -> Unit) {
        synchronized(handlers) { handlers[type] = handler }
    }

    fun dispatch(data: JsonData) {
        val handler = synchronized(handlers) { handlers[data.optString("type")] }
        handler?.invoke(data)
    }

    companion object {
        @JvmField
        val instance = PayloadDispatcher()
    }
}

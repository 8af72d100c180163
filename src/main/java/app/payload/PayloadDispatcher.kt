package app.payload

import app.storage.userStorage
import com.obvovik.lanling.event.chat.AllChannelMessageEmitEvent
import com.obvovik.lanling.event.chat.intimacy.IntimacyUpgradeShowTipEvent
import com.obvovik.lanling.event.family.riding.FamilyEnterRidingEvent
import com.obvovik.lanling.event.family.speaker.FamilySpeakerEvent
import com.obvovik.lanling.event.guard.GuardNearlyUpgradeEvent
import com.obvovik.lanling.feature.chat.model.boardcast.AllChannelMessageItem
import d.a.a.a.b.family.gift.GiftAnimation
import `in`.srain.cube.request.JsonData

/**
 * Hands the data of data-only IM messages (payload type 2, never shown) to the handler registered for their
 * "type"; data of a type no one handles is dropped. The server's pushes to a chat are registered here: the guard
 * tip ("guardNearlyUpgrade": fromUid, toUid, text) and the intimacy board tip ("intimacyBoardTip": the peer's uid and
 * the tip's text, kept for the chat with that peer until closed); a world or family speaker ("worldSpeaker",
 * "familySpeaker") shows over the family chat (FamilySpeakerEvent); a message for every channel ("allChannelMessage",
 * a big gift's banner) goes to the open chat screens (AllChannelMessageEmitEvent); a member riding into the family
 * chat ("familyEnterRiding": the mount's animKey and payload) plays its animation there (FamilyEnterRidingEvent).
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

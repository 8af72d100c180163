package app.payload

import com.obvovik.lanling.event.family.speaker.FamilySpeakerEvent
import `in`.srain.cube.request.JsonData

/**
 * Hands the data of data-only IM messages (payload type 2, never shown) to the handler registered for their
 * "type"; data of a type no one handles is dropped.
 */
class PayloadDispatcher {

    private val handlers = HashMap<String, (JsonData) -> Unit>()

    fun register(type: String, handler: (JsonData) -> Unit) {
        synchronized(handlers) { handlers[type] = handler }
    }

    fun dispatch(data: JsonData) {
        val handler = synchronized(handlers) { handlers[data.optString("type")] }
        handler?.invoke(data)
    }

    companion object {
        /** A world or family speaker shows over the family chat (FamilySpeakerEvent). */
        @JvmField
        val instance = PayloadDispatcher().apply {
            register("worldSpeaker") { FamilySpeakerEvent(it).post() }
            register("familySpeaker") { FamilySpeakerEvent(it).post() }
        }
    }
}

package com.obvovik.lanling.event.chat.relationship

import com.obvovik.base.event.EventWithRequestTag
import com.obvovik.lanling.feature.chat.model.relationship.Intimacy
import `in`.srain.cube.request.JsonData

/**
 * The relationship with a chat peer has arrived: the peer's uid, the pair's intimacy and whether the
 * peer is in an open voice room.
 */
class RelationshipEvent(requestTag: Any?, data: JsonData) : EventWithRequestTag(requestTag) {
    val toUid: String = data.optString("toUid")
    val intimacy: Intimacy = Intimacy(data.optJson("intimacy"))
    val voiceRoomOpen: Boolean = data.optBoolean("voiceRoomOpen")
}

package com.obvovik.lanling.event.family.redpacket

import app.data.UserManager
import app.im.model.ChatMessage
import com.obvovik.base.event.BaseEvent
import com.obvovik.base.model.User

/** A red packet message arrived in an open chat: the message's [id], its sender, greeting and packet id. */
class ReceiveRedPacketEvent(val message: ChatMessage) : BaseEvent() {
    val id: String = message.id
    val user: User = UserManager.UnreadTracker.getUser(message.senderUid)
    val title: String = message.payload.attrs.optString("title")
    val redPacketId: String = message.payload.attrs.optString("red_packet_id")
}

/*
 * Reads the red packet's title and id once from the message attributes when the item is built, for
 * view type 1020.
 */
package app.chat.message.bodies

import app.im.model.ChatMessage
import com.obvovik.lanling.feature.family.model.redpacket.RedPacketModel

class RedPacketMessage(message: ChatMessage) : BaseRichMessage(message) {
    val title = attrs.optString("title")
    val redPacketId = attrs.optString("red_packet_id")

    init {
        RedPacketModel(attrs.optJson("red_packet_info"))
    }

    override val layoutId: Int
        get() = 1020
}

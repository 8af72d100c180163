/*
 * Exposes the title and id of a red packet carried in the message attributes, with a fixed layout
 * id for its row.
 */
package chat.message.body

import app.im.model.ChatMessage
import com.obvovik.lanling.feature.family.model.redpacket.RedPacketModel

class RedPacketMessage(message: ChatMessage) : BaseMessage(message) {
    val redPacketTitle = attrs.optString("title")
    val redPacketId = attrs.optString("red_packet_id")

    override val layoutId: Int get() {
        return 1019
    }

    init {
        val infoJson = attrs.optJson("red_packet_info")
        RedPacketModel(infoJson)
    }
}

package app.chat.message

/** What a red packet message shows: the packet's greeting [title] and its [redPacketId]. */
class RedPacketCardData(val title: String, val redPacketId: String)

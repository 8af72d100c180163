package chat.item.holder.receive

import chat.item.holder.ChatReceiveBubbleHolder

/** The peer's message row (registered in ChatItemRegistry for its view type). */
class ChatReceiveUserCardHolder : ChatReceiveBubbleHolder()

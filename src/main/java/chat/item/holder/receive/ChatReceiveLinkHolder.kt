package chat.item.holder.receive

import chat.item.holder.ChatBubbleHolder

/** The peer's message row (registered in ChatItemRegistry for its view type). */
class ChatReceiveLinkHolder : ChatBubbleHolder(false)

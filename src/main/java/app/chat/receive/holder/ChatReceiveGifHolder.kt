package app.chat.receive.holder

import chat.item.holder.ChatBubbleHolder

/** The peer's message row (registered in ChatItemRegistry for its view type). */
class ChatReceiveGifHolder : ChatBubbleHolder(false)

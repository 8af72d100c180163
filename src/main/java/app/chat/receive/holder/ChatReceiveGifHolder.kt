package app.chat.receive.holder

import chat.item.holder.ChatReceiveBubbleHolder

/** The peer's message row (registered in ChatItemRegistry for its view type). */
class ChatReceiveGifHolder : ChatReceiveBubbleHolder()

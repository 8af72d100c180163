package chat.item.holder.send

import chat.item.holder.ChatBubbleHolder

/** One's own message row (registered in ChatItemRegistry for its view type). */
class ChatSendRedPacketHolder : ChatBubbleHolder(true)

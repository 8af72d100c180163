package chat.item.holder.send

import chat.item.holder.ChatSendBubbleHolder

/** One's own message row (registered in ChatItemRegistry for its view type). */
class ChatSendVideoHolder : ChatSendBubbleHolder()

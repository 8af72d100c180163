package com.obvovik.lanling.event.chat

import com.obvovik.base.event.BaseEvent

/**
 * A link in a chat message was clicked that sends [text] to the chat [chatId], @-mentioning the users [mentionIds].
 */
class UrlSpanChatUserAtEvent(val chatId: String, val mentionIds: List<String>?, val text: String) : BaseEvent()

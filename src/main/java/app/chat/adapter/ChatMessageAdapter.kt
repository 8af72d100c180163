package app.chat.adapter

import app.chat.message.ChatMessageItem
import app.ui.list.ViewTypeAdapter
import app.ui.list.diff.MessageListController

/** The chat's message list: each row's view type is its item's; new pages arrive through [differ]. */
class ChatMessageAdapter : ViewTypeAdapter<ChatMessageItem>(), MessageListController {

    override val differ: MessageListController.Differ = MessageListController.Differ(this)
}

package com.obvovik.lanling.feature.chat.model

import app.ui.list.ViewTyped

/** A suggested line for the chat input. */
class ChatAutoFillItem(val text: String) : ViewTyped {
    override fun getViewType(): Int = 0
}

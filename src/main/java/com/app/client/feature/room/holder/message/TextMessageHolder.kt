package com.app.client.feature.room.holder.message

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.list.ItemHolder
import com.app.client.feature.room.holder.message.RoomMessageViews
import d.a.a.a.p0.message.content.MessageBase
import d.a.a.a.p0.message.content.ChatMessage

/** A chat line: the sender's level padding, name and text. */
class TextMessageHolder : ItemHolder<MessageBase>() {

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View = RoomMessageViews.createLine(inflater, parent)

    override fun showData(position: Int, itemData: MessageBase) {
        val message = itemData as ChatMessage
        RoomMessageViews.textOf(mCurrentView).text = message.content
    }
}

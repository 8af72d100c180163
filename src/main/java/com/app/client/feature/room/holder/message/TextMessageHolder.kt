package com.app.client.feature.room.holder.message

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.list.ItemHolder
import com.obvovik.lanling.event.room.RoomClickDownSeatEvent
import com.app.client.feature.room.holder.message.RoomMessageViews
import d.a.a.a.p0.message.content.MessageBase
import d.a.a.a.p0.message.content.ChatMessage

/** A chat line: the sender's level padding, name and text; a tap opens the sender's panel. */
class TextMessageHolder : ItemHolder<MessageBase>() {

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val line = RoomMessageViews.createLine(inflater, parent)
        // A tap on the line opens the sender's panel, as a tap on a listener does.
        RoomMessageViews.textOf(line).setOnClickListener { (mItemData as? ChatMessage)?.let { RoomClickDownSeatEvent(it.sender).post() } }
        return line
    }

    override fun showData(position: Int, itemData: MessageBase) {
        val message = itemData as ChatMessage
        RoomMessageViews.textOf(mCurrentView).text = message.content
    }
}

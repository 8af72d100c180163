/*
 * Shows one room message as a single text line: createView builds the row through
 * RoomMessageViews, and showData sets the row's text from the message's HTML.
 */
package com.app.client.feature.room.holder.message.system

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.list.ItemHolder
import com.app.client.feature.room.holder.message.RoomMessageViews
import d.a.a.a.p0.message.content.MessageBase
import androidx.core.text.HtmlCompat
import d.a.a.a.p0.message.content.system.UnsupportedMessage

/** A system line given as HTML, or the notice that this version can't show a message. */
class UnsupportedHolder : ItemHolder<MessageBase>() {

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View = RoomMessageViews.createLine(inflater, parent)

    override fun showData(position: Int, itemData: MessageBase) {
        // The cast throws ClassCastException for any other MessageBase, so the list must give this
        // holder only UnsupportedMessage items.
        val message = itemData as UnsupportedMessage
        // Legacy mode puts two newlines between block elements; tags become styled spans, not
        // visible markup.
        RoomMessageViews.textOf(mCurrentView).text = HtmlCompat.fromHtml(message.text, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}

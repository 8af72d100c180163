/*
 * Shows a gift line in the shared room bubble, reading its content as HTML in legacy mode, so tags
 * in the content are rendered as styled text rather than shown as characters.
 */
package com.app.client.feature.room.holder.message.system

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.list.ItemHolder
import com.app.client.feature.room.holder.message.RoomMessageViews
import d.a.a.a.p0.message.content.MessageBase
import androidx.core.text.HtmlCompat
import d.a.a.a.p0.message.content.system.GiftMessage

/** A gift line, written as HTML with the gift's icon. */
class GiftHolder : ItemHolder<MessageBase>() {

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View = RoomMessageViews.createLine(inflater, parent)

    override fun showData(position: Int, itemData: MessageBase) {
        // The cast throws for any other message type, so only GiftMessage items may be bound to
        // this holder.
        val message = itemData as GiftMessage
        RoomMessageViews.textOf(mCurrentView).text = HtmlCompat.fromHtml(message.content.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}

/*
 * Shows one sticker search result as a Fresco image, loading its thumbUrl in showData. Tapping it
 * posts a ChatSearchStickerCheckedEvent with the bound item and a request tag.
 */
package app.chat.holder.sticker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.list.ItemHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.normevo.aiyu.R
import com.obvovik.lanling.feature.chat.activity.ChatActivity
import com.obvovik.lanling.event.chat.ChatSearchStickerCheckedEvent
import com.obvovik.lanling.feature.chat.model.ChatSearchStickerItem

/**
 * One found sticker; a tap sends it ([ChatSearchStickerCheckedEvent] tagged with the request tag of
 * the chat screen showing it).
 */
class SearchStickerViewHolder : ItemHolder<ChatSearchStickerItem>() {

    private lateinit var imageView: SimpleDraweeView

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.item_chat_search_sticker, parent, false)
        imageView = view.findViewById(R.id.chat_search_sticker)
        imageView.setOnClickListener { v ->
            val requestTag = (v.context as? ChatActivity)?.controller?.presenter?.requestTag ?: parent.tag
            // The item is read at tap time, so the tap sends the last bound item, and nothing is
            // posted before the first bind.
            mItemData?.let { ChatSearchStickerCheckedEvent(requestTag, it).post() }
        }
        return view
    }

    override fun showData(position: Int, itemData: ChatSearchStickerItem) {
        imageView.setImageURI(itemData.thumbUrl)
    }
}

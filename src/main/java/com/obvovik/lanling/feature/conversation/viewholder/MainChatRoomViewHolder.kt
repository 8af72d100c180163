/*
 * Renders a ChatRoomItem row and opens that room on a tap. showData fills the views and stores the
 * item as the row view's tag, and the shared click listener attached in createView reads that tag
 * back to learn which room to open. The tag is the only link between binding and clicking, so a
 * row that was never bound does nothing when tapped.
 */
package com.obvovik.lanling.feature.conversation.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.emoji.widget.EmojiTextView
import app.ui.list.ItemHolder
import chat.list.item.ChatRoomItem
import com.facebook.drawee.view.SimpleDraweeView
import com.normevo.aiyu.R
import com.obvovik.lanling.router.Router
import common.util.ViewUtils

/** A chat room row of the conversation list (view type 6): icon, name, its latest message; opens the room. */
class MainChatRoomViewHolder : ItemHolder<Any>() {

    private lateinit var icon: SimpleDraweeView
    private lateinit var name: EmojiTextView
    private lateinit var desc: EmojiTextView

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val root = inflater.inflate(R.layout.main_conversation_family_entry_item, parent, false)
        icon = root.findViewById(R.id.icon)
        name = root.findViewById(R.id.name)
        desc = root.findViewById(R.id.desc)
        // One listener object serves every row and tells rows apart only by the tag that showData
        // sets.
        root.setOnClickListener(onItemClickListener)
        return root
    }

    override fun showData(position: Int, itemData: Any) {
        // The holder is typed Any, so an item of any other class fails this cast with
        // ClassCastException.
        val item = itemData as ChatRoomItem
        ViewUtils.loadImage(icon, item.icon)
        name.text = item.name
        // Shows the last entry of messageList; an empty list leaves the text blank.
        desc.text = item.messageList.lastOrNull() ?: ""
        ViewUtils.setTagData(mCurrentView, item)
    }

    companion object {
        /** Opens the clicked chat room. */
        val onItemClickListener = View.OnClickListener { v ->
            val item = ViewUtils.getTagData(v) as ChatRoomItem? ?: return@OnClickListener
            // Rows without a tag were already dropped above; otherwise the room id and the source
            // "conversation_list" go to the router.
            Router.instance.openChatRoom(v.context, item.chatRoomId, "conversation_list")
        }
    }
}

/*
 * Renders a FamilyChatItem row of the conversation list and opens that family on a tap. createView
 * inflates the layout, keeps its five views and attaches the one shared listener. showData fills
 * those views from the item and saves the item as the row's tag, which the listener later reads to
 * find the chat id and the family id.
 */
package com.obvovik.lanling.feature.conversation.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.emoji.widget.EmojiTextView
import app.image.ImageLoader
import app.text.EmojiTextHelper
import app.time.format.TimeFormatter
import app.ui.list.ItemHolder
import chat.list.item.FamilyChatItem
import com.facebook.drawee.view.SimpleDraweeView
import com.normevo.aiyu.R
import com.obvovik.lanling.router.Router
import common.util.ViewUtils

/** A family chat row of the conversation list (view type 2): icon, name, last message, time, badge; opens the family. */
class MainFamilyViewHolder : ItemHolder<Any>() {

    private lateinit var icon: SimpleDraweeView
    private lateinit var name: EmojiTextView
    private lateinit var desc: EmojiTextView
    private lateinit var time: TextView
    private lateinit var unreadCount: TextView

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val root = inflater.inflate(R.layout.main_conversation_family_item, parent, false)
        icon = root.findViewById(R.id.icon)
        name = root.findViewById(R.id.name)
        desc = root.findViewById(R.id.desc)
        time = root.findViewById(R.id.time)
        unreadCount = root.findViewById(R.id.unread_count)
        root.setOnClickListener(onItemClickListener)
        return root
    }

    override fun showData(position: Int, itemData: Any) {
        val item = itemData as FamilyChatItem
        ImageLoader.load(icon, item.avatarParam)
        name.text = item.entity.conversationName
        // The last message is turned into a string and passed through EmojiTextHelper.process
        // before it is shown.
        desc.text = EmojiTextHelper.process(item.lastContent.text.toString(), 0)
        time.text = TimeFormatter.formatChatTime(item.entity.lastUpdateTime)
        val count = item.badgeCount
        // A badge count of zero or less hides the counter, and any positive count shows it.
        unreadCount.visibility = if (count > 0) View.VISIBLE else View.GONE
        // Counts above 99 are capped in the text: 100 shows "99+" and 42 shows "42". The text is
        // set even while the counter is hidden.
        unreadCount.text = if (count > 99) "99+" else count.toString()
        // The click listener finds the item only through this tag and ignores a row that has none.
        ViewUtils.setTagData(mCurrentView, item)
    }

    companion object {
        /** Opens the family chat of the clicked row. */
        val onItemClickListener = View.OnClickListener { v ->
            val item = ViewUtils.getTagData(v) as FamilyChatItem? ?: return@OnClickListener
            // Opens the family's chat by its chat id and family id, with "conversation_list" as
            // the source.
            Router.instance.openFamily(item.entity.chatId, item.familyId, "conversation_list")
        }
    }
}

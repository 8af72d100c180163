package com.obvovik.lanling.feature.conversation.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.emoji.widget.EmojiTextView
import app.ui.list.ItemHolder
import chat.list.item.PromotionItem
import com.facebook.drawee.view.SimpleDraweeView
import com.normevo.aiyu.R
import com.obvovik.lanling.router.Router
import common.util.ViewUtils

/**
 * The voice room entry row of the conversation list (view type 7, a [PromotionItem]): icon, name and corner text,
 * hidden when the server marks it not visible; opens the room list.
 */
class MainVoiceRoomViewHolder : ItemHolder<Any>() {

    private lateinit var icon: SimpleDraweeView
    private lateinit var name: EmojiTextView
    private lateinit var desc: EmojiTextView

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val root = inflater.inflate(R.layout.main_conversation_family_entry_item, parent, false)
        icon = root.findViewById(R.id.icon)
        name = root.findViewById(R.id.name)
        desc = root.findViewById(R.id.desc)
        root.setOnClickListener(onItemClickListener)
        return root
    }

    override fun showData(position: Int, itemData: Any) {
        val item = itemData as PromotionItem
        ViewUtils.loadImage(icon, item.icon)
        name.text = item.name
        desc.text = item.corner
        mCurrentView.visibility = if (item.visible) View.VISIBLE else View.GONE
        ViewUtils.setTagData(mCurrentView, item)
    }

    companion object {
        /** Opens the voice room list. */
        val onItemClickListener = View.OnClickListener { v ->
            ViewUtils.getTagData(v) as PromotionItem? ?: return@OnClickListener
            Router.instance.openRoomList(v.context, "conversation_list")
        }
    }
}

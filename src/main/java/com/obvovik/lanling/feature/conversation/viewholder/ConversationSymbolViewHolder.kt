/*
 * Binds one UserCardItem to a small inflated view with a single image. createView inflates the
 * layout and keeps its icon view, and each later showData call loads that item's iconUrl into it,
 * so createView has to run before showData.
 */
package com.obvovik.lanling.feature.conversation.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.image.ImageLoadParam
import app.image.ImageLoader
import com.facebook.drawee.view.SimpleDraweeView
import com.normevo.aiyu.R
import profile.userinfo.UserCardItem
import app.ui.list.ItemHolder

/** One symbol icon (a [UserCardItem]'s icon) in a conversation row's symbol list. */
class ConversationSymbolViewHolder : ItemHolder<UserCardItem>() {

    private lateinit var icon: SimpleDraweeView

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val root = inflater.inflate(R.layout.main_conversation_symbol_item, parent, false)
        icon = root.findViewById(R.id.icon)
        return root
    }

    override fun showData(position: Int, itemData: UserCardItem) {
        // Only the icon comes from the item; nothing else of it is shown.
        ImageLoader.load(icon, ImageLoadParam.ImageLoadParamBuilder().setUrl(itemData.iconUrl).build())
    }
}

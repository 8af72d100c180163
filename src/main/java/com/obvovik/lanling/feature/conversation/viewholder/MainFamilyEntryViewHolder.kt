package com.obvovik.lanling.feature.conversation.viewholder

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.emoji.widget.EmojiTextView
import common.util.ViewUtils as AppContext
import chat.list.item.SeparatorItem
import com.normevo.aiyu.R
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.base.app.App
import com.obvovik.lanling.feature.recomfamily.RecommendFamilyActivity
import com.obvovik.lanling.log.AppLogClient
import app.util.log.LogEvent
import app.ui.list.ItemHolder

class MainFamilyEntryViewHolder : ItemHolder<Any>() {

    private lateinit var icon: SimpleDraweeView
    private lateinit var name: EmojiTextView
    private lateinit var desc: EmojiTextView

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val root = layoutInflater.inflate(R.layout.main_conversation_family_entry_item, parent, false)
        icon = root.findViewById(R.id.icon)
        name = root.findViewById(R.id.name)
        desc = root.findViewById(R.id.desc)
        AppContext.setOnClick(root, sOnItemClickListener)
        return root
    }

    override fun showData(position: Int, data: Any) {
        val item = data as SeparatorItem
        // Only the item is stored on the view; the icon, name and description keep what the layout
        // provides.
        AppContext.setTagData(mCurrentView, item)
    }

    companion object {

        val sOnItemClickListener: (View) -> Unit =
            { v: View ->
                val context = App.getInstance().topActivity
                if (context != null) {
                    // The entry is logged before the family list is opened.
                    val logData = LogEvent("enter_family_list")
                    logData.put("from", "conversation_list")
                    AppLogClient.instance.log(logData)

                    context.startActivity(Intent(context, RecommendFamilyActivity::class.java))
                }
            }
    }
}

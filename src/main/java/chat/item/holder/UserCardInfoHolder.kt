/*
 * Draws one info line of a user card. createView wraps the inflated EmojiTextView root and its
 * text_view child in an EmojiTextPairBinding, and showData writes the InfoItem's text into the
 * binding's leftText.
 */
package chat.item.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.emoji.widget.EmojiTextView
import profile.userinfo.UserProfileInfo.InfoItem
import app.ui.binding.EmojiTextPairBinding as EmojiPairBinding2
import app.ui.list.ItemHolder
import com.normevo.aiyu.R

class UserCardInfoHolder : ItemHolder<Any>() {
    /**
     * This is assigned only in createView, so showData must not run before it.
     */
    private lateinit var viewBinding: EmojiPairBinding2

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val rootView = layoutInflater.inflate(R.layout.item_chat_message_user_card_info, parent, false)
        val viewId = rootView.findViewById<View>(R.id.text_view) ?: throw NullPointerException("Missing required view with ID: textView")
        viewBinding = EmojiPairBinding2(rootView as EmojiTextView, viewId as EmojiTextView)
        return viewBinding.root
    }

    override fun showData(position: Int, data: Any) {
        // Any item that is not an InfoItem throws ClassCastException here.
        viewBinding.leftText.text = (data as InfoItem).text
    }
}

/*
 * Renders a styled admin message row: showData writes a ChatStyledMessage's HTML text, text colour
 * and background colour onto one EmojiTextView and stores the message as that view's tag. One
 * shared click listener, set in createView, holds no state and reads the tag back to run the
 * message's action. The tag must therefore be refreshed on every bind, or a recycled row would act
 * on the message it showed before.
 */
package chat.item.holder

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.emoji.widget.EmojiTextView
import app.chat.message.ChatMessageItem
import app.chat.message.ChatStyledMessage
import im.message.MessagePayload
import app.text.EmojiTextHelper
import common.util.ViewUtils
import com.normevo.aiyu.R

class AdminMessageHolder : BaseChatItemHolder<ChatMessageItem>() {

    private var adminTextView : EmojiTextView? = null

    override fun getLayoutId(): Int {
        return R.layout.item_chat_admin
    }

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val rootView = layoutInflater.inflate(getLayoutId(), parent, false)
        adminTextView = rootView.findViewById(R.id.chat_message_admin)
        adminTextView?.setOnClickListener(CLICK_LISTENER)
        return rootView
    }

    override fun showData(position: Int, data: ChatMessageItem) {
        // Any other ChatMessageItem routed to this holder throws ClassCastException here.
        val item = data as ChatStyledMessage
        val adminTextView = this.adminTextView
        if (adminTextView != null) {
            //文案
            EmojiTextHelper.setHtml(adminTextView, item.text, if(item.isGroupOrFamily) R.color.common_link else 0)

            // One fixed sender uid gets a colour resource instead of item.textColor; the literal
            // is on the left, so a null senderUid falls to the else branch.
            if ("99996" == item.message.senderUid) {
                adminTextView.setTextColor(ContextCompat.getColor(adminTextView.context, R.color.chat_message_family_label_guest))
            } else {
                adminTextView.setTextColor(item.textColor)
            }
            // Only ShapeDrawable, GradientDrawable and ColorDrawable backgrounds are tinted with
            // backgroundColor; any other background keeps its own colour.
            val background = adminTextView.background
            background?.let {
                if (background is ShapeDrawable) {
                    background.paint.color = item.backgroundColor
                } else if (background is GradientDrawable) {
                    background.setColor(item.backgroundColor)
                } else if (background is ColorDrawable) {
                    background.color = item.backgroundColor
                }
            }
            ViewUtils.setTag(adminTextView, item)
        }
    }

    companion object {
        private val CLICK_LISTENER : View.OnClickListener = AdminMessageClickListener

    }
    object AdminMessageClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            val admin = ViewUtils.getTag(view) as ChatStyledMessage?
            if (admin != null) {
                val action = admin.action
                // A click does nothing when the action equals EMPTY_ACTION, and also when the view
                // was never bound, because its tag is then null.
                if (action != MessagePayload.EMPTY_ACTION) {
                    action.perform()
                }
            }
        }
    }
}

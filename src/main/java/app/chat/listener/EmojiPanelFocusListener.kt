package app.chat.listener

import android.view.View
import com.obvovik.lanling.feature.chat.controller.ChatViewController

/** When the input gains focus the keyboard comes up, so the open panel closes. */
class EmojiPanelFocusListener(private val controller: ChatViewController) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            controller.showOnlyPanel(null)
            controller.setEmojiPanelVisible(false)
        }
    }
}

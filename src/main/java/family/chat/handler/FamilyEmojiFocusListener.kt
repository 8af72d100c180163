/*
 * When the chat input gains focus, hides the emoji panel and sets the bottom emoji layout to GONE;
 * losing focus changes nothing.
 */
package family.chat.handler

import android.view.View
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.family.controller.FamilyViewController

class FamilyEmojiFocusListener(private val controller: FamilyViewController) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            controller.hideEmojiPanel()
            // The !! throws if the activity has no view with this id.
            val emojiLayout = controller.activity.findViewById<View>(R.id.chat_bottom_emoji_layout)!!
            emojiLayout.visibility = View.GONE
        }
    }
}

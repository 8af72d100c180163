package app.chat.listener

import android.widget.EditText
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.chat.controller.ChatViewController

/** The found-sticker row was scrolled to its end: the next page for the typed text is asked for. */
class LoadMoreStickerListener(private val controller: ChatViewController) : Runnable {
    override fun run() {
        val text = controller.activity.findViewById<EditText>(R.id.edit_text).text.toString()
        controller.presenter.searchStickers(text, true)
    }
}

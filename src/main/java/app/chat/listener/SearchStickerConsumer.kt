package app.chat.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.chat.controller.ChatViewController
import com.obvovik.lanling.feature.chat.data.ChatInfoData
import io.reactivex.functions.Consumer

/** Typed text of up to 6 characters searches stickers (when enabled); longer text hides the row. */
class SearchStickerConsumer(private val controller: ChatViewController) : Consumer<String> {
    override fun accept(text: String) {
        if (text.length > 6) {
            controller.activity.findViewById<RecyclerView>(R.id.chat_search_sticker_recycler_view).visibility = View.GONE
        } else if (ChatInfoData.getConfig().enabled) {
            controller.presenter.searchStickers(text, false)
        }
    }
}

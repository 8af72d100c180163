/*
 * Takes input text. Text longer than six characters hides the sticker search results. Shorter text
 * becomes the keyword for a sticker search when the chat config enables it.
 */
package family.chat.handler

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obvovik.lanling.R.id
import com.obvovik.lanling.feature.chat.data.ChatInfoData
import com.obvovik.lanling.feature.family.controller.FamilyViewController
import io.reactivex.functions.Consumer

/**
 * 输入内容超过 6 个字符时隐藏表情搜索结果，否则按输入内容搜索表情
 */
class StickerSearchConsumer(
    val controller: FamilyViewController
) : Consumer<String> {

    override fun accept(text: String) {
        // Exactly six characters still searches, while seven or more hide the list without
        // searching.
        if (text.length > 6) {
            val stickerSearchRecycler = controller.activity.findViewById<RecyclerView>(id.chat_search_sticker_recycler_view)
            stickerSearchRecycler.visibility = View.GONE
        } else {
            val presenter = controller.chatController!!
            val chatInfoData = ChatInfoData.getConfig()
            // When the config is disabled, short input has no effect.
            if (chatInfoData.enabled) {
                presenter.stickerData.setKeyword(text)
                presenter.stickerData.search()
            }
        }
    }
}

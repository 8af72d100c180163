package app.client.main.feature.family.listener

import com.obvovik.lanling.feature.chat.data.ChatSearchStickerData

/** The family chat's sticker row scrolled to its end: the next page of stickers for the typed text is asked for. */
class StickerSearchCallback(private val stickerData: ChatSearchStickerData) : Runnable {
    override fun run() {
        stickerData.loadMore()
    }
}

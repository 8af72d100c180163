package com.obvovik.lanling.feature.chat.data

import app.config.ApiUrls
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.chat.ChatSearchStickerEvent

/**
 * A chat screen's sticker search; its results come back as ChatSearchStickerEvent tagged with
 * [requestTag], so the screen that owns it can tell its own results apart.
 */
class ChatSearchStickerData(val requestTag: Any) {
    private var keyword = ""
    private var page = 0

    /** The text the next search looks for; paging starts again from the first page. */
    fun setKeyword(keyword: String) {
        this.keyword = keyword
        page = 0
    }

    /** Asks the server for the keyword's current page of stickers. */
    fun search() {
        val request = JsonEventRequest(requestTag, ChatSearchStickerEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.CHAT_STICKER_SEARCH)
        request.requestData.addQueryData("keyword", keyword)
        request.requestData.addQueryData("page", page)
        request.enqueue()
    }

    /** The next page of stickers for the same keyword. */
    fun loadMore() {
        page++
        search()
    }
}

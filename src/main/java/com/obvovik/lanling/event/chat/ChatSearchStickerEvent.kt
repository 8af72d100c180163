package com.obvovik.lanling.event.chat

import com.obvovik.base.event.EventWithRequestTag
import com.obvovik.lanling.feature.chat.model.ChatSearchStickerItem
import `in`.srain.cube.request.JsonData

/** Stickers found for [keyword] (the reply's "list"); [hasMore] when another page can be loaded. */
class ChatSearchStickerEvent(requestTag: Any?, data: JsonData) : EventWithRequestTag(requestTag) {
    val keyword: String = data.optString("keyword")
    val mStickerItemList: List<ChatSearchStickerItem> =
        data.optJson("list").toArrayList().map { ChatSearchStickerItem(it, keyword) }
    val hasMore: Boolean = data.optBoolean("hasMore")
}

package com.obvovik.lanling.feature.chat.data

/**
 * A chat screen's sticker search; its results come back as ChatSearchStickerEvent tagged with
 * [requestTag], so the screen that owns it can tell its own results apart.
 */
class ChatSearchStickerData(val requestTag: Any)

/*
 * Wraps one sticker chosen from search results with the tag its poster passes in, so listeners can
 * match the choice to its request.
 */
package com.obvovik.lanling.event.chat;

import com.obvovik.base.event.EventWithRequestTag;
import com.obvovik.lanling.feature.chat.model.ChatSearchStickerItem;

/** A found sticker was tapped, to be sent. */
public class ChatSearchStickerCheckedEvent extends EventWithRequestTag {

    private final ChatSearchStickerItem stickerItem;

    public ChatSearchStickerCheckedEvent(Object requestTag, ChatSearchStickerItem stickerItem) {
        // The tag is held by the superclass.
        super(requestTag);
        this.stickerItem = stickerItem;
    }

    public ChatSearchStickerItem getStickerItem() {
        return stickerItem;
    }
}

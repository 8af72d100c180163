/*
 * Event carrying one EmojiItem, fixed at construction; create gives the same result as calling the
 * constructor directly.
 */
package com.obvovik.lanling.event.chat.emoji;

import com.obvovik.base.event.BaseEvent;

import app.chat.emoji.EmojiItem;

public class ChatEmojiCheckEvent extends BaseEvent {
    public final EmojiItem chatEmojiGridItem;

    public ChatEmojiCheckEvent(EmojiItem chatEmojiGridItem) {
        this.chatEmojiGridItem = chatEmojiGridItem;
    }

    public static ChatEmojiCheckEvent create(EmojiItem chatEmojiGridItem) {
        return new ChatEmojiCheckEvent(chatEmojiGridItem);
    }
}

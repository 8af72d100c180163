/*
 * Maps a Conversation to its chatId as a stateless RxJava Function, shared through the single
 * INSTANCE.
 */
package app.cache.task;

import app.entity.Conversation;

import io.reactivex.functions.Function;

/**
 * 提取Conversation的chatId属性
 */
public final class ExtractChatIdField implements Function {

    public static final ExtractChatIdField INSTANCE = new ExtractChatIdField();

    @Override
    public final Object apply(Object it) {
        // Non-Conversation input throws ClassCastException.
        return ((Conversation) it).chatId;
    }

    private ExtractChatIdField() {
    }

}

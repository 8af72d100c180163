package app.cache.task;

import app.cache.db.entity.Conversation;

import w0.b.e0.i;

/**
 * 提取Conversation的chatId属性
 */
public final class ExtractChatIdField implements i {

    public static final ExtractChatIdField INSTANCE = new ExtractChatIdField();

    /**
     * Input must be a Conversation: null gives NullPointerException, other types
     * ClassCastException.
     */
    @Override
    public final Object apply(Object it) {
        return ((Conversation) it).chatId;
    }

    private ExtractChatIdField() {
    }

}

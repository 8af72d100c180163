package app.cache.task;

import app.cache.db.entity.Conversation;

import w0.b.e0.i;

/**
 * 提取Conversation的flag属性
 */
public final class ExtractFlagField implements i {

    public static final ExtractFlagField INSTANCE = new ExtractFlagField();

    /**
     * Accepts only Conversation: others throw ClassCastException, and null throws
     * NullPointerException.
     */
    @Override
    public final Object apply(Object it) {
        return ((Conversation) it).flag;
    }

    private ExtractFlagField() {
    }

}

/*
 * Stateless RxJava Function that maps a Conversation to its flag field; use the shared INSTANCE.
 */
package app.cache.task;

import app.entity.Conversation;

import io.reactivex.functions.Function;

/**
 * 提取Conversation的flag属性
 */
public final class ExtractFlagField implements Function {

    public static final ExtractFlagField INSTANCE = new ExtractFlagField();

    @Override
    public final Object apply(Object it) {
        // Null input throws NullPointerException; other types throw ClassCastException.
        return ((Conversation) it).flag;
    }

    private ExtractFlagField() {
    }

}

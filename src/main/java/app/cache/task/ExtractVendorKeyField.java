/*
 * Maps a Conversation to its vendorKey as a stateless RxJava Function, reached only through
 * INSTANCE.
 */
package app.cache.task;

import app.entity.Conversation;

import io.reactivex.functions.Function;

/**
 * 提取Conversation的vendorKey属性
 */
public final class ExtractVendorKeyField implements Function {

    public static final ExtractVendorKeyField INSTANCE = new ExtractVendorKeyField();

    @Override
    public final Object apply(Object it) {
        return ((Conversation) it).vendorKey;
    }

    /**
     * Private, so INSTANCE stays the sole object.
     */
    private ExtractVendorKeyField() {
    }

}

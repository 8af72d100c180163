package app.cache.task;

import app.cache.db.entity.Conversation;

import w0.b.e0.i;

/**
 * 提取Conversation的vendorKey属性
 */
public final class ExtractVendorKeyField implements i {

    /**
     * Holds no state, so this one shared instance serves all callers.
     */
    public static final ExtractVendorKeyField INSTANCE = new ExtractVendorKeyField();

    @Override
    public final Object apply(Object it) {
        return ((Conversation) it).vendorKey;
    }

    private ExtractVendorKeyField() {
    }

}

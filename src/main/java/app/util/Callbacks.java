package app.util;

import app.callback.ValueConsumer;
import app.callback.ValueSupplier;

/** Small glue between suppliers and consumers. */
public final class Callbacks {

    private Callbacks() {
    }

    /** Hands the supplier's value to the consumer. */
    public static <T> void bind(ValueSupplier<T> supplier, ValueConsumer<T> consumer) {
        consumer.accept(supplier.get());
    }
}

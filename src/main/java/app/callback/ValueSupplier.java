package app.callback;

/**
 * Declares a source that produces a value of type T on demand.
 */
public interface ValueSupplier<T> {
    T get();
}

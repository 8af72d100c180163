package app.callback;

/**
 * Declares a sink that accepts one value of type T at a time.
 */
public interface ValueConsumer<T> {

    void accept(T t);
}

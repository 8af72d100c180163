package app.callback;

/**
 * Declares a function that maps one input of type T to an R.
 */
public interface Transform<T, R> {
    R invoke(T input);
}

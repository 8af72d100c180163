/*
 * Declares a listener that is handed each event of type T.
 */
package app.callback;

public interface EventListener<T> {
    void onEvent(T event);
}

/*
 * Declares a callback that receives two values, of types T and E.
 */
package app.callback;

public interface BiHandler<T, E> {

    void handle(T t, E e);
}

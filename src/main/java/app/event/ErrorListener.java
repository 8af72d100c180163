/*
 * Declares a callback for reporting a failure together with a type string.
 */
package app.event;

public interface ErrorListener {
    void onError(String throwType, Throwable e);
}

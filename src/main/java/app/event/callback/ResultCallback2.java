/*
 * Declares a callback for an outcome that either succeeds or fails with an integer code.
 */
package app.event.callback;

public interface ResultCallback2 {
    void onSuccess();

    void onFail(int code);
}

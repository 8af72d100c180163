/*
 * Declares a completion callback with separate success and failure paths.
 */
package app.callback;

public interface Callback {

    void onSuccess();

    void onError(Throwable t);

}

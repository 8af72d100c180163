package app.callback;

/**
 * Declares a callback that receives either a result of type T or a failure.
 */
public interface ResultCallback2<T> {

    void onSuccess(T t);

    void onError(Throwable e);

}

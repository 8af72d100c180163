// Stand-in for the NetEase IM SDK's RequestCallback (the SDK needs its native library and NetEase's servers).
package com.netease.nimlib.sdk;

/** Receives the result of an IM call: the value, an error code, or an exception. */
public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}

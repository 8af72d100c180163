// Stand-in for the NetEase IM SDK's InvocationFuture (the SDK needs its native library and NetEase's servers).
package com.netease.nimlib.sdk;

/** The pending result of an IM call; the callback is called once the result is there. */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}

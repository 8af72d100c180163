// Stand-in for the NetEase IM SDK's Observer (the SDK needs its native library and NetEase's servers).
package com.netease.nimlib.sdk;

/** Is told of an IM event (incoming messages and the like). */
public interface Observer<T> {
    void onEvent(T t);
}

// Stand-in for the NetEase IM SDK's Observer (the SDK needs its native library and NetEase's servers).
package com.netease.nimlib.sdk;

import java.io.Serializable;

/** Told of each event it is registered for, on the main thread. */
public interface Observer<T> extends Serializable {
    void onEvent(T event);
}

// Stands in for com.github.lzyzsd.jsbridge.CallBackFunction (lzyzsd JsBridge, not served): the answer to a page's call.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    /** Hands {@code data} back to the page. */
    void onCallBack(String data);
}

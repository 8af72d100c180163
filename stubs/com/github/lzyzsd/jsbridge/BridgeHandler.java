// Stands in for com.github.lzyzsd.jsbridge.BridgeHandler (lzyzsd JsBridge, not served): a native handler a page calls by name.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    /** The page called this handler with {@code data}; {@code function} answers the page (may be null). */
    void handler(String data, CallBackFunction function);
}

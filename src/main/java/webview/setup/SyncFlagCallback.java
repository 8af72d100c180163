/*
 * Registered under "start" on the shared setup thread; it ignores the value and marks both setup
 * and core init as started.
 */
package webview.setup;

import android.webkit.ValueCallback;

import webview.WebViewCore;

/**
 * 设置启动标志
 */
public final class SyncFlagCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object value) {
        WebViewCore.setupStarted = true;
        WebViewCore.coreInitStarted = true;
    }
}

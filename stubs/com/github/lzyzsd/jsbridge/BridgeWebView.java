// Stands in for com.github.lzyzsd.jsbridge.BridgeWebView (lzyzsd JsBridge, not served): a WebView whose pages call
// native handlers by name through window.WebViewJavascriptBridge.callHandler(name, data).
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addJavascriptInterface(new Bridge(), "WebViewJavascriptBridge");
    }

    /** Makes {@code handler} answer the page's calls of {@code name}. */
    public void registerHandler(String name, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(name, handler);
        }
    }

    /** Runs the handler registered under {@code name} with {@code data}, on the main thread; an unknown name does nothing. */
    public void callNativeHandler(String name, String data) {
        BridgeHandler handler = handlers.get(name);
        if (handler != null) {
            handler.handler(data, result -> evaluateJavascript("window.WebViewJavascriptBridge_onResult && "
                    + "window.WebViewJavascriptBridge_onResult(" + org.json.JSONObject.quote(result) + ")", null));
        }
    }

    /** What the page sees as window.WebViewJavascriptBridge. */
    private final class Bridge {
        @JavascriptInterface
        public void callHandler(String name, String data) {
            mainHandler.post(() -> callNativeHandler(name, data));
        }
    }
}

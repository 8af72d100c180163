/*
 * Receives the result of a WebView JavaScript evaluation and forwards it to a `Handler` as a
 * message. The message's `obj` is the WebView and its data bundle holds the result under
 * "web_info".
 */
package app.event.webview;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import analytics.core.DebugLogger;

public final class WebInfoCallback implements ValueCallback {

    public final Handler handler;
    public final WebView webView;

    public WebInfoCallback(Handler handler, WebView webView) {
        this.handler = handler;
        this.webView = webView;
    }

    @Override
    public void onReceiveValue(Object o) {
        // The value must be a String or null. Any other type throws `ClassCastException`.
        String webInfo = (String) o;
        // When there is no handler, the result is dropped.
        if (null != handler) {
            // An empty result is only logged, and the message is still sent with that empty value.
            if (TextUtils.isEmpty(webInfo)) {
                DebugLogger.log("WebViewJsUtil getWebInfo:null!",null);

            }
            Message message = handler.obtainMessage();
            message.obj = webView;
            message.getData().putString("web_info",webInfo);
            handler.sendMessage(message);
        }
    }
}

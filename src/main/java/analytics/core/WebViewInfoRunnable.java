/*
 * When run, evaluates a JavaScript function in the held WebView and hands the result to a
 * WebInfoCallback bound to the host's handler and that same WebView.
 */
package analytics.core;

import android.os.Handler;
import android.webkit.WebView;

import app.event.webview.WebInfoCallback;

public class WebViewInfoRunnable implements Runnable {
    public final WebView webView;
    public final WebHost host;

    public WebViewInfoRunnable(WebHost host, WebView webView) {
        this.host = host;
        this.webView = webView;
    }

    @Override
    public void run() {
        WebView webView = this.webView;
        // The host's handler is read at run time, not when the runnable is built.
        Handler handler = host.handler;
        webView.evaluateJavascript("javascript:TEAWebviewInfo();", new WebInfoCallback(handler, webView));
    }
}

/*
 * Loads the url extra into a WebView and copies each finished page's title into the screen title.
 * Back steps through the WebView's history before it leaves the screen.
 */
package com.obvovik.lanling.feature.web.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import app.base.BaseActivity
import com.normevo.aiyu.R

/** Shows the web page of the "url" extra; the page's title becomes the screen's title. */
class WebActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        initToolbar()
        val webView = findViewById<WebView>(R.id.web_view)
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                // A null page title keeps the previous screen title instead of blanking it.
                view.title?.let { title = it }
            }
        }
        // A missing url extra leaves the WebView empty rather than failing.
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }

    override fun onBackPressed() {
        val webView = findViewById<WebView>(R.id.web_view)
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}

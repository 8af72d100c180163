/*
 * Activity that shows the page named by the intent's url extra inside a bridge-enabled WebView. On
 * create it normalises the url, configures the settings, seeds cookies from the user's token, and
 * loads the page with the request provider's parameters as headers. It then registers the
 * closeWindow, route and logEvent bridge handlers. Pause and resume are forwarded to the WebView
 * and its timers, and destroy releases the WebView.
 */
package com.obvovik.lanling.feature.web.activity

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.annotation.Keep
import com.normevo.aiyu.R
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.obvovik.base.AppConfig
import com.obvovik.base.event.SimpleEventHandler
import app.data.UserData
import app.net.ApiClient as RequestProvider
import app.base.BaseActivity
import java.io.File

@Keep
class Web2Activity : BaseActivity() {
  private var mWebView: BridgeWebView? = null
  private var mWebUrl: String? = null

  private var mSimpleEventHandler: SimpleEventHandler? = null

  override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
    super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
    setContentView(R.layout.activity_web2)
    setLightStatusBar()
    mWebUrl = intent.getStringExtra("url")
    // An empty or missing url ends the activity before any view setup.
    if (TextUtils.isEmpty(mWebUrl)) {
      finish()
      return
    } else if (!mWebUrl.toString().startsWith("http")) {
      // Scheme-less URLs get an "http:" prefix.
      mWebUrl = "http:$mWebUrl"
    }
    // initView must run before initBaseSupport, because initBaseSupport reads mWebView.
    initView()
    initBaseSupport()
  }

  /**
   * The WebView is destroyed before the base class tears down the activity.
   */
  override fun onDestroy() {
    mWebView?.destroy()
    super.onDestroy()
  }

  override fun onPause() {
    mWebView?.onPause()
    // pauseTimers applies to every WebView in the process and is paired with resumeTimers on
    // resume.
    mWebView?.pauseTimers()
    super.onPause()
  }

  override fun onResumeSafelyAfterAppFinishInit(isFirstTimeResume: Boolean) {
    mWebView?.onResume()
    mWebView?.resumeTimers()
    mSimpleEventHandler?.tryToRegisterIfNot()
  }

  private fun initView() {
    mWebView = findViewById(R.id.web_view)
  }

  @SuppressLint("SetJavaScriptEnabled")
  private fun initBaseSupport() {
    val settings = mWebView?.settings
    settings?.javaScriptEnabled = true
    settings?.domStorageEnabled = true
    settings?.builtInZoomControls = true
    settings?.displayZoomControls = false
    settings?.useWideViewPort = true
    settings?.loadWithOverviewMode = true
    settings?.setAppCacheEnabled(true)

    // App cache and geolocation data are kept in private app directories named cache and database.
    val appCacheDir: File = this.getDir("cache", Context.MODE_PRIVATE)
    val cacheDirPath = appCacheDir.path
    settings?.setAppCachePath(cacheDirPath)
    settings?.allowFileAccess = true
    settings?.cacheMode = WebSettings.LOAD_DEFAULT
    settings?.databaseEnabled = true

    val databasePath: File = this.getDir("database", Context.MODE_PRIVATE)
    val databaseDirPath = databasePath.path
    settings?.setGeolocationEnabled(true)
    settings?.setGeolocationDatabasePath(databaseDirPath)
    // Cookies are set before the first load so that the initial request carries them.
    syncCookie()
    loadUrl(mWebView, mWebUrl)
    addJavascriptInterface()
  }

  // Appends the current user's uid unless the URL already carries one.
  private fun loadUrl(view: WebView?, url: String?) {
    if (TextUtils.isEmpty(Uri.parse(url).getQueryParameter("uid"))) {
      val uriBuilder = Uri.parse(url).buildUpon()
      uriBuilder.appendQueryParameter("uid", UserData.getInstance().uid)
      val uri = uriBuilder.build()
      view?.loadUrl(uri.toString(), commonHeader)
    } else {
      view?.loadUrl(url, commonHeader)
    }
  }

  private fun addJavascriptInterface() {
    // These bridge names must match the ones the page calls, and both callback handlers hold this
    // activity.
    mWebView?.registerHandler("closeWindow", WebCallbackHandler(WebCallbackHandler.CLOSE_WINDOW, this))
    mWebView?.registerHandler("route", WebCallbackHandler(WebCallbackHandler.ROUTE, this))
    mWebView?.registerHandler("logEvent", LogEventHandler)
  }

  private fun syncCookie() {
    try {
      val cookieManager = CookieManager.getInstance()
      cookieManager.setAcceptCookie(true)
      // All stored cookies are cleared first and then rebuilt from the token.
      cookieManager.removeAllCookie()
      val token = UserData.getInstance().tokenInfo
      // Without a token or access token, no cookies are added.
      if (token != null && token.accessToken != null) {
        val keys = token.cookieDomains.keys()
        while (keys.hasNext()) {
          val domain = keys.next()
          // Each cookie domain gets a session cookie built from the token's name and value, plus
          // an App-Key cookie.
          val sessionCookie = "${token.cookieName}=${token.cookieValue};"
          cookieManager.setCookie(domain, sessionCookie)

          val js = "App-Key=${AppConfig.appKey()};"
          cookieManager.setCookie(domain, js)
        }
      }
      cookieManager.setAcceptThirdPartyCookies(mWebView, true)
      cookieManager.flush()
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  private val commonHeader: Map<String, String>
    get() {
      // Headers are rebuilt from the request provider's params on every access; null values are
      // dropped and all others are converted with toString.
      val params = HashMap<String, String>()
      val requestProvider = RequestProvider.getInstance()
      val p = requestProvider.params
      for (entry in p.entries) {
        val k = entry.key
        val v = entry.value
        if (v != null) {
          params[k] = v.toString()
        }
      }
      return params
    }

  companion object {
    const val TAG = "Web2Activity"
  }
}

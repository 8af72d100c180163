/*
 * JS bridge handler whose constructor type picks the action: close the activity, or open the given
 * url through the app router.
 */
package com.obvovik.lanling.feature.web.activity

import app.route.UrlRouter
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import `in`.srain.cube.request.JsonData

class WebCallbackHandler(private val type: Int, private val activity: Web2Activity) : BridgeHandler {

  override fun handler(data: String?, callback: CallBackFunction?) {
    when (type) {
      CLOSE_WINDOW -> activity.finish()
      ROUTE -> {
        // Route data is JSON with a url field, and the router is called only when optString
        // returns a non-null url.
        val json = JsonData.create(data).optString("url")
        json ?. let {
          UrlRouter.instance.open(activity, json)
        }
      }
      else -> throw NullPointerException()
    }
  }

  companion object {
    const val CLOSE_WINDOW = 0
    const val ROUTE = 1
  }
}

package com.obvovik.lanling.feature.web.activity

import app.router.UrlRouter
import d.r.c.a.a
import d.r.c.a.d_2
import `in`.srain.cube.request.JsonData

class WebCallbackHandler(private val type: Int, private val activity: Web2Activity) : a {

  override fun a(data: String?, callback: d_2?) {
    when (type) {
      CLOSE_WINDOW -> activity.finish()
      ROUTE -> {
        val json = JsonData.create(data).optString("url")
        json ?. let {
          UrlRouter.route(activity, json)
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

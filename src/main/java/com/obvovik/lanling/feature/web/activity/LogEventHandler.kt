package com.obvovik.lanling.feature.web.activity

import android.os.Bundle
import app.util.AbTestManager
import app.analytics.EventTracker
import app.helper.ViewUtils
import d.r.c.a.a
import d.r.c.a.d_2
import `in`.srain.cube.request.JsonData

object LogEventHandler : a {

  override fun a(data: String?, callback: d_2?) {
    val json = JsonData.create(data)
    val key = json.optString("key")
    val properties = json.optJson("properties")
    val bundle = Bundle()
    properties?.let {
      val map = ViewUtils.jsonToMap(properties) as HashMap<String, String>
      for (entry in map.entries) {
        bundle.putString(entry.key, entry.value)
      }
    }
    key?.let {
      (AbTestManager.getInstance().sink as EventTracker).trackEvent(key, bundle)
    }
  }

}

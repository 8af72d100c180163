/*
 * JS bridge handler that forwards a page's logEvent call to the app's event tracker.
 */
package com.obvovik.lanling.feature.web.activity

import android.os.Bundle
import app.util.AbTestManager
import base.stat.EventTracker
import common.util.ViewUtils
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import `in`.srain.cube.request.JsonData

object LogEventHandler : BridgeHandler {

  override fun handler(data: String?, callback: CallBackFunction?) {
    // The payload is JSON with a key string and a properties object.
    val json = JsonData.create(data)
    val key = json.optString("key")
    val properties = json.optJson("properties")
    val bundle = Bundle()
    properties?.let {
      // Each property is copied into the bundle as a string entry.
      val map = ViewUtils.toMap(properties) as HashMap<String, String>
      for (entry in map.entries) {
        bundle.putString(entry.key, entry.value)
      }
    }
    // Nothing is tracked when optString returns null, and the callback is never answered.
    key?.let {
      (AbTestManager.getInstance().tracker as EventTracker).track(key, bundle)
    }
  }

}

/*
 * Log client for the app-service topic, shared through one instance created lazily on first
 * access.
 */
package com.obvovik.lanling.log

import com.obvovik.base.log.BaseLogClient

class AppLogClient : BaseLogClient() {

  companion object {
    val instance: AppLogClient by lazy { AppLogClient() }
  }

  override val topic: String get() {
    return "app-service"
  }
}

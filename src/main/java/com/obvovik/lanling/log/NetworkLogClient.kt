/*
 * Log client for the network-service topic; the companion's instance is created lazily on first
 * access.
 */
package com.obvovik.lanling.log

import com.obvovik.base.log.BaseLogClient

class NetworkLogClient : BaseLogClient() {

  companion object {
    val instance: NetworkLogClient by lazy { NetworkLogClient() }
  }

  override val topic: String get() {
    return "network-service"
  }
}

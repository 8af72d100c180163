package com.obvovik.lib_av.log

import com.obvovik.base.log.BaseLogClient

/** Log client of the call engine: its events go under their own topic. */
class AVLogClient : BaseLogClient() {

    companion object {
        private val client: AVLogClient by lazy { AVLogClient() }

        @JvmStatic
        fun getInstance(): AVLogClient = client
    }

    override val topic: String get() {
        return "av-service"
    }
}

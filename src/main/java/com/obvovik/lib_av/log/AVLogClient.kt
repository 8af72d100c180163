package com.obvovik.lib_av.log

import com.obvovik.base.log.BaseLogClient

/** Log client of the call engine: its events go under their own topic. */
class AVLogClient : BaseLogClient() {

    companion object {
        @JvmStatic
        val instance: AVLogClient by lazy { AVLogClient() }
    }

    override val topic: String get() {
        return "av-service"
    }
}

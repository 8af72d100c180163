package com.obvovik.net.log

import core.kit.base.util.log.LogClient
import app.util.log.LogEvent

/**
 * One lazily built instance forwards each event to whatever logClient holds at call time.
 */
internal class NetworkLogClientProxy private constructor() : LogClient {
    override fun log(logEvent: LogEvent) {
        logClient?.log(logEvent)
    }

    companion object {

        @JvmStatic val instance: NetworkLogClientProxy by lazy {
            NetworkLogClientProxy()
        }

        // Receives the forwarded events; nothing is logged while it is null
        var logClient: LogClient? = null
    }
}

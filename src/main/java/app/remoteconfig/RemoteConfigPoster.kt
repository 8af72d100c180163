/*
 * Each run posts a new RemoteConfigUpdateEvent; the object is one shared Runnable.
 */
package app.remoteconfig

import com.obvovik.base.event.remoteconfig.RemoteConfigUpdateEvent

object RemoteConfigPoster : Runnable {
    override fun run() {
        RemoteConfigUpdateEvent().post()
    }
}

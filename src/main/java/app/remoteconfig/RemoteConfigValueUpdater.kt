/*
 * Applies a remote config payload by storing its hash and configs map together, then notifies the
 * change listener and finally the optional callback.
 */
package app.remoteconfig

import android.text.TextUtils
import app.remoteconfig.update.ConfigChangeListener
import app.remoteconfig.update.ConfigValueUpdater
import `in`.srain.cube.request.JsonData

class RemoteConfigValueUpdater : ConfigValueUpdater {
    var listener: ConfigChangeListener? = null
    @Volatile
    var hash: String = ""
    @Volatile
    var configs: JsonData = JsonData.newMap()

    override fun apply(jsonData: JsonData, callback: Runnable?) {
        val hash = jsonData.optString("hash")
        // A payload without a non-empty hash is dropped entirely: state is unchanged and neither
        // listener nor callback runs.
        if (TextUtils.isEmpty(hash)) return
        synchronized(this) {
            this.hash = hash
            this.configs = jsonData.optJson("configs")
        }
        listener?.update()
        callback?.run()
    }
}

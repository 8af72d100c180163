/*
 * Holds remote config state and writes a config JSON into the shared disk cache under a fixed key,
 * then schedules that cache's persist task on the background executor.
 */
package app.remoteconfig

import app.data.CacheData
import app.remoteconfig.update.ConfigValueUpdater
import `in`.srain.cube.request.JsonData
import app.concurrent.BackgroundExecutor

class RemoteConfigStore(val mConfigValueUpdater: ConfigValueUpdater) {
    var hash: String = ""
    var configJson: String = ""
    @Volatile
    var dirty = false

    fun saveToDisk(data: JsonData) {
        val diskCacheProvider = CacheData.getInstance().store
        diskCacheProvider.put("app-remote-config", data.toString())
        // The persist task runs on BackgroundExecutor, not on the caller's thread.
        BackgroundExecutor.executor.execute(diskCacheProvider.PersistTask(3.toByte(), null))
    }
}

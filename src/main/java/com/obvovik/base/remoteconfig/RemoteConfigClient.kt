package com.obvovik.base.remoteconfig

import android.content.Context
import app.data.CacheData
import app.remoteconfig.RemoteConfigPoster
import app.remoteconfig.RemoteConfigStore
import app.remoteconfig.RemoteConfigValueUpdater
import app.remoteconfig.update.ConfigChangeListener
import com.obvovik.net.request.RequestWithJsonDataReturn
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestJsonHandler
import lib.framework.core.component.api.ComponentCallback
import org.json.JSONObject

/**
 * The remote config values the app reads (`config.json`, e.g. "inviteUserPrize"). When the app starts it takes
 * the values saved last time ("app-remote-config" in CacheData) and fetches the current ones from
 * `store.configUrl` on the API server; a reply with a new hash replaces the values, is saved, and is announced
 * with a RemoteConfigUpdateEvent.
 */
class RemoteConfigClient : ComponentCallback, ConfigChangeListener {

    /** Where the config comes from, and the values as last stored. */
    class Store {
        @JvmField
        var configUrl: String = ""
        @JvmField
        var ossUrl: String = ""
        @Volatile
        var json: JsonData = JsonData.newMap()
    }

    /** The current values, as JsonData and as a JSONObject. */
    class Config(private val updater: RemoteConfigValueUpdater) {
        val json: JsonData
            get() = updater.configs
        val jsonObject: JSONObject
            get() = updater.configs.optMapOrNew()
    }

    @JvmField
    val store = Store()
    private val updater = RemoteConfigValueUpdater().also { it.listener = this }
    private val diskStore = RemoteConfigStore(updater)
    val config = Config(updater)

    override fun update() {
        store.json = updater.configs
    }

    override fun initialize(context: Context) {
        updater.apply(CacheData.getInstance().store.getJson("app-remote-config"), null)
        fetch()
    }

    /** Asks the API server for the config; the reply's data is {"hash": ..., "configs": {...}}. */
    fun fetch() {
        val request = RequestWithJsonDataReturn<JsonData>()
        request.requestData.setRequestUrl(store.configUrl)
        request.setRequestHandler(object : RequestJsonHandler() {
            override fun processOriginData(originData: JsonData): JsonData {
                val data = originData.optJson("data")
                if (data.optString("hash") != updater.hash) {
                    updater.apply(data, RemoteConfigPoster)
                    diskStore.saveToDisk(data)
                }
                return originData
            }

            override fun onRequestFinish(data: JsonData) {
            }
        }).enqueue()
    }

    companion object {
        @JvmField
        val instance = RemoteConfigClient()

        @JvmStatic
        fun getInstance(): RemoteConfigClient = instance
    }
}

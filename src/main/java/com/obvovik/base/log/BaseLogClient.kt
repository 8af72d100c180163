/*
 * Sends key/value log events to a remote log service through a LogProducerClient and keeps unsent
 * logs on disk under the app's "event-log" cache directory. Construction builds the producer
 * config from AppConfig, sets batching and persistence limits, attaches device and build tags and
 * registers the client in LogRegistry under its topic. Later, log() turns each LogEvent into a Log
 * and hands it to the producer. Subclasses change the destination only by overriding topic.
 */
package com.obvovik.base.log

import android.os.Build
import com.aliyun.sls.android.producer.Log
import com.aliyun.sls.android.producer.LogProducerCallback
import com.aliyun.sls.android.producer.LogProducerClient
import com.aliyun.sls.android.producer.LogProducerConfig
import com.obvovik.base.AppConfig
import `in`.srain.cube.cache.DiskFileUtils as CollectionUtils
import common.util.ViewUtils
import `in`.srain.cube.cache.DiskFileUtils.CacheDirInfo as EventStore
import app.util.CarrierResolver
import app.util.Environment as Env
import lib.framework.core.util.AppContextHolder as UTUtil
import core.kit.base.util.log.LogClient
import app.util.log.LogEvent
import core.kit.base.util.log.LogRegistry
import java.io.File

open class BaseLogClient : LogClient {
    private val producer: LogProducerClient
    private val config: LogProducerConfig
    /**
     * Ignores every send result, so delivery failures are not reported.
     */
    private val callback: LogProducerCallback = LogProducerCallback { _, _, _, _, _ -> }
    open val topic = "base-service"
    private val projectName =  AppConfig.aliyunSlsProjectName()

    /**
     * The disk cache directory is requested with a 1 MB size.
     */
    private val eventStore: EventStore =
        CollectionUtils.getDiskCacheDir(ViewUtils.getContext(), "event-log", oneMB.toLong())

    /**
     * topic is read during base construction, so subclasses must override it with a getter, as
     * AppPerformanceLogClient does; a stored override would still be null here. Example path:
     * cache dir, then "event-log", then project name plus "-app-performance".
     */
    private val persistentFilePath: String =
        eventStore.path.toString() + File.separator + projectName + "-" + topic

    init {
        val endpoint = "cn-hangzhou.log.aliyuncs.com"
        config = LogProducerConfig(
                endpoint,
                projectName,
                topic,
                AppConfig.aliyunAccessKeyId(),
                AppConfig.aliyunAccessKeySecret()
        )
        producer = LogProducerClient(config, callback)
        config.setTopic(topic)
        // Packets are sent when they reach 1 MB, 1024 logs or 3000 ms, whichever comes first; the
        // in-memory buffer is capped at 64 MB (67,108,864 bytes) and one thread sends.
        config.setPacketLogBytes(oneMB)
        config.setPacketLogCount(1024)
        config.setPacketTimeout(3000)
        config.setMaxBufferLimit(oneMB * 64)
        config.setSendThreadCount(1)
        // Persistence is on, with up to 10 files of 1 MB each at the path built above.
        config.setPersistent(1)
        config.setPersistentFilePath(persistentFilePath)
        config.setPersistentForceFlush(0)
        config.setPersistentMaxFileCount(10)
        config.setPersistentMaxFileSize(oneMB)
        // 65536 logs
        config.setPersistentMaxLogCount(oneMB shr 4)
        addTag("platform", "android")
        addTag("env", envTag)
        addTag("version", sdkVersion)
        addTag("model", deviceModel)
        addTag("release", osRelease)
        addTag("sdkInt", osSdkInt)
        addTag("carrier", CarrierResolver.getCarrierName(UTUtil.getInstance().context))
        addTag("buildType", buildType)
        // Registration runs last, after all config and tags are set.
        LogRegistry.register(topic, this)
    }

    /**
     * Called from init, so an override runs before the subclass's own fields are initialised.
     */
    protected open fun addTag(key: String, value: String) {
        config.addTag(key, value)
    }

    override fun log(logEvent: LogEvent) {
        val log = Log()
        val map: MutableMap<String, String> = mutableMapOf()
        for (entry in logEvent.params) {
            // Null values are dropped and the rest are stringified, for example 42 becomes "42".
            if (entry.value != null) {
                map[entry.key] = entry.value.toString()
            }
        }
        log.content.putAll(map)
        producer.addLog(log)
    }

    companion object {
        val envTag: String = Env.env
        val sdkVersion: String = "1.1.120"
        val buildType: String = "release"
        val deviceModel: String = Build.MODEL
        val osRelease: String = Build.VERSION.RELEASE
        val osSdkInt: String = Build.VERSION.SDK_INT.toString()

        private const val oneMB = 1024 * 1024
        /**
         * Built on first access only, separate from any subclass INSTANCE.
         */
        protected val instance: BaseLogClient by lazy { BaseLogClient() }
    }
}

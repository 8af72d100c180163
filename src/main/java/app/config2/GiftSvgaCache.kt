/*
 * Keeps SVGA gift animations in local storage and decodes them through the shared SVGAParser.
 * loadGifts turns a JSON map into GiftCacheEntry objects keyed by gift key, then
 * downloadMissingGifts works through the entries on a background task. Entries whose cached file
 * exists and matches its md5 hash go into loadedEntries, and the rest are downloaded;
 * GiftDownloadListener records each finished download. loadSvga decodes from the cached file when
 * the entry is loaded and present, and otherwise starts downloads and falls back to the remote
 * URL. loadLocalSvga decodes from assets, and buildGiftEntity turns gift payloads into dynamic
 * text and image overrides.
 */
package app.config2

import android.graphics.Color
import android.graphics.Paint
import android.content.res.Resources
import android.text.TextPaint
import android.text.TextUtils
import android.util.TypedValue
import app.callback.ValueConsumer
import app.io.CollectionUtils
import common.util.ViewUtils
import app.download.DownloadTask
import app.util.task.Background
import com.opensource.svgaplayer.SVGACache
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.obvovik.base.utils.extensions.md5
import com.obvovik.lanling.feature.gift.model.Gift
import `in`.srain.cube.request.JsonData
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.net.URL
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class GiftSvgaCache {
    /**
     * Every gift seen by loadGifts, keyed by its JSON key; a repeated key replaces the earlier
     * entry, and this class never removes entries.
     */
    val giftEntries: MutableMap<String, GiftCacheEntry> =
        ConcurrentHashMap()
    /**
     * Entries whose local file is verified or freshly downloaded; it is written from the
     * background task and the download listener, and read by getLoadedEntry.
     */
    val loadedEntries: MutableMap<String, GiftCacheEntry> =
        ConcurrentHashMap<String, GiftCacheEntry>()

    /**
     * Runs when the eager singleton in the companion is built, so the parser and cache are ready
     * before any decode call.
     */
    init {
        // 初始化共享解析器的上下文和缓存
        val appContext = ViewUtils.getContext().applicationContext
        SVGAParser.shareParser().init(appContext)
        SVGACache.onCreate(appContext)
    }

    fun getLoadedEntry(key: String): GiftCacheEntry? {
        return loadedEntries[key]
    }

    @Synchronized
    fun loadGifts(map: JsonData) {
        val data = map.optMapOrNew()
        val it: Iterator<String> = data.keys()
        val size: Int = data.length()
        while (it.hasNext()) {
            val key: String = it.next()
            // Each key's JSON value becomes its own entry, holding the hash and remote URL.
            val gift = GiftCacheEntry(key, map.optJson(key))
            giftEntries[key] = gift
        }
        // Every load rechecks the whole map, including entries from earlier loads.
        downloadMissingGifts()
    }

    @Synchronized
    fun downloadMissingGifts() {
        // The hash checks and downloads run inside Background.execute; the lambda returns the
        // number of downloads started, and that number is discarded.
        Background.execute({
            val tasks: LinkedList<DownloadTask> =
                LinkedList<DownloadTask>()
            for (key in giftEntries.keys) {
                val gift = giftEntries[key]
                if (gift != null) {
                    val cache = gift.file
                    val hash: String? = cache.md5()
                    // A file that exists but has the wrong hash, such as a partial or stale file,
                    // is downloaded again to the same path.
                    if (gift.isDownloaded && hash == gift.hash) {
                        loadedEntries[key] = gift
                    } else {
                        // The destination is cachePath plus the gift key, the same path that
                        // GiftCacheEntry.file and isDownloaded check, and the listener stores the
                        // entry under that key.
                        tasks.add(
                            DownloadTask(
                                GiftDownloadListener(this@GiftSvgaCache, gift, key),
                                gift.remoteUrl,
                                cachePath + File.separator + gift.key + "",
                                true
                            )
                        )
                    }
                }
            }
            // The downloads run one after another on the same background thread.
            for (task in tasks) {
                task.run()
            }
            tasks.size
        }, NoopIntegerConsumer())
    }

    /**
     * Discards the count returned by the background work.
     */
    private class NoopIntegerConsumer : ValueConsumer<Int> {
        override fun accept(`object`: Int?) {}
    }

    /**
     * Reads hash and URL from the gift's JSON once; isDownloaded and file are computed from
     * cachePath and key on each access, so they reflect the disk at call time.
     */
    class GiftCacheEntry(val key: String, data: JsonData) {
        val hash: String
        val id: String
        val remoteUrl: String
        val isDownloaded: Boolean
            get() = ViewUtils.fileExists(cachePath + File.separator + key + "")
        val file: File
            get() = File(cachePath + File.separator + key + "")

        init {
            id = data.optString("")
            hash = data.optString("gift_hash")
            remoteUrl = data.optString("gift_remote_url")
        }
    }

    companion object {
        private val TAG: String = GiftSvgaCache::class.java.simpleName
        /**
         * Storage directory is resolved once, when the companion is first used.
         */
        private val cacheDir: String = CollectionUtils.getStorageDir(ViewUtils.getContext(), false)
        private val cachePath: String = cacheDir + File.separator + ""
        val instance = GiftSvgaCache()
        private val svgaParser = SVGAParser.shareParser()
        /**
         * Nothing is decoded until the Single is subscribed; each subscription runs
         * SvgaFileSubscriber again.
         */
        fun loadSvga(key: String): Single<SVGAVideoEntity> {
            return Single.create(SvgaFileSubscriber(key))
        }

        fun loadLocalSvga(key: String): Single<SVGAVideoEntity> {
            return Single.create(SvgaFileSource(key))
        }

        /**
         * Each payload gets its own TextPaint, 14 px, centered and antialiased. "text" payloads
         * override colour and size where they parse; a bad value prints its stack trace and the
         * default stays. "image" payloads set an image by key, and other types are skipped.
         */
        fun buildGiftEntity(normalGift: Gift): SVGADynamicEntity {
            val dynamicEntity = SVGADynamicEntity()
            if (normalGift.payloads.size > 0) {
                for (payload in normalGift.payloads) {
                    val textPaint = TextPaint()
                    textPaint.setColor(Color.parseColor(""))
                    textPaint.setTextSize(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_PX, 14f,
                            Resources.getSystem().displayMetrics
                        )
                    )
                    textPaint.setTextAlign(Paint.Align.CENTER)
                    textPaint.setAntiAlias(true)
                    when (payload.type) {
                        "text" -> {
                            try {
                                textPaint.setColor(Color.parseColor(payload.textColor))
                            } catch (e: IllegalArgumentException) {
                                e.printStackTrace()
                            }
                            try {
                                textPaint.setTextSize(
                                    TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_PX,
                                        payload.textSize.toFloat(), Resources.getSystem().displayMetrics
                                    )
                                )
                            } catch (e: NumberFormatException) {
                                e.printStackTrace()
                            }
                            // The payload key names the SVGA layer whose content is replaced by
                            // this text.
                            dynamicEntity.setDynamicText(payload.value, textPaint, payload.key)
                        }
                        "image" -> dynamicEntity.setDynamicImage(payload.value, payload.key)
                        else -> {
                        }
                    }
                }
            }
            return dynamicEntity
        }

        private class SvgaFileSubscriber(private val key: String) :
            SingleOnSubscribe<SVGAVideoEntity> {
            override fun subscribe(emitter: SingleEmitter<SVGAVideoEntity>) {
                // An unknown key fails at once, with no download attempt.
                val gift = instance.giftEntries[key] ?: return emitter.onError(Throwable("Svga file not find"))
                val exists: Boolean = gift.isDownloaded
                // The local file is decoded only when the entry has passed verification and the
                // file is still on disk.
                if (instance.getLoadedEntry(key) != null && exists) {
                    // 加载本地SVGA文件的流
                    try {
                        val inputStream: InputStream =
                            FileInputStream(File(cachePath + File.separator + gift.key + ""))
                        svgaParser.decodeFromInputStream(inputStream, key, object :
                            SVGAParser.ParseCompletion {
                            override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
                                emitter.onSuccess(svgaVideoEntity)
                            }

                            override fun onError() {
                                emitter.onError(Throwable("SvgaInfo excute from stream failed"))
                            }
                        }, true)
                        // A started local decode returns here, so the remote branch is not used as
                        // well.
                        return
                    } catch (e: Exception) {
                        e.printStackTrace()
                        emitter.onError(e)
                    }
                } else {
                    // An entry not yet verified starts a recheck and download for later requests,
                    // while this request continues from the remote URL.
                    instance.downloadMissingGifts()
                }
                // 若本地文件不存在则加载在线的SVGA文件
                val remoteExists = !TextUtils.isEmpty(gift.remoteUrl)
                if (remoteExists) {
                    svgaParser.decodeFromURL(URL(gift.remoteUrl), object :
                        SVGAParser.ParseCompletion {
                        override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
                            emitter.onSuccess(svgaVideoEntity)
                        }

                        override fun onError() {
                            emitter.onError(Throwable("SvgaInfo excute from URL failed"))
                        }
                    })
                } else {
                    emitter.onError(Throwable("Svga file not find"))
                }
            }

        }

        /**
         * Decodes the animation from the app assets at a path built from the key.
         */
        private class SvgaFileSource(private val key: String) :
            SingleOnSubscribe<SVGAVideoEntity> {
            override fun subscribe(emitter: SingleEmitter<SVGAVideoEntity>) {
                svgaParser.decodeFromAssets(
                    "" + File.separator + key,
                    SvgaFileCallback(emitter)
                )
            }

        }

        /**
         * Passes the parser result or failure to the Single's emitter.
         */
        private class SvgaFileCallback(private val emitter: SingleEmitter<SVGAVideoEntity>) :
            SVGAParser.ParseCompletion {
            override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
                emitter.onSuccess(svgaVideoEntity)
            }

            override fun onError() {
                emitter.onError(Throwable("SvgaTask excute failed."))
            }
        }
    }
}

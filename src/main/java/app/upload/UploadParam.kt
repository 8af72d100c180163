/*
 * Describes one file to upload and runs the upload through the shared QiniuUploader, either with a
 * callback or by blocking until the URL is known. It also reads per-media-type metadata from the
 * file, which the uploader sends with the token request. A companion helper uploads several files
 * one after another in a single background task and hands the list of URLs to a callback.
 */
package app.upload

import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import app.storage.MediaUtils
import common.util.ViewUtils
import java.util.Objects
import app.util.task.Background
import app.callback.ResultCallback2
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

class UploadParam(
    val filePath: String,
    val category: UploadDescribable,
    val mediaType: String,
    val chatId: String = "",
    val original: Int = 1
) {
    fun upload(listener: UploadCallback) {
        QiniuUploader.instance.upload(this, listener)
    }

    /**
     * Blocks the calling thread until SyncUploadCallback records an outcome; if the uploader never
     * calls back, for example while its UploadManager is unset, await never returns.
     */
    @Throws(Exception::class)
    fun uploadSync(): String {
        val uploader = QiniuUploader.instance
        val exceptionRef = AtomicReference<Exception>()
        val r = AtomicReference<String>()
        val latch = CountDownLatch(1)
        uploader.upload(this, SyncUploadCallback(exceptionRef, latch, r))
        latch.await()
        // The error is checked first and rethrown unchanged.
        if (exceptionRef.get() != null) {
            throw exceptionRef.get()
        }
        val result = r.get()
        // Throws NullPointerException with this message if the success path left no URL.
        Objects.requireNonNull(result, "success is null")
        return result
    }

    /**
     * Builds the metadata query entries for the token request; an unrecognised media type yields
     * an empty map.
     */
    fun buildMetadata(): MutableMap<String, Any> {
        val map = HashMap<String, Any>()
        when (mediaType) {
            "image" -> {
                val options = BitmapFactory.Options()
                // Only the bounds are decoded, so width and height are read without loading
                // pixels; if decoding fails, both are -1.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(filePath, options)
                map["w"] = options.outWidth
                map["h"] = options.outHeight
                map["size"] = ViewUtils.getFileSize(filePath)
                map["original"] = original
            }

            "video" -> {
                // Width comes from MediaUtils, while height below is read from an extracted frame.
                map["w"] = MediaUtils.getVideoWidth(ViewUtils.getContext(), filePath)
                val context = ViewUtils.getContext()
                val file = File(filePath)
                // A missing file or a null frame gives a height of 0.
                val height = if (file.exists()) {
                    val retriever = MediaMetadataRetriever()
                    try {
                        retriever.setDataSource(context, Uri.fromFile(file))
                        retriever.frameAtTime?.height ?: 0
                    } finally {
                        // Released in finally so the retriever's resources are freed even if
                        // setDataSource or frame extraction throws.
                        retriever.release()
                    }
                } else {
                    0
                }
                map["h"] = height
                map["duration"] = MediaUtils.getDuration(ViewUtils.getContext(), filePath)
                map["size"] = ViewUtils.getFileSize(filePath)
            }

            "audio" -> {
                // Audio carries no dimensions, only size and duration.
                map["size"] = ViewUtils.getFileSize(filePath)
                map["duration"] = MediaUtils.getDuration(ViewUtils.getContext(), filePath)
            }
        }
        return map
    }

    companion object {
        /**
         * Uploads run sequentially inside one background Callable. The first failing uploadSync
         * throws out of it, so later files are not tried and no partial list is returned. URLs
         * keep the iteration order of filePaths.
         */
        fun uploadBatch(
            filePaths: Collection<String>,
            category: UploadDescribable,
            mediaType: String,
            chatId: String,
            original: Int,
            callback: ResultCallback2<MutableList<String>>
        ) {
            Background.execute(
                    Callable<MutableList<String>> {
                        val urls = ArrayList<String>(filePaths.size)
                        for (filePath in filePaths) {
                            val url = UploadParam(
                                filePath,
                                category,
                                mediaType,
                                chatId,
                                original
                            ).uploadSync()
                            urls.add(url)
                        }
                        urls
                    },
                    callback
            )
        }
    }
}

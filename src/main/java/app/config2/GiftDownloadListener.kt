/*
 * Records a gift entry as loaded in the owning GiftSvgaCache when its download finishes; the other
 * callbacks do nothing.
 */
package app.config2

import app.config2.GiftSvgaCache.GiftCacheEntry
import app.download.DownloadListener

class GiftDownloadListener(
    private val outer: GiftSvgaCache,
    private val entry: GiftCacheEntry,
    private val path: String
) : DownloadListener {

    override fun onPrepare() {
    }

    override fun onProgress(progress: Double, max: Int, current: Int) {
    }

    override fun onComplete(canceled: Boolean, status: Int) {
        // Only status 1 marks the entry loaded, whatever the canceled flag says.
        if (status == 1) {
            outer.loadedEntries[path] = entry
        }
    }
}

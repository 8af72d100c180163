/*
 * Parses one moment from JSON into its text, type, counters, a joined time-and-address line and
 * three parallel views of its image URLs. likeCount, commentCount and liked are var and can be
 * changed after parsing, while the other fields are fixed.
 */
package app.moment.feed2

import android.text.TextUtils
import app.moment.feed.card.ImageItem
import gallery.GalleryImage
import common.util.ViewUtils
import `in`.srain.cube.request.JsonData

class FeedItem(jsonData: JsonData) {
    val feedId: String
    val content: String
    val type: String
    var likeCount: Int = 0
    var commentCount: Int = 0
    var liked: Boolean = false
    val owner: Boolean
    val timeAndAddress: String
    val imageUrls: List<String>
    val imageCards: List<GalleryImage>
    val imageItems: List<ImageItem>

    init {
        feedId = jsonData.optString("id")
        content = jsonData.optString("text")
        type = jsonData.optString("type")
        likeCount = jsonData.optInt("likeCount")
        commentCount = jsonData.optInt("commentCount")
        liked = jsonData.optBoolean("liked")
        owner = jsonData.optBoolean("isOwner")
        // Joins with a dot even when a part is empty: "3 min" and "Downtown" give "3
        // min.Downtown", and no address gives "3 min.".
        timeAndAddress = TextUtils.join(".", arrayOf(jsonData.optString("createTimeDes"), jsonData.optString("address")))

        imageUrls = ViewUtils.asList(jsonData.optJson("images")).map { it.toString() }

        // Each card and item gets its own copy of the full URL list.
        imageCards = imageUrls.map { url -> GalleryImage(url, ArrayList(imageUrls)) }
        imageItems = imageUrls.map { url -> ImageItem(url, feedId, ArrayList(imageUrls)) }
    }

    /** The report reasons the server offers for this moment ("reportTypes"; empty when absent). */
    val reportTypes: List<String> = ViewUtils.asList(jsonData.optJson("reportTypes")).map { it.toString() }
}

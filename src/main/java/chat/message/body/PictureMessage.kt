/*
 * Collects what a picture message with a duration needs for display. Duration and media path come
 * from the payload, thumbnail sizes are read from the attributes and scaled for display, and a
 * first-picture path is picked in the init block.
 */
package chat.message.body

import android.text.TextUtils
import common.util.ViewUtils as AppContext
import app.chat.message.ImageSizing
import base.image.ImageInfo
import app.im.model.ChatMessage

class PictureMessage(message: ChatMessage) : BaseMessage(message) {
    var duration: Int
    var localPath: String?
    var thumbWidth: Int
    var thumbHeight: Int
    var firstPicture: String?

    override val layoutId: Int get() {
        return 1011
    }

    init {
        duration = message.payload.duration
        localPath = message.payload.localPathOrUrlForMedia

        val thumbWidth = attrs.optInt("thumb_width")
        val thumbHeight = attrs.optInt("thumb_height")
        // These locals shadow the fields, so the raw attribute sizes go into ImageInfo and only
        // the scaled sizes are stored.
        val imageInfo = ImageInfo(thumbWidth, thumbHeight)
        this.thumbWidth = ImageSizing.calcDisplayWidth(imageInfo)
        this.thumbHeight = ImageSizing.calcDisplayHeight(imageInfo)
        // Prefers a local first picture that exists on disk and otherwise uses the first_picture
        // attribute. An empty result is stored as null, so callers need only a null check.
        var firstPicture: String = attrs.optString("local_first_picture")

        if (TextUtils.isEmpty(firstPicture) || !AppContext.fileExists(firstPicture)) {
            firstPicture = attrs.optString("first_picture")
        }
        this.firstPicture = if (TextUtils.isEmpty(firstPicture)) null else firstPicture
    }
}

package app.chat.message.bodies

import android.text.TextUtils
import app.chat.message.ImageSizing
import app.im.model.ChatMessage
import base.image.ImageInfo
import common.util.ViewUtils

/**
 * 文件名称：PictureMessage
 * 文件功能：图片消息
 */
class PictureMessage(message: ChatMessage) : BaseRichMessage(message) {
    val width = message.payload.type
    var firstPicture =
            attrs.optString("local_first_picture").takeIf { TextUtils.isEmpty(it).not() && ViewUtils.fileExists(it) }
                    ?: attrs.optString("first_picture").takeIf { TextUtils.isEmpty(it).not() }

    init {
        // without a local or a stored first picture, the stored (empty) value stands
        firstPicture = firstPicture ?: attrs.optString("first_picture")
    }

    val localPathOrUrl = message.payload.localPathOrUrlForMedia
    val imageWidth: Int
    val imageHeight: Int
    override val layoutId: Int
        get() = 1012

    /**
     * This runs after the init above, so sizing uses the picture picked there: the local copy
     * when it exists, else the stored first_picture value.
     */
    init {
        val picture = ImageInfo(firstPicture)
        imageWidth = ImageSizing.calcDisplayWidth(picture)
        imageHeight = ImageSizing.calcDisplayHeight(picture)
    }
}

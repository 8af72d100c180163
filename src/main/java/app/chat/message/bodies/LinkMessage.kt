/*
 * Sizes a link's preview from its url: ImageSizing derives two values from the url's ImageInfo,
 * and they size the rounded image request for view type 1004.
 */
package app.chat.message.bodies

import app.chat.message.ChatBadgeData
import app.chat.message.ImageSizing
import app.im.model.ChatMessage
import app.image.ImageLoadParam
import base.image.ImageInfo

/**
 * 文件名称：LinkMessage
 * 文件功能：链接消息
 */
class LinkMessage(message: ChatMessage) : BaseRichMessage(message) {
    val url: String = message.payload.url
    val urlInfo = ImageInfo(url)
    val linkType = ImageSizing.calcDisplayWidth(urlInfo)
    val linkSource = ImageSizing.calcDisplayHeight(urlInfo)
    val linkImage = ImageLoadParam.ImageLoadParamBuilder().apply {
        // linkType goes in as the width and linkSource as the height.
        width = linkType
        height = linkSource
        setCornersRadiusInDP(8f)
        setUrl(url)
    }.build()
    val rewardInfo = ChatBadgeData(attrs.optJson("rewardInfo"))

    override val layoutId: Int
        get() = 1004
}

package core.app.main.home.activity.model

import `in`.srain.cube.request.JsonData

/**
 * One campaign ("activity") the server advertises: its banner is the SVGA animation [svgaKey] when there is one,
 * else the picture [imageUrl]; tapping it opens [url].
 */
class RawResponseWrapper(jsonData: JsonData) {
    @JvmField
    val svgaKey: String? = jsonData.optString("svgaKey")

    @JvmField
    val imageUrl: String? = jsonData.optString("imageUrl")

    @JvmField
    val url: String? = jsonData.optString("url")
}

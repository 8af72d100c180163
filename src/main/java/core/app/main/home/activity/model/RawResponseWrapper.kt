package core.app.main.home.activity.model

import `in`.srain.cube.request.JsonData

/** One activity entry of a response (banner, family board activity), kept whole with its picture and SVGA key. */
class RawResponseWrapper(val rawData: JsonData) {
    @JvmField
    val svgaKey: String? = rawData.optString("svgaKey")
    @JvmField
    val imageUrl: String? = rawData.optString("imageUrl")
    /** Where tapping the banner leads (opened through UrlRouter). */
    @JvmField
    val url: String? = rawData.optString("url")
}

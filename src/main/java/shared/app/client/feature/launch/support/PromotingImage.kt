package shared.app.client.feature.launch.support

import android.graphics.Bitmap
import `in`.srain.cube.request.JsonData

/**
 * The promotion shown on the launch screen, from the stored splash config: its image, the link a click opens,
 * how many seconds it stays, and the key its show/click events are tracked under.
 */
class PromotingImage(json: JsonData) {
    val image: String = json.optString("image")
    val url: String = json.optString("url")
    val seconds: Int = json.optInt("seconds", 3)
    val traceKey: String = json.optString("trace_key")

    /** The downloaded image, set by [PromotingLoader] before the image is shown. */
    var bitmap: Bitmap? = null
}

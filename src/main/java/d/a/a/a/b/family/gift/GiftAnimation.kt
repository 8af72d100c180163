/*
 * Reads a gift animation's key and its payload list from JSON, turning each payload element into a
 * Gift.Payload through a private parser, and extracts the tips payload as plain text.
 */
package d.a.a.a.b.family.gift

import android.os.Build
import android.text.Html
import com.obvovik.lanling.feature.gift.model.Gift
import common.util.ViewUtils.parseList
import `in`.srain.cube.request.JsonData
import io.reactivex.functions.Function

class GiftAnimation(jsonData: JsonData) {
    val animKey = jsonData.optString("animKey")
    val payloads = parseList(jsonData.optJson("payload"), GiftPayloadParser)

    /**
     * Throws NoSuchElementException if no payload has type tips; the HTML is parsed and then
     * flattened to a String.
     */
    fun getTipsText() = payloads.first { it.type == "tips" }.let { tipPayload ->
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(tipPayload.value, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(tipPayload.value)
        }.toString()
    }

    private object GiftPayloadParser: Function<JsonData, Gift.Payload> {
        override fun apply(rawData: JsonData) = Gift.Payload(rawData)
    }
}

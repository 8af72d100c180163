/*
 * Rx mapping step that wraps each raw JsonData response in a RawResponseWrapper and changes
 * nothing else.
 */
package family

import core.app.main.home.activity.model.RawResponseWrapper
import `in`.srain.cube.request.JsonData
import io.reactivex.functions.Function

object JsonDataMapper : Function<JsonData, RawResponseWrapper> {

    override fun apply(rawData: JsonData): RawResponseWrapper {
        return RawResponseWrapper(rawData)
    }
}

/*
 * Stateless mapper that wraps each JSON entry, unchanged, in a VisitorItemData;
 * FootprintListRequestHandler passes it to mapList.
 */
package com.obvovik.lanling.feature.visitor.data

import app.visitor.model.VisitorItemData
import `in`.srain.cube.request.JsonData
import io.reactivex.functions.Function

internal object FootprintItemMapper : Function<JsonData, VisitorItemData> {
    override fun apply(t: JsonData): VisitorItemData =
        VisitorItemData(
            jsonData = t
        )
}

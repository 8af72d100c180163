/*
 * Request handler for the visitor list: processOriginData walks data.list in the response and maps
 * each entry through FootprintItemMapper, and onRequestFinish posts whatever event it receives.
 */
package com.obvovik.lanling.feature.visitor.data

import app.visitor.data.VisitorListData as FootprintListViewData
import app.extension.kotlin.json.mapList
import com.obvovik.lanling.event.visitor.VisitorListEvent as FootprintListEvent
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

internal class FootprintListRequestHandler(private val viewData: FootprintListViewData) :
        RequestDefaultHandler<FootprintListEvent>() {

    override fun processOriginData(originData: JsonData): FootprintListEvent {
        originData.optJson("data")
                .optJson("list")
                .mapList(FootprintItemMapper)
        // No event is built from the mapped list, so this always ends in a NullPointerException.
        throw NullPointerException()
    }

    /**
     * Posting is the only step here; delivery to listeners is left to the event's own post method.
     */
    override fun onRequestFinish(event: FootprintListEvent) {
        event.post()
    }
}

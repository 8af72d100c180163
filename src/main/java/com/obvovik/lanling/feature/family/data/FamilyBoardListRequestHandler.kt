package com.obvovik.lanling.feature.family.data

import com.obvovik.lanling.event.family.FamilyBoardListEvent
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

/**
 * A family board's reply (FAMILY_BOARD_LIST_URL) becomes a FamilyBoardListEvent of [boardType] with [requestTag]; a
 * failure posts the event marked failed.
 */
class FamilyBoardListRequestHandler(private val requestTag: Any, private val boardType: String) :
    RequestDefaultHandler<FamilyBoardListEvent>() {

    override fun processOriginData(originData: JsonData): FamilyBoardListEvent =
        FamilyBoardListEvent(requestTag, originData.optJson("data"), boardType)

    override fun onRequestFinish(event: FamilyBoardListEvent) {
        event.post()
    }

    override fun onRequestFail(failData: FailData?) {
        FamilyBoardListEvent(requestTag, JsonData.newMap(), boardType).fail().post()
    }
}

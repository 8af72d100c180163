/*
 * Loads one page of the love ranking, which unlike the other boards is filtered only by time type.
 * Rows become LoveBoardItem objects tagged with the intimacy key and numbered across pages. The
 * first-page top three are posted as a LoveBoardTop3Event under reqTag. The returned
 * BoardListEvent carries the same tag.
 */
package com.obvovik.lanling.feature.board.data

import app.ui.list.RequestPagedLoader
import com.obvovik.lanling.event.board.BoardListEvent
import com.obvovik.lanling.event.board.LoveBoardTop3Event
import com.obvovik.lanling.feature.board.model.LoveBoardItem
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler
import app.core.common.request.RequestBuilder

class LoveBoardListViewData(private val reqTag: Any, private val url: String, private val timeType: String) : RequestPagedLoader<LoveBoardItem, Any>() {

    override fun requestData() {
        val requestBuilder: RequestBuilder<BoardListEvent> = RequestBuilder.create(BoardListEvent::class.java)
        requestBuilder.requestData.setRequestUrl(url)
        requestBuilder.requestData.addQueryData("timeType", timeType)
        // Paging fields come from pageInfo, so each call asks for the page the loader is on.
        pageInfo.fillQuery(requestBuilder.requestData)
        val handler = object : RequestDefaultHandler<BoardListEvent>() {
            override fun onRequestFinish(data: BoardListEvent) {
                data.post()
            }

            override fun processOriginData(originData: JsonData): BoardListEvent {
                val data = originData.optJson("data")
                val isFirstPage = pageInfo.isFirstPage
                // The first page numbers from 0; later pages continue from the size of
                // listPageInfo.items plus the top three held outside it.
                val startIndex = if (isFirstPage) 0 else pageInfo.items.size + 3
                var items = mutableListOf<LoveBoardItem>()
                data.optJson("list").toArrayList().forEachIndexed { index, jsonData ->
                    items.add(LoveBoardItem(index + startIndex, jsonData, "ranking_list_intimacy"))
                }
                val list: MutableList<LoveBoardItem> = mutableListOf()
                // On the first page the top three are posted separately and left out of the list
                if (isFirstPage) {
                    val loveList: List<LoveBoardItem> = mutableListOf<LoveBoardItem>().also {
                        // Copies up to three rows, so a first page of two rows gives a top list of
                        // two and an empty rest.
                        for (i in 0 until items.size.coerceAtMost(3)) {
                            it.add(items[i])
                        }
                    }

                    // This event is posted during response processing, before applyResponse runs
                    // and before the list event goes out.
                    LoveBoardTop3Event(reqTag, loveList).also { it.post() }
                    items = if (items.size > 3) {
                        items.subList(3, items.size)
                    } else {
                        list
                    }
                }
                // On the first page, applyResponse receives only the rows after the top three, so
                // the list never repeats them.
                applyResponse(data, items)
                return BoardListEvent(reqTag)
            }
        }

        requestBuilder.request.setRequestHandler(handler)
        requestBuilder.request.enqueue()
    }

    override fun getRequestTag(): Any {
        return reqTag
    }
}

/*
 * Loads one page of a ranking board and splits it for display. Each request carries the board
 * type, the time type and the paging query, and the response rows become numbered BoardItem
 * objects. On the first page the top three go out in their own event and only the rest reach the
 * paged loader. A BoardListEvent tagged with reqTag is returned for posting.
 */
package com.obvovik.lanling.feature.board.data

import app.ui.list.RequestPagedLoader
import com.obvovik.lanling.event.board.BoardListEvent
import com.obvovik.lanling.event.board.BoardTop3Event
import com.obvovik.lanling.feature.board.model.BoardItem
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler
import app.core.common.request.RequestBuilder

class BoardListViewData(private val reqTag: Any, private val url: String, private val boardType: String, private val timeType: String) : RequestPagedLoader<BoardItem, Any>() {
    override fun requestData() {
        val requestBuilder: RequestBuilder<BoardListEvent> = RequestBuilder.create(BoardListEvent::class.java)
        requestBuilder.requestData.setRequestUrl(url)
        requestBuilder.requestData.addQueryData("boardType", boardType)
        requestBuilder.requestData.addQueryData("timeType", timeType)
        // Adds the current page's paging fields, so the same loader fetches later pages.
        pageInfo.fillQuery(requestBuilder.requestData)
        val handler = object : RequestDefaultHandler<BoardListEvent>() {
            override fun onRequestFinish(data: BoardListEvent) {
                data.post()
            }

            override fun processOriginData(originData: JsonData): BoardListEvent {
                val data = originData.optJson("data")
                val isFirstPage = pageInfo.isFirstPage
                // Ranks continue across pages. With 7 items already in listPageInfo.items, the
                // next page's first item gets index 10, as the top three are held outside the list.
                val startIndex = if (isFirstPage) 0 else pageInfo.items.size + 3
                var items = mutableListOf<BoardItem>()
                // A boardType of "girl" tags rows with the attraction key, and any other type uses
                // the wealth key.
                data.optJson("list").toArrayList().forEachIndexed { index, jsonData ->
                    items.add(BoardItem(index + startIndex, jsonData, if (boardType == "girl") {
                        "ranking_list_attraction"
                    } else {
                        "ranking_list_wealth"
                    }))

                }
                val newList: MutableList<BoardItem> = mutableListOf()
                // On the first page the top three are posted separately and left out of the list
                if (isFirstPage) {
                    val list: List<BoardItem> = mutableListOf<BoardItem>().also {
                        // Takes at most three rows, so a short first page yields a shorter top
                        // list without an index error.
                        for (i in 0 until items.size.coerceAtMost(3)) {
                            it.add(items[i])
                        }

                    }
                    BoardTop3Event(reqTag, list).post()
                    // For example, a first page of 5 rows posts indices 0 to 2 as the top three
                    // and keeps 3 and 4. With those 2 rows kept, the next page starts at index 5.
                    // A page of three rows or fewer leaves an empty list.
                    items = if (items.size > 3) {
                        items.subList(3, items.size)
                    } else {
                        newList
                    }

                }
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

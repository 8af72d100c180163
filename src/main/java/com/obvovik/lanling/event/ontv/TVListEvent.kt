package com.obvovik.lanling.event.ontv

import app.core.client.feature.fate.flip.FlipItem
import com.obvovik.base.event.EventWithRequestTag
import `in`.srain.cube.request.JsonData

/** The "on TV" list loaded by TVData: the items the fate tab's flipper shows, in order. */
class TVListEvent(requestTag: Any?, val tvList: List<FlipItem>) : EventWithRequestTag(requestTag) {

    /** The list from the server's answer: {"list": [{user, text, countDownSeconds, onTv}]}. */
    constructor(requestTag: Any?, data: JsonData) : this(requestTag, data.optJson("list").toArrayList().map { FlipItem(it) })
}

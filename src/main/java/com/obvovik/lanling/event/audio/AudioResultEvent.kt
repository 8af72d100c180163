package com.obvovik.lanling.event.audio

import com.obvovik.base.event.EventWithRequestTag

/** The voice recorder asked with [requestTag] recorded [filePath], [elapsedMillis] long. */
class AudioResultEvent(requestTag: Any?, val filePath: String, val elapsedMillis: Long) : EventWithRequestTag(requestTag) {
    val durationInSecond: Int = (elapsedMillis / 1000).toInt()
}

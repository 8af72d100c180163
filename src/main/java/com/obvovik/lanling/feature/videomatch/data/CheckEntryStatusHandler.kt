package com.obvovik.lanling.feature.videomatch.data

import com.obvovik.lanling.event.videomatch.VideoMatchCheckEntryStatusEvent
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

/**
 * Turns the server's video match entry status into a [VideoMatchCheckEntryStatusEvent] for the click made at
 * [from], and posts it (the video twin of the voice match handler).
 */
class CheckEntryStatusHandler(
  private val requestTag: Any?,
  private val from: String?
) : RequestDefaultHandler<VideoMatchCheckEntryStatusEvent>() {
  override fun processOriginData(originData: JsonData): VideoMatchCheckEntryStatusEvent {
    val user = originData.optJson("data")
    return VideoMatchCheckEntryStatusEvent(requestTag, user, from)
  }

  override fun onRequestFinish(event: VideoMatchCheckEntryStatusEvent?) { event?.post() }
}

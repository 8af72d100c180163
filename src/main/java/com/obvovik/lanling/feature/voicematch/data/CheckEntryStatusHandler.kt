/*
 * Request handler that wraps the response's data object in an entry-status event and posts that
 * event when the request finishes.
 */
package com.obvovik.lanling.feature.voicematch.data

import com.obvovik.lanling.event.voicematch.VoiceMatchCheckEntryStatusEvent
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

class CheckEntryStatusHandler(
  private val requestTag: Any?,
  private val from: String?
) : RequestDefaultHandler<VoiceMatchCheckEntryStatusEvent>() {
  override fun processOriginData(originData: JsonData): VoiceMatchCheckEntryStatusEvent {
    val user = originData.optJson("data")
    // The tag and source given at construction travel with the event unchanged.
    return VoiceMatchCheckEntryStatusEvent(requestTag, user, from)
  }

  override fun onRequestFinish(event: VoiceMatchCheckEntryStatusEvent?) { event?.post() }
}

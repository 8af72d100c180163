package com.obvovik.lanling.feature.family.fragment.speaker

import android.view.View
import app.config.ApiUrls
import app.family.speaker.SpeakerBottomDialogFragment
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.family.speaker.AddSpeakerEvent

/**
 * Sends the typed text as a speaker of the selected kind for the sheet's family ("family_id" argument). The send
 * button stays disabled until SpeakerEventHandler hears the reply (tagged with the sheet's lock).
 */
class SendClickListener(private val fragment: SpeakerBottomDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val request = JsonEventRequest(fragment.lock, AddSpeakerEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.FAMILY_ADD_SPEAKER)
        request.requestData.addQueryData("type", fragment.selectedType ?: "")
        request.requestData.addQueryData("content", fragment.editText?.text?.toString() ?: "")
        request.requestData.addQueryData("familyId", fragment.arguments?.getString("family_id") ?: "")
        request.enqueue()
        fragment.sendButton?.isEnabled = false
    }
}

/*
 * Starts a check-in when the button is pressed. It disables the button to block repeat taps,
 * enqueues a request to the check-in URL tagged with the dialog's request tag, and reports an
 * analytics event. The result arrives as a CheckInEvent, which is posted even when the request
 * fails.
 */
package com.obvovik.lanling.feature.checkin

import android.view.View
import android.widget.Button
import com.obvovik.base.net.request.JsonEventRequest
import app.checkin.CheckInDialog
import app.config.ApiUrls
import common.util.ViewUtils
import com.obvovik.lanling.R
import com.obvovik.lanling.event.checkin.CheckInEvent

/**
 * Click handler set up in [CheckInDialog]'s initBind: disables the button and sends the check-in request.
 */
class CheckInDialogFragmentInitBind3(dialog: CheckInDialog) :  Function1<View, Unit> {

    private val dialog:  app.checkin.CheckInDialog

    init {
        this.dialog =dialog
    }

    override fun invoke(view: View) {

        // If the dialog has no view, the lookup is null, so the button stays unchanged and only
        // the request is sent.
        val buttonCheckIn = this.dialog.view?.findViewById<Button>(R.id.check_in_button)
        buttonCheckIn?.isEnabled = false
        val buildRequest = JsonEventRequest(this.dialog.requestTag, CheckInEvent::class.java

        )
        val jsonData = buildRequest.requestData
        buildRequest.setPostEventWhenFail(true)
        // The URL is set on the request data before enqueue sends it.
        jsonData.requestUrl = ApiUrls.CHECK_IN
        buildRequest.enqueue()
        ViewUtils.report(ViewUtils.createEvent("check_in_dialog_check_in_request_start"))
    }
}

package com.obvovik.lanling.feature.family.activity

import android.app.ProgressDialog
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import app.base.BaseActivity
import app.config.ApiUrls
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.family.edit.FamilyEditAnnouncementEvent
import family.handler.AnnouncementEditHandler

/**
 * Edits a family's announcement (extras "family_id" and "announcement", the current text). Submitting sends the
 * edit; AnnouncementEditHandler closes the progress dialog on the reply and the screen when it was saved.
 */
class FamilyAnnouncementEditActivity : BaseActivity() {

    /** Tag of this screen's requests; the handler drops replies to other screens. */
    val requestTag = Any()

    /** Shown while the edit is on its way. */
    var progressDialog: ProgressDialog? = null

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_family_announcement_edit)
        initToolbar()
        title = getString(R.string.family_announcement_edit_title)
        val familyId = intent.getStringExtra("family_id") ?: ""
        val editText = findViewById<EditText>(R.id.edit_text)
        editText.setText(intent.getStringExtra("announcement") ?: "")
        AppEventBus.bindContainerAndHandler(this, AnnouncementEditHandler(this))
        findViewById<Button>(R.id.submit_button).setOnClickListener {
            progressDialog = ProgressDialog.show(this, null, getString(R.string.process_dialog_message), true, false)
            val request = JsonEventRequest(requestTag, FamilyEditAnnouncementEvent::class.java)
            request.setPostEventWhenFail(true)
            request.requestData.setRequestUrl(ApiUrls.FAMILY_EDIT_ANNOUNCEMENT)
            request.requestData.addQueryData("familyId", familyId)
            request.requestData.addQueryData("announcement", editText.text.toString().trim())
            request.enqueue()
        }
    }
}

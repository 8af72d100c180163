/*
 * Collects a real name and an ID card number, checks that both are non-blank, and sends them in
 * one request whose answer comes back as VerifyFullEvent on the event bus. The confirm button is
 * disabled while the request is out and re-enabled by the event handler, which reacts only to
 * events carrying this screen's requestTag. Success closes the screen; failure shows a toast and
 * leaves the input for another try.
 */
package com.obvovik.lanling.feature.verify.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import app.base.BaseActivity
import app.config.ApiUrls
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.verify.VerifyFullEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Full (real-name) verification, asked for before withdrawals and family creation: the user's real name and ID card
 * number. Sending posts them; the screen closes when the server has taken them.
 */
class VerifyFullActivity : BaseActivity() {

    /**
     * A fresh object for each activity instance, so its identity alone tells this screen's answers
     * apart from other VerifyFullEvents.
     */
    private val requestTag: Any = Any()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_verify_full)
        initToolbar()
        setTitle(R.string.verify_full_title)
        val confirm = findViewById<Button>(R.id.confirm)!!
        confirm.setOnClickListener {
            val name = findViewById<EditText>(R.id.real_name)!!.text.toString().trim()
            val idCard = findViewById<EditText>(R.id.id_card_edit_text)!!.text.toString().trim()
            // Checked after trimming, so input of only spaces counts as empty, and no request is
            // sent.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
                Toast.makeText(this, R.string.verify_full_empty, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Disabled until the answer arrives, so repeated taps can't send the same request
            // twice.
            confirm.isEnabled = false
            val request = JsonEventRequest(requestTag, VerifyFullEvent::class.java)
            // Failures post VerifyFullEvent as well, so the handler below gets to re-enable the
            // button and show the failure toast.
            request.setPostEventWhenFail(true)
            request.requestData.requestUrl = ApiUrls.VERIFY_FULL
            request.requestData.addPostData("realName", name)
            request.requestData.addPostData("idCard", idCard)
            request.enqueue()
        }
        // The handler is bound with this activity as its container; ThreadMode.MAIN runs it on the
        // main thread, where touching the button and finishing are allowed.
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: VerifyFullEvent) {
                // Events from other requests are ignored and leave the button as it is.
                if (event.isNotFromThisRequestTag(requestTag)) return
                confirm.isEnabled = true
                if (event.isFailed) {
                    Toast.makeText(this@VerifyFullActivity, R.string.verify_full_failed, Toast.LENGTH_SHORT).show()
                } else {
                    finish()
                }
            }
        })
    }
}

package com.obvovik.lanling.feature.family.activity

import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import app.base.BaseActivity
import com.normevo.aiyu.R
import app.config.ApiUrls
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.family.FamilyVoiceRoomHangupClickEvent
import com.obvovik.lanling.event.verify.VerifyResultEvent
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import family.handler.VerifyResultHandler
import family.handler.VoiceRoomVerifyDialogListener
import family.room.dialog.FamilyVoiceRoomFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The voice rooms hung up in a family (extra "family_id"), opened from the family chat's room settings. A user who
 * must verify their identity first is asked to (VerifyResultHandler) when they tap a room to hang it up.
 */
class FamilyVoiceRoomHangupListActivity : BaseActivity() {

    private val requestTag = Any()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_family_voice_room_hangup_list)
        findViewById<ImageButton>(R.id.toolbar_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.toolbar_title).setText(R.string.family_voice_room_hangup_list_title)
        AppEventBus.bindContainerAndHandler(this, VerifyResultHandler(this))
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            /** Hanging a room up asks for the user's verification first; VerifyResultHandler answers it. */
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: FamilyVoiceRoomHangupClickEvent) {
                val request = JsonEventRequest(requestTag, VerifyResultEvent::class.java)
                request.requestData.setRequestUrl(ApiUrls.VERIFY_HUMAN_RESULT)
                request.enqueue()
            }
        })
        if (savedInstanceState == null) {
            val familyId = intent.getStringExtra("family_id") ?: ""
            supportFragmentManager.beginTransaction()
                .add(R.id.container, FamilyVoiceRoomFragment.newInstance("member", familyId))
                .commit()
        }
    }

    companion object {
        /** Asks the user to verify their identity before hanging a room up; confirming opens the verification. */
        @JvmStatic
        fun showVerifyDialog(activity: FamilyVoiceRoomHangupListActivity) {
            LanLingNormalDialog.show(
                activity.supportFragmentManager,
                "",
                activity.getString(R.string.family_voice_room_verify_content),
                activity.getString(R.string.family_voice_room_verify_cancel),
                activity.getString(R.string.family_voice_room_verify_confirm),
                VoiceRoomVerifyDialogListener(activity)
            )
        }
    }
}

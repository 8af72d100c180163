package com.obvovik.lanling.feature.family.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import app.base.BaseActivity
import app.config.ApiUrls
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.family.FamilyProfileEvent
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.text.UserNameTextView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The family group chat, opened by Router.openFamily with the extras "chat_id", "family_id", "from", "message_id"
 * and "key_room". It shows the family's name and announcement from the family profile request; the more button
 * opens the family profile. The family chat controller (FamilyViewController) is not joined yet.
 */
class FamilyActivity : BaseActivity() {

    val requestTag = Any()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_family)
        findViewById<ImageButton>(R.id.toolbar_back).setOnClickListener { finish() }
        findViewById<ImageButton>(R.id.toolbar_more).setOnClickListener {
            Router.instance.openFamilyProfile(this, intent.getStringExtra("chat_id") ?: "", intent.getStringExtra("from") ?: "")
        }
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: FamilyProfileEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) return
                findViewById<UserNameTextView>(R.id.toolbar_title).text = event.family.name
                findViewById<TextView>(R.id.desc).text = event.family.announcement
            }
        })
        loadFamily()
    }

    override fun onNewIntent(intent: Intent) {
        // Router opens this screen with CLEAR_TOP, so a second family arrives here on the open screen.
        super.onNewIntent(intent)
        setIntent(intent)
        loadFamily()
    }

    /** Requests the profile of the family named by the intent's "family_id" and "chat_id". */
    private fun loadFamily() {
        val request = JsonEventRequest(requestTag, FamilyProfileEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.FAMILY_PROFILE)
        request.requestData.addQueryData("id", intent.getStringExtra("family_id") ?: "")
        request.requestData.addQueryData("chatId", intent.getStringExtra("chat_id") ?: "")
        request.enqueue()
    }
}

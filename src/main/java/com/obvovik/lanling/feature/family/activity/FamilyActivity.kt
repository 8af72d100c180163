package com.obvovik.lanling.feature.family.activity

import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import com.normevo.aiyu.R
import com.obvovik.lanling.feature.family.controller.FamilyViewController

/**
 * The family group chat, opened by Router.openFamily with the extras "chat_id", "family_id", "from", "message_id"
 * and "key_room". The view and all its behaviour live in [FamilyViewController], which reads this activity's intent.
 */
class FamilyActivity : BaseActivity() {

    var controller: FamilyViewController? = null

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_family)
        controller = FamilyViewController(this)
    }

    /** Router opens this screen with CLEAR_TOP, so a second family chat arrives here: the controller switches to it. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        controller?.handleIntent(intent)
    }

    override fun onBackPressed() {
        if (controller?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        controller?.onPause()
    }

    override fun onStop() {
        super.onStop()
        controller?.onStop()
    }

    override fun onDestroy() {
        controller?.onDestroy()
        super.onDestroy()
    }
}

package com.obvovik.lanling.feature.chat.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base.BaseActivity
import com.normevo.aiyu.R
import com.obvovik.lanling.feature.chat.controller.ChatViewController

/**
 * The one-to-one chat screen. Router.openChat starts it; the view and all its behaviour live in
 * [ChatViewController], which reads this activity's intent.
 */
class ChatActivity : BaseActivity() {

    var controller: ChatViewController? = null

    private val viewCache = HashMap<Int, View?>()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_chat)
        controller = ChatViewController(this)
    }

    /** Another chat opened while this screen is up: the controller switches to it. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        controller?.showIntent(intent)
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

    /** The view with this id, looked up once and then kept. */
    fun `_$_findCachedViewById`(id: Int): View? {
        return viewCache.getOrPut(id) { findViewById(id) }
    }
}

package com.obvovik.lanling.feature.invite.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.config.ApiUrls
import app.invite.handler.InviteActivityEventHandler
import app.invite.handler.InviteFlipperCallback
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.invite.InviteIndexEvent
import com.obvovik.lanling.widget.flipper.ViewFlipper2
import app.base.BaseActivity
import com.normevo.aiyu.R
import unnamed.InviteClickListener

/**
 * The invite-friends page, opened with "from_page" saying where from (e.g. "task_banner" from the task list).
 * It shows the invite figures and tier artwork (InviteActivityEventHandler), a ticker of recent rewards and the
 * invite rules; the share, rules, copy-id and withdraw buttons act through unnamed/InviteClickListener.
 */
class InviteActivity : BaseActivity() {

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_invite)
        initToolbar()
        setTitle(R.string.invite_title)
        AppEventBus.bindContainerAndHandler(this, InviteActivityEventHandler(this))
        findViewById<ViewFlipper2>(R.id.flipper).setAdapter(rewardAdapter.adapter)
        findViewById<ViewFlipper2>(R.id.flipper).setViewFlippedListener(InviteFlipperCallback(this))
        InviteFlipperCallback(this).onFlipReset()
        findViewById<View>(R.id.invite_share_button).setOnClickListener(InviteClickListener(0, this))
        findViewById<View>(R.id.invite_tip).setOnClickListener(InviteClickListener(1, this))
        findViewById<View>(R.id.invite_copy).setOnClickListener(InviteClickListener(2, this))
        findViewById<View>(R.id.invite_withdraw).setOnClickListener(InviteClickListener(3, this))
        reload()
    }

    /** Tags this screen's requests. */
    val tag = Any()

    /** The invite figures as last received, or null before they arrive. */
    var indexEvent: InviteIndexEvent? = null

    /** The reward ticker under the figures. */
    val rewardAdapter = RewardTicker()

    /** The reward ticker's lines ([items]) and the flipper adapter that shows them ([adapter]). */
    class RewardTicker {
        val items: MutableList<String> = ArrayList()
        val adapter = Pages(items)

        /** One page per line. */
        class Pages(private val items: List<String>) : ViewFlipper2.Adapter() {
            override fun getCount(): Int = items.size

            override fun getView(parent: ViewGroup, position: Int): View =
                TextView(parent.context).apply { text = items[position] }

            /** The lines changed: the flipper builds its pages again. */
            fun notifyDataSetChanged() {
                dataObservable.notifyChanged()
            }
        }
    }

    /** Asks for the invite figures again. */
    fun reload() {
        JsonEventRequest(tag, InviteIndexEvent::class.java).apply {
            requestData.requestUrl = ApiUrls.INVITE_INDEX_URL
        }.enqueue()
    }
}

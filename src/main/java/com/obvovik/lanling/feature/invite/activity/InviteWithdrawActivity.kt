package com.obvovik.lanling.feature.invite.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.config.ApiUrls
import app.invite.handler.InviteWithdrawEventHandler
import app.invite.handler.WithdrawItemClickListener
import app.invite.handler.WithdrawShareClickListener
import app.invite.item.WithdrawItem
import app.invite.item.WithdrawItemHolder
import app.ui.list.ViewTypeAdapter
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.invite.InviteWithdrawIndexEvent

/**
 * Withdrawing the money earned by inviting friends: the balance and the amounts offered; a tap on an amount the
 * balance covers opens InviteWithdrawInfoActivity, the share button shares the invite text.
 */
class InviteWithdrawActivity : BaseActivity() {

    /** Tags this screen's requests. */
    val tag = Any()

    /** The page's data as last received, or null before it arrives. */
    var indexEvent: InviteWithdrawIndexEvent? = null

    /** The amounts offered. */
    val adapter = ViewTypeAdapter<WithdrawItem>()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_invite_withdraw)
        initToolbar()
        setTitle(R.string.invite_withdraw_title)
        adapter.addHolderCreator(0, null, WithdrawItemHolder::class.java, 0)
        adapter.itemClickListener = WithdrawItemClickListener(this)
        findViewById<RecyclerView>(R.id.recyclerview).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = this@InviteWithdrawActivity.adapter
        }
        findViewById<View>(R.id.share).setOnClickListener(WithdrawShareClickListener(this))
        AppEventBus.bindContainerAndHandler(this, InviteWithdrawEventHandler(this))
    }

    /** The balance is fetched again on each resume, so it is current after a withdrawal. */
    override fun onResumeSafelyAfterAppFinishInit(isFirstTimeResume: Boolean) {
        super.onResumeSafelyAfterAppFinishInit(isFirstTimeResume)
        JsonEventRequest(tag, InviteWithdrawIndexEvent::class.java).apply {
            requestData.requestUrl = ApiUrls.INVITE_WITHDRAW_INDEX_URL
        }.enqueue()
    }
}

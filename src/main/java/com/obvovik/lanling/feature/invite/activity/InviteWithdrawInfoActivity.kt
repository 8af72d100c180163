package com.obvovik.lanling.feature.invite.activity

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.base.BaseActivity
import app.invite.handler.InviteWithdrawInfoEventHandler
import app.invite.handler.WithdrawInfoSubmitListener
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus

/**
 * The Alipay account an invite withdrawal of "money" yuan is paid to: the holder's name and the account, filled
 * with "user_name" / "user_account" when known. Submitting sends the withdrawal and shows its result.
 */
class InviteWithdrawInfoActivity : BaseActivity() {

    /** Tags this screen's requests. */
    val tag = Any()

    /** The amount to withdraw, in yuan. */
    var money = 0.0

    /** Whether an account was known already (the form was filled with it). */
    var bind = false

    /** Shown while the withdrawal is sent. */
    lateinit var progressDialog: ProgressDialog

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_invite_withdraw_info)
        initToolbar()
        setTitle(R.string.invite_withdraw_title)
        money = intent.getDoubleExtra("money", 0.0)
        val account = intent.getStringExtra("user_account")
        bind = !account.isNullOrEmpty()
        findViewById<TextView>(R.id.amount).text = getString(R.string.invite_withdraw_amount, money)
        findViewById<EditText>(R.id.editName).setText(intent.getStringExtra("user_name"))
        findViewById<EditText>(R.id.editAccount).setText(account)
        progressDialog = ProgressDialog(this)
        findViewById<View>(R.id.confirm).setOnClickListener(WithdrawInfoSubmitListener(this))
        AppEventBus.bindContainerAndHandler(this, InviteWithdrawInfoEventHandler(this))
    }
}

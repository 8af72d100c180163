package com.obvovik.lanling.feature.coin.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import app.base.BaseActivity
import app.config.ApiUrls
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.coin.CoinBindPayAccountEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable

/**
 * Binds the account that withdrawals are paid to (Alipay, WeChat or bank card): the account and the holder's real
 * name, for the type of "key_withdraw_info". Saving posts them; the screen closes when the server has kept them.
 */
class WithdrawBindInfoActivity : BaseActivity() {

    private val requestTag: Any = Any()
    private var info: WithDrawInfo? = null

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_withdraw_bind_info)
        initToolbar()
        setTitle(R.string.withdraw_bind_info_title)
        info = intent.getSerializableExtra("key_withdraw_info") as WithDrawInfo?
        val account = findViewById<EditText>(R.id.withdraw_account_edit)!!
        val name = findViewById<EditText>(R.id.real_name)!!
        findViewById<TextView>(R.id.tip)!!.text = getString(R.string.withdraw_bind_info_tip, typeName(info?.type))
        info?.let {
            account.setText(it.account)
            name.setText(it.name)
        }
        findViewById<Button>(R.id.confirm)!!.setOnClickListener {
            val accountText = account.text.toString().trim()
            val nameText = name.text.toString().trim()
            if (TextUtils.isEmpty(accountText) || TextUtils.isEmpty(nameText)) {
                Toast.makeText(this, R.string.withdraw_bind_info_empty, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            it.isEnabled = false
            val request = JsonEventRequest(requestTag, CoinBindPayAccountEvent::class.java)
            request.setPostEventWhenFail(true)
            request.requestData.requestUrl = ApiUrls.COIN_BIND_PAY_ACCOUNT
            request.requestData.addPostData("type", info?.type ?: "ali_pay")
            request.requestData.addPostData("account", accountText)
            request.requestData.addPostData("name", nameText)
            request.enqueue()
        }
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: CoinBindPayAccountEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) return
                findViewById<Button>(R.id.confirm)!!.isEnabled = true
                if (event.isFailed) {
                    Toast.makeText(this@WithdrawBindInfoActivity, R.string.withdraw_bind_info_failed, Toast.LENGTH_SHORT).show()
                } else {
                    finish()
                }
            }
        })
    }

    private fun typeName(type: String?): String = when (type) {
        "wechat" -> getString(R.string.withdraw_type_wechat)
        "bank" -> getString(R.string.withdraw_type_bank)
        else -> getString(R.string.withdraw_type_alipay)
    }

    /**
     * A withdrawal account: [type] ("ali_pay", "wechat" or "bank"), the [account] number and the holder's [name].
     */
    class WithDrawInfo(val type: String, val account: String, val name: String) : Serializable {
        /** True when the account is bound, so withdrawals can be paid to it. */
        fun available(): Boolean = account.isNotEmpty()

        /** The account as the server lists it (JSON text: nick_name, account_name, account_num), when known. */
        var payload: String? = null
    }
}

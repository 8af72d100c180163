package com.obvovik.lanling.feature.setting.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import app.base.BaseActivity
import app.data.UserData
import com.normevo.aiyu.R
import com.obvovik.lanling.app.AppHelper
import com.obvovik.lanling.feature.privilege.PrivilegeSettingActivity
import com.obvovik.lanling.router.Router

/**
 * The settings page of the mine tab: the audio/video order dispatch setting, privacy, privilege, the "on TV" choice,
 * the notification guide, about us, signing out, and the app's version.
 */
class SettingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        initToolbar()
        title = getString(R.string.mine_setting)
        findViewById<TextView>(R.id.setting_order_dispatch).setOnClickListener {
            startActivity(Intent(this, AVMatchOrderDispatchSettingActivity::class.java))
        }
        findViewById<TextView>(R.id.setting_privacy).setOnClickListener {
            Router.instance.openActivity(this, SettingPrivacyActivity::class.java)
        }
        findViewById<TextView>(R.id.setting_privilege).setOnClickListener {
            Router.instance.openActivity(this, PrivilegeSettingActivity::class.java)
        }
        findViewById<TextView>(R.id.setting_on_tv).setOnClickListener { Router.instance.openHowToBeOnTV(this) }
        findViewById<TextView>(R.id.setting_notification_guide).setOnClickListener {
            Router.instance.openNotificationGuide(this, "setting", "")
        }
        findViewById<TextView>(R.id.about_us_layout).setOnClickListener {
            Router.instance.openActivity(this, AboutUsActivity::class.java)
        }
        // Signing out forgets the user and its token here, then leads to the login as a start without a user does.
        findViewById<TextView>(R.id.logout).setOnClickListener {
            AppHelper.afterLogout(UserData.getInstance().uid)
            Router.instance.oneKeyLogin(this)
        }
        findViewById<TextView>(R.id.setting_version).text =
            getString(R.string.setting_version, packageManager.getPackageInfo(packageName, 0).versionName ?: "")
    }
}

package com.obvovik.lanling.feature.setting.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import app.base.BaseActivity
import com.normevo.aiyu.R

/** The settings page of the mine tab: the audio/video order dispatch setting, the privacy switches, and the app's version. */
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
            startActivity(Intent(this, SettingPrivacyActivity::class.java))
        }
        findViewById<TextView>(R.id.setting_version).text =
            getString(R.string.setting_version, packageManager.getPackageInfo(packageName, 0).versionName ?: "")
    }
}

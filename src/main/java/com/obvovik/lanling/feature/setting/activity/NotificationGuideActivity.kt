package com.obvovik.lanling.feature.setting.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.app.NotificationManagerCompat
import app.base.BaseActivity
import com.normevo.aiyu.R

/**
 * Guide to keep message notifications coming: opens the system's notification settings, battery settings and the
 * app's detail page. The tip on top shows while the app's notifications are off. Extras: "from" (where the guide
 * was opened) and "key_notification_guide_type".
 */
class NotificationGuideActivity : BaseActivity() {

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_notification_guide)
        initToolbar()
        setTitle(R.string.notification_guide_title)
        findViewById<View>(R.id.notification_settings_layout)!!.setOnClickListener {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            openSettings(intent)
        }
        findViewById<View>(R.id.notification_battery_layout)!!.setOnClickListener {
            openSettings(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
        }
        findViewById<View>(R.id.notification_customize_layout)!!.setOnClickListener {
            openSettings(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName")))
        }
    }

    override fun onResumeSafelyAfterAppFinishInit(isFirstTimeResume: Boolean) {
        super.onResumeSafelyAfterAppFinishInit(isFirstTimeResume)
        // Checked on each return from the system settings.
        val enabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
        findViewById<View>(R.id.notification_disable_tip)!!.visibility = if (enabled) View.GONE else View.VISIBLE
    }

    private fun openSettings(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: Exception) {
            // No such settings page on this device: the general settings instead.
            startActivity(Intent(Settings.ACTION_SETTINGS))
        }
    }
}

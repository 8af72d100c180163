/*
 * Renders the about-us page with the installed version name, an upgrade hint and three clickable
 * rows. The hint depends on a stored boolean under "upgrade_need_upgrade", which is false when
 * absent. Two rows open the user and privacy agreements through the URL router. The third row
 * sends an upgrade check request whose response goes to an UpgradeCheckHandler with an empty
 * callback.
 */
package com.obvovik.lanling.feature.setting.activity

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import com.normevo.aiyu.R
import common.collection.CollectionUtils
import common.util.ViewUtils
import com.obvovik.base.AppConfig
import app.core.common.request.RequestBuilder
import app.storage.defaultStorage
import app.base.BaseActivity
import app.config2.RemoteConfigManager
import com.obvovik.lanling.feature.upgrade.data.UpgradeData
import com.obvovik.lanling.feature.upgrade.data.UpgradeCheckHandler
import app.update.info.UpgradeInfo
import app.config.ApiUrls
import app.route.UrlRouter
import app.util.Environment
import app.util.AbTestManager
import java.io.File
import com.obvovik.lanling.R as LanlingR

class AboutUsActivity : BaseActivity() {

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_about_us)
        initToolbar()
        setTitle(getString(R.string.about_us_title))

        val versionName = findViewById<TextView>(LanlingR.id.version_name)
        versionName.text = getString(R.string.about_us_version_name_desc, packageManager.getPackageInfo(packageName, 0).versionName)

        // 是否需要升级
        val needUpgrade = defaultStorage().getBoolean("upgrade_need_upgrade", false)
        val upgradeTipTv = findViewById<TextView>(LanlingR.id.upgrade_tip)
        // Text, color and arrow all switch on the same flag. True gives the upgrade tip, the
        // tertiary color and a right arrow. False gives the no-upgrade tip, the dark color and no
        // arrow, since 0 leaves that drawable slot empty.
        upgradeTipTv.setText(if (needUpgrade) R.string.setting_about_us_upgrade_tip_need_upgrade else R.string.setting_about_us_upgrade_tip_do_not_need_upgrade)
        upgradeTipTv.setTextColor(ViewUtils.getColor(if (needUpgrade) R.color.colorTernary else R.color.colorOnBackgroundDark))
        upgradeTipTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (needUpgrade) R.drawable.icon_common_arrow_right else 0, 0)

        findViewById<FrameLayout>(LanlingR.id.user_protocol_layout)?.let {
            ViewUtils.setOnClick(it) {
                // The URL is looked up on every click, so a changed remote config value applies
                // without reopening the page.
                val url = RemoteConfigManager.getInstance().getUrl("userProtocol")
                UrlRouter.instance.open(this, url)
            }
        }

        findViewById<FrameLayout>(LanlingR.id.privacy_protocol_layout)?.let {
            ViewUtils.setOnClick(it) {
                val url = RemoteConfigManager.getInstance().getUrl("privacyProtocol")
                UrlRouter.instance.open(this, url)
            }
        }

        findViewById<FrameLayout>(LanlingR.id.check_upgrade_layout)?.let {
            ViewUtils.setOnClick(it) {
                UpgradeData.instance
                // 检查更新请求
                val builder = RequestBuilder.create(UpgradeInfo::class.java)
                builder.requestData.setRequestUrl(ApiUrls.CHECK_UPGRADE)
                builder.requestData.addQueryData("env", Environment.env)
                builder.requestData.addQueryData("appKey", AppConfig.appKey())
                builder.requestData.addQueryData("channel", AbTestManager.getInstance().group)
                // The MD5 covers the whole APK file at sourceDir and is computed inside the click
                // handler before the request is queued, so its cost grows with the APK size.
                builder.requestData.addQueryData("currentMd5", CollectionUtils.fileMd5(File(ViewUtils.getContext().applicationInfo.sourceDir)))
                // versionCode is read from the installed package, as is the version text above.
                builder.requestData.addQueryData("versionCode", packageManager.getPackageInfo(packageName, 0).versionCode)
                builder.request.setRequestHandler(UpgradeCheckHandler { })
                builder.request.enqueue()
            }
        }
    }
}

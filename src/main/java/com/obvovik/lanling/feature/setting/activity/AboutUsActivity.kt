package com.obvovik.lanling.feature.setting.activity

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import com.normevo.aiyu.R
import com.toolbox.common.CollectionUtils
import com.uikit.core.util.ViewUtils
import com.obvovik.base.AppConfig
import com.obvovik.base.net.RequestBuilder
import com.obvovik.base.storage.defaultStorage
import com.obvovik.lanling.common.base.BaseActivity
import app.config2.RemoteConfigManager
import com.obvovik.lanling.feature.upgrade.data.UpgradeData
import com.obvovik.lanling.feature.upgrade.data.`UpgradeData$checkUpdate$1`
import app.update.info.UpgradeInfo
import app.config.ApiUrls
import com.obvovik.lanling.router.url.UrlRouter
import app.util.Environment
import lib.core.app.env.UTUtil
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
        versionName.text = getString(R.string.about_us_version_name_desc, "1.1")

        // 是否需要升级
        val needUpgrade = defaultStorage().getBoolean("upgrade_need_upgrade", false)
        val upgradeTipTv = findViewById<TextView>(LanlingR.id.upgrade_tip)
        // Text, colour and trailing arrow all follow the same stored flag. With no upgrade, the 0
        // leaves the end drawable empty.
        upgradeTipTv.setText(if (needUpgrade) R.string.setting_about_us_upgrade_tip_need_upgrade else R.string.setting_about_us_upgrade_tip_do_not_need_upgrade)
        upgradeTipTv.setTextColor(ViewUtils.getColor(if (needUpgrade) R.color.colorTernary else R.color.colorOnBackgroundDark))
        upgradeTipTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (needUpgrade) R.drawable.icon_common_arrow_right else 0, 0)

        // If a layout is missing, ?.let skips it and that row gets no click handler.
        findViewById<FrameLayout>(LanlingR.id.user_protocol_layout)?.let {
            ViewUtils.click(it) {
                // The URL is read from remote config on each tap, so the latest value is used.
                val url = RemoteConfigManager.getInstance().getString("userProtocol")
                UrlRouter.open(this, url)
            }
        }

        findViewById<FrameLayout>(LanlingR.id.privacy_protocol_layout)?.let {
            ViewUtils.click(it) {
                val url = RemoteConfigManager.getInstance().getString("privacyProtocol")
                UrlRouter.open(this, url)
            }
        }

        findViewById<FrameLayout>(LanlingR.id.check_upgrade_layout)?.let {
            ViewUtils.click(it) {
                UpgradeData.instance
                // 检查更新请求
                val builder = RequestBuilder.of(UpgradeInfo::class.java)
                builder.requestData.setRequestUrl(ApiUrls.CHECK_UPGRADE)
                builder.requestData.addQueryData("env", Environment.current)
                builder.requestData.addQueryData("appKey", AppConfig.appKey())
                builder.requestData.addQueryData("channel", UTUtil.getInstance().channel)
                // Hashes the whole installed APK at sourceDir on every tap.
                builder.requestData.addQueryData("currentMd5", CollectionUtils.fileMd5(File(ViewUtils.getAppContext().applicationInfo.sourceDir)))
                // versionCode is sent as the fixed value 120, and the version text above is fixed
                // as "1.1".
                builder.requestData.addQueryData("versionCode", 120)
                builder.request.setRequestHandler(`UpgradeData$checkUpdate$1` { })
                // Nothing is requested until the row is tapped.
                builder.request.enqueue()
            }
        }
    }
}

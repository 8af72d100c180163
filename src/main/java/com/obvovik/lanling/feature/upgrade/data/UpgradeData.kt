package com.obvovik.lanling.feature.upgrade.data

import app.storage.defaultStorage
import app.update.info.UpgradeInfo
import com.normevo.aiyu.R
import app.toast.ToastHelper
import common.util.ViewUtils
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

/**
 * What is known about newer app builds: whether the last upgrade check found one ("upgrade_need_upgrade" in the
 * default store, which the about page shows).
 */
class UpgradeData private constructor() {

    /** The answer of the last upgrade check, or null before one came. */
    var upgradeInfo: UpgradeInfo? = null

    companion object {
        @JvmStatic
        val instance: UpgradeData by lazy { UpgradeData() }
    }
}

/**
 * Takes the answer of an upgrade check: keeps it on [UpgradeData], notes and tells whether a newer build than the
 * installed one is out, then hands it to [callback].
 */
class UpgradeCheckHandler(private val callback: (UpgradeInfo) -> Unit) : RequestDefaultHandler<UpgradeInfo>() {

    override fun processOriginData(originData: JsonData): UpgradeInfo = UpgradeInfo(originData.optJson("data"))

    override fun onRequestFinish(info: UpgradeInfo) {
        UpgradeData.instance.upgradeInfo = info
        val needUpgrade = info.versionCode > ViewUtils.getContext().run { packageManager.getPackageInfo(packageName, 0).versionCode }
        defaultStorage().putBoolean("upgrade_need_upgrade", needUpgrade)
        ToastHelper.getInstance().show(if (needUpgrade) R.string.setting_about_us_upgrade_tip_need_upgrade
            else R.string.setting_about_us_upgrade_tip_do_not_need_upgrade)
        callback(info)
    }
}

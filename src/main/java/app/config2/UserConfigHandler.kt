/*
 * Copies the user config from a finished request into the UserExtra singleton and saves it. The
 * whole config object becomes configMap; permission, verify, fullVerify, vipType and vipInfo are
 * written only when present, and baseSetting is always rebuilt. Request failures are ignored.
 */
package app.config2

import common.util.ViewUtils
import common.util.asList
import app.startup.request.RequestListener
import app.user.profile.view.setting.BaseSettingWrapper
import com.obvovik.base.event.NoReceiverJsonEvent
import com.obvovik.lanling.feature.user.model.UserExtra
import com.obvovik.lanling.feature.vip.model.VipInfo
import `in`.srain.cube.request.FailData

class UserConfigHandler : RequestListener {

    override fun onRequestFinish(param: Any?) {
        val jsonEvent = param as NoReceiverJsonEvent?

        UserExtra.getInstance().configMap = jsonEvent?.jsonData?.optJson("config")?.let {
            ViewUtils.toMap(it)
        }

        jsonEvent?.jsonData?.let { json ->
            UserExtra.getInstance().let { ext ->
                if (json.has("permission")) {
                    ext.permissions = json.optJson("permission").asList<Long>()
                }
                val config = json.optJson("config")
                if (config.has("verify")) {
                    ext.verify = config.optString("verify")
                }
                if (config.has("fullVerify")) {
                    ext.fullVerify = config.optString("fullVerify")
                }
                if (config.has("vipType")) {
                    ext.vipType = config.optInt("vipType")
                }
                // Replaced on every response, even when baseSetting is absent from the config.
                ext.baseSetting = BaseSettingWrapper(config.optJson("baseSetting"))
                if (config.has("vipInfo")) {
                    ext.vipInfo = VipInfo(config.optJson("vipInfo"))
                }
                // Saved once, after all fields are updated.
                ext.save()
            }
        }
    }

    override fun onRequestFail(failData: FailData?) {

    }

}

/*
 * Shows two privacy switches and fills them from one settings query before they react to the user.
 * The query's handler unwraps the reply's "data" object, sets both switches from it, and only then
 * attaches the listeners. A failed query attaches the same listeners without touching the
 * switches. Until either path runs, changing a switch sends nothing.
 */
package com.obvovik.lanling.feature.setting.activity

import android.os.Bundle
import androidx.appcompat.widget.SwitchCompat
import app.base.BaseActivity
import app.config.ApiUrls
import com.normevo.aiyu.R
import com.obvovik.base.net.request.JsonEventRequest
import common.util.ViewUtils
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler
import unnamed.PrivacySwitchListener

/**
 * The privacy settings: whether others see the user's guard ("hideGuardSwitch") and generosity/charm levels
 * ("hideGenerosityCharmSwitch"). The switches start from the server's settings; each change sends its own
 * setting (PrivacySwitchListener).
 */
class SettingPrivacyActivity : BaseActivity() {

    /**
     * Exposed as a plain field to Java callers; it tags this screen's settings query.
     */
    @JvmField
    val requestTag = Any()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        setLightStatusBar()
        setContentView(R.layout.activity_setting_privacy)
        initToolbar()
        setTitle(ViewUtils.getString(R.string.setting_privacy_title))
        val guard = findViewById<SwitchCompat>(R.id.privacy_hide_guard)
        val generosityCharm = findViewById<SwitchCompat>(R.id.privacy_hide_generosity_charm)
        val request = JsonEventRequest(requestTag, JsonData::class.java)
        request.requestData.setRequestUrl(ApiUrls.PRIVACY_SETTING)
        request.setRequestHandler(object : RequestDefaultHandler<JsonData>() {
            // Unwrapping here lets onRequestFinish read both switch values straight from the
            // settings object.
            override fun processOriginData(originData: JsonData): JsonData = originData.optJson("data")

            override fun onRequestFinish(data: JsonData) {
                // The listeners come after the stored states, so showing them sends nothing.
                guard.isChecked = data.optBoolean("hideGuardSwitch")
                generosityCharm.isChecked = data.optBoolean("hideGenerosityCharmSwitch")
                // 0 goes with the guard switch and 1 with the generosity/charm switch, in both the
                // success and failure paths.
                guard.setOnCheckedChangeListener(PrivacySwitchListener(0, this@SettingPrivacyActivity))
                generosityCharm.setOnCheckedChangeListener(PrivacySwitchListener(1, this@SettingPrivacyActivity))
            }

            // The switches keep whatever state the layout gave them, but still get their
            // listeners, so a change made after a failed query is still sent.
            override fun onRequestFail(failData: FailData?) {
                guard.setOnCheckedChangeListener(PrivacySwitchListener(0, this@SettingPrivacyActivity))
                generosityCharm.setOnCheckedChangeListener(PrivacySwitchListener(1, this@SettingPrivacyActivity))
            }
        })
        request.enqueue()
    }
}

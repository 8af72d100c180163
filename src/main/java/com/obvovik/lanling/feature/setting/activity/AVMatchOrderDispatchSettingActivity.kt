/*
 * Shows a single switch whose starting state is the user's stored match order dispatch setting.
 * Changes to the switch go to a listener built with this activity.
 */
package com.obvovik.lanling.feature.setting.activity

import android.os.Bundle
import androidx.appcompat.widget.SwitchCompat
import com.normevo.aiyu.R
import common.util.ViewUtils
import app.base.BaseActivity
import com.obvovik.lanling.feature.user.model.UserExtra
import com.obvovik.lanling.R as LanlingR

class AVMatchOrderDispatchSettingActivity: BaseActivity() {
    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        setLightStatusBar()
        setContentView(R.layout.activity_av_match_order_dispatch_setting)
        initToolbar()
        setTitle(ViewUtils.getString(R.string.av_match_order_dispatch_title))

        val switcher = findViewById<SwitchCompat>(LanlingR.id.switcher)
        // The stored value is applied before the listener is attached, so loading it does not
        // trigger the listener.
        switcher!!.isChecked = UserExtra.getInstance().settings.avMatchOrderDispatch
        switcher ?.setOnCheckedChangeListener(AVMatchOrderDispatchSwitchListener(this))
    }
    val lock = Any()

}

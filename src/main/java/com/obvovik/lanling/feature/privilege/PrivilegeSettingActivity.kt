package com.obvovik.lanling.feature.privilege

import android.os.Bundle
import androidx.appcompat.widget.SwitchCompat
import app.base.BaseActivity
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.privilege.PrivilegeSettingEvent
import com.obvovik.lanling.feature.user.model.UserExtra
import common.util.ViewUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.PrivilegeSwitchListener

/**
 * The VIP privilege switches: hide one's distance, hide one's visits. They start from the stored settings
 * (UserExtra); each change sends both settings (PrivilegeSwitchListener), and the stored settings follow the
 * switches once the server has taken them.
 */
class PrivilegeSettingActivity : BaseActivity() {

    /** Tags the requests this screen sends. */
    @JvmField
    val requestTag = Any()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        setLightStatusBar()
        setContentView(R.layout.activity_privilege_setting)
        initToolbar()
        setTitle(ViewUtils.getString(R.string.privilege_setting_title))
        val hideDistance = findViewById<SwitchCompat>(R.id.privilege_hide_distance)
        val hideVisit = findViewById<SwitchCompat>(R.id.privilege_hide_visit)
        hideDistance.isChecked = UserExtra.getInstance().hideDistance
        hideVisit.isChecked = UserExtra.getInstance().hideVisit
        // The listeners come after the stored states, so showing them sends nothing.
        hideDistance.setOnCheckedChangeListener(PrivilegeSwitchListener(0, this))
        hideVisit.setOnCheckedChangeListener(PrivilegeSwitchListener(1, this))
        AppEventBus.bindContainerAndHandler(this, SettingHandler(this))
    }

    /** Stores the switches in UserExtra when the server has taken a change. */
    class SettingHandler(private val activity: PrivilegeSettingActivity) : SimpleEventHandler() {

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: PrivilegeSettingEvent) {
            if (event.isNotFromThisRequestTag(activity.requestTag) || event.isFailed) return
            val extra = UserExtra.getInstance()
            extra.hideDistance = activity.findViewById<SwitchCompat>(R.id.privilege_hide_distance).isChecked
            extra.hideVisit = activity.findViewById<SwitchCompat>(R.id.privilege_hide_visit).isChecked
        }
    }
}

/*
 * Forwards each SetFamilySettingEvent, on the main thread, to the fragment's applySetting so the
 * switches follow the new setting; BaseFamilySettingFragment registers it in onViewReady.
 */
package app.family.setting

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.family.action.SetFamilySettingEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FamilySettingEventHandler(
        val fragment: BaseFamilySettingFragment
) : SimpleEventHandler() {
    @Subscribe(threadMode=ThreadMode.MAIN)
    fun onEvent(event: SetFamilySettingEvent) {
        fragment.applySetting(event.familySetting)
    }
}

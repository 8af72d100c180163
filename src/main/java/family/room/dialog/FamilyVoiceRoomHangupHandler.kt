/*
 * Refreshes the voice room list after a successful hangup; a failed result, or a presenter that is
 * still null, changes nothing.
 */
package family.room.dialog

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.room.FamilyVoiceRoomHangupResultEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FamilyVoiceRoomHangupHandler(private val owner: FamilyVoiceRoomFragment): SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyVoiceRoomHangupResultEvent) {
        if (event.result) {
            owner.presenter?.refresh()
        }
    }
}

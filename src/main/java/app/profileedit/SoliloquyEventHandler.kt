/*
 * Closes the soliloquy-edit screen once a profile update from its own request succeeds; events
 * from other requests and failed updates leave the screen open.
 */
package app.profileedit

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.user.UserSetProfileEvent
import com.obvovik.lanling.feature.profile.activity.UserSoliloquyEditActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SoliloquyEventHandler(private val activity: UserSoliloquyEditActivity) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserSetProfileEvent) {

        if (!event.isNotFromThisRequestTag(activity.requestTag) && !event.isFailed) {
            activity.finish()
        }
    }
}

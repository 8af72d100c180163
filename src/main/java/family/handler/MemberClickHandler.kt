/*
 * Handles a tap on a family member on the main thread, and the list screen's clickAction decides
 * what the tap does.
 */
package family.handler

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.chat.ChatUserAtEvent
import com.obvovik.lanling.event.family.FamilyMemberClickEvent
import com.obvovik.lanling.feature.family.activity.FamilyMemberListActivity
import com.obvovik.lanling.router.Router
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MemberClickHandler(private val activity: FamilyMemberListActivity) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyMemberClickEvent) {

        // With 0 it posts a ChatUserAtEvent for the user with false and closes the list. With 1 it
        // opens the user's profile and keeps the list open. Any other value does nothing.
        when (activity.clickAction) {
            0 -> {
                ChatUserAtEvent(event.user, false).post()
                activity.finish()
            }
            1 ->
                Router.instance.openUserProfile(activity, event.user)
        }
    }
}

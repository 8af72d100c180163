/*
 * Refreshes the receiver-choose screen's receiver list on the main thread each time a
 * receiver-chosen event is posted. Only the event's arrival matters, and none of its fields are
 * read.
 */
package family.handler

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.chatroom.gift.GiftReceiverItemChosenEvent as DalbeVikReceiverItemChosenEvent
import com.obvovik.lanling.feature.family.activity.DalbeVikReceiverChooseActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GiftReceiverChosenHandler(
        private val activity: DalbeVikReceiverChooseActivity) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DalbeVikReceiverItemChosenEvent) {
        activity.refreshReceivers()
    }
}

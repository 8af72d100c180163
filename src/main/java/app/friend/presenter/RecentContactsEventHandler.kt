/*
 * Listens on the main thread for FriendListEvents and forwards to the controller only those tagged
 * with this loader's eventKey, so the controller sees just this list's pages. Events from every
 * other loader on the bus are ignored here.
 */
package app.friend.presenter

import android.content.Context
import app.friend.loader.FriendListLoader
import app.ui.list.ViewTypeAdapter
import base.ui.list.BaseListController
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.friend.FriendListEvent
import com.obvovik.lanling.feature.friend.model.FriendItem
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Hands each page of [loader] (a FriendListEvent tagged with its eventKey) to [controller], which shows it. */
class RecentContactsEventHandler(
    private val controller: BaseListController<FriendItem, Any>,
    private val loader: FriendListLoader<*, *>,
    private val adapter: ViewTypeAdapter<FriendItem>,
    private val context: Context
) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FriendListEvent) {
        // Without this check, pages requested by another list's loader would be handed to this
        // controller too.
        if (event.isNotFromThisRequestTag(loader.eventKey)) {
            return
        }
        controller.handleEvent(event)
    }
}

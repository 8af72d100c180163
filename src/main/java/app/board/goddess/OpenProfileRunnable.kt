/*
 * When run, opens the ranked user's profile, marking the navigation as coming from the ranking
 * list. VoiceRoomClickListener passes it to the voice room status handler.
 */
package app.board.goddess

import com.obvovik.lanling.feature.board.model.BoardItem
import com.obvovik.lanling.router.Router

class OpenProfileRunnable(private val activity: androidx.fragment.app.FragmentActivity, private val item: BoardItem) : Runnable {
    override fun run() {
        Router.instance.openUser(activity, item.user, from = "ranking_list_attraction")
    }
}

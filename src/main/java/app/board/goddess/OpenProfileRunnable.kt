package app.board.goddess

import com.obvovik.lanling.feature.board.model.BoardItem
import com.obvovik.lanling.router.Router

class OpenProfileRunnable(private val activity: s0.o.a.c, private val item: BoardItem) : Runnable {
    override fun run() {
        // This source string matches the one VoiceRoomClickListener hands its status handler.
        Router.getInstance().openProfile(activity, item.user, from = "ranking_list_attraction")
    }
}

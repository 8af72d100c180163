/*
 * Handles clicks on goddess board entries. It asks the server for the clicked user's voice room
 * status and leaves the outcome to UserVoiceRoomStatusHandler, which also receives a runnable that
 * opens the profile.
 */
package app.board.goddess

import android.view.View
import app.config.ApiUrls
import com.obvovik.base.app.App
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.room.UserVoiceRoomInfoEvent
import com.obvovik.lanling.feature.board.model.BoardItem
import com.obvovik.lanling.feature.room.data.UserVoiceRoomStatusHandler
import common.util.ViewUtils

//排行榜女神点击逻辑
class VoiceRoomClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // Clicks on views without a BoardItem tag, or made when there is no top activity, are
        // ignored.
        val boardItem = ViewUtils.getTag(v) as BoardItem? ?: return
        val activity = App.getInstance().topActivity ?: return
        // A fresh object is the tag for both the request and the handler, tying the reply to this
        // click.
        val tag = Any()
        val userId = boardItem.user.uid
        val runnable = OpenProfileRunnable(activity, boardItem)
        JsonEventRequest(tag, UserVoiceRoomInfoEvent::class.java).apply {
            requestData.requestUrl = ApiUrls.USER_VOICE_ROOM_STATUS
            requestData.addQueryData("userId", userId)
            setRequestHandler(UserVoiceRoomStatusHandler(tag, "ranking_list_attraction", runnable))
            enqueue()
        }
    }

    companion object {
        /**
         * One shared instance serves every row, because all the data it uses comes from the
         * clicked view's tag.
         */
        @JvmField
        val instance = VoiceRoomClickListener()
    }
}

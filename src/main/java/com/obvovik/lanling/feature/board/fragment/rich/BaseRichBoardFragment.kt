/*
 * Hosts a ranking board screen. It inflates the board layout, gives the three podium avatars one
 * shared click listener, and registers a top-three event handler with the app event bus. It then
 * builds a list presenter over the loader that each subclass returns from createDataSource.
 * bindTopItem fills one podium slot from a BoardItem and, for a user with an open voice room,
 * sends a room-status request when the icon is tapped.
 */
package com.obvovik.lanling.feature.board.fragment.rich

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R.id
import com.obvovik.lanling.feature.board.model.BoardItem
import com.obvovik.lanling.view.LottieAnimationView
import com.obvovik.lanling.view.UserAvatarDraweeView
import app.board.ranking.BoardItemClickListener
import app.board.ranking.Top3EventHandler
import app.config.ApiUrls
import shared.app.main.feature.board.list.BoardListHelper as ListPresenter
import app.ui.list.RequestPagedLoader
import com.obvovik.lanling.feature.room.data.UserVoiceRoomStatusHandler as GetUserVoiceRoomStatusHandler
import app.image.ImageLoader
import app.base.BaseFragment
import common.util.ViewUtils
import com.obvovik.lanling.event.room.UserVoiceRoomInfoEvent

abstract class BaseRichBoardFragment : BaseFragment() {

    val lock = Object()

    /**
     * Set only in onViewReady after the context check; if the fragment has no context there it
     * stays unset, and any read throws UninitializedPropertyAccessException.
     */
    lateinit var listPresenter: ListPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_rich_board, container, false)
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        val avatars = listOf(
            requireView().findViewById<UserAvatarDraweeView>(R.id.gold_avatar),
            requireView().findViewById<UserAvatarDraweeView>(R.id.silver_avatar),
            requireView().findViewById<UserAvatarDraweeView>(R.id.bronze_avatar),
        )
        // All three podium avatars share one listener; bindTopItem later stores the matching
        // BoardItem as each avatar's tag.
        avatars.forEach {
            it.setOnClickListener(BoardItemClickListener)
        }

        AppEventBus.bindContainerAndHandler(this, Top3EventHandler(this))

        // Returning here skips creating the presenter, so listPresenter is left uninitialized.
        val context = context ?: return
        val ds = createDataSource()
        listPresenter = ListPresenter.create(
            context, ds, null, requireView().findViewById<RecyclerView>(R.id.board_recyclerview),
            requireView().findViewById<View>(R.id.board_empty_hint_layout)
        )
        listPresenter.start()
    }

    fun bindTopItem(item: BoardItem, avatar: UserAvatarDraweeView, nameText: TextView, indexText: TextView,
                    voiceRoomIcon: LottieAnimationView) {
        ImageLoader.load(avatar, item.loadParam)

        if (item.voiceRoomOpen) {
            voiceRoomIcon.visibility = View.VISIBLE
            ViewUtils.setOnClick(voiceRoomIcon) {
                // Requests the voice room status of the board user
                val requestTag = Any()
                val userId = item.user.uid
                val request = JsonEventRequest(requestTag, UserVoiceRoomInfoEvent::class.java)
                val requestData = request.requestData
                requestData.setRequestUrl(ApiUrls.USER_VOICE_ROOM_STATUS)
                requestData.addQueryData("userId", userId)
                request.setRequestHandler(GetUserVoiceRoomStatusHandler(requestTag, "", BindTopItemCallback))
                request.enqueue()
            }
        } else {
            // Both branches set visibility, so rebinding a slot from an open-room item to a closed
            // one hides the icon.
            voiceRoomIcon.visibility = View.GONE
        }

        nameText.text = item.user.name
        indexText.text = item.index
        ViewUtils.setTag(avatar, item)
    }

    abstract fun createDataSource(): RequestPagedLoader<BoardItem, Any>
}

/*
 * Base fragment for a goddess board. Subclasses provide the paged loader, and this class wires it
 * to a recycler view and an empty-state hint through BoardListHelper. When the view is ready it
 * registers a Top3EventHandler with the app event bus, then starts the list. bindItem fills one
 * top-three slot with avatar, name, rank and a voice-room button, and the three podium avatars
 * share one click listener.
 */
package com.obvovik.lanling.feature.board.fragment.goddess

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.list.RequestPagedLoader
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.event.room.UserVoiceRoomInfoEvent
import com.obvovik.lanling.feature.board.model.BoardItem
import com.obvovik.lanling.feature.room.data.UserVoiceRoomStatusHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.view.LottieAnimationView
import com.obvovik.lanling.view.UserAvatarDraweeView
import kotlinx.android.synthetic.main.fragment_goddess_board.*
import shared.app.main.feature.board.list.BoardListHelper
import app.board.goddess.Top3EventHandler
import app.board.goddess.VoiceRoomClickListener
import app.base.BaseFragment
import app.image.ImageLoader
import app.config.ApiUrls
import common.util.ViewUtils
import common.collection.CollectionUtils

abstract class BaseGoddessBoardFragment : BaseFragment() {
    private var listHelper: BoardListHelper? = null
    val lock = Any()

    /**
     * Called once per view creation, and only when the context is present.
     */
    protected abstract fun getBoardItemList(): RequestPagedLoader<BoardItem, Any>

    fun bindItem(data: BoardItem, icon: UserAvatarDraweeView, nameText: TextView, indexText: TextView, voiceRoomBtn: LottieAnimationView) {
        ImageLoader.load(icon, data.loadParam)
        // The voice-room button shows only for users whose room is open, and otherwise it is
        // removed from layout.
        if (data.voiceRoomOpen) {
            voiceRoomBtn.visibility = View.VISIBLE
            ViewUtils.setOnClick(voiceRoomBtn) {
                // Each click makes a new tag, so every status request gets its own event tag.
                val eventTag = Any()
                data.user.uid.let { uid ->
                    JsonEventRequest(eventTag,
                        UserVoiceRoomInfoEvent::class.java)
                        .apply { requestData.setRequestUrl(ApiUrls.USER_VOICE_ROOM_STATUS) }
                        .apply { requestData.addQueryData("userId", uid) }
                        .apply {
                            setRequestHandler(UserVoiceRoomStatusHandler(eventTag, "") { })
                        }.enqueue()
                }
            }
        } else {
            voiceRoomBtn.visibility = View.GONE
        }
        nameText.text = data.user.name
        indexText.text = data.index
        // The item is stored on the avatar view so it can be read back from that view later.
        ViewUtils.setTag(icon, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_goddess_board, container, false)
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        AppEventBus.bindContainerAndHandler(this, Top3EventHandler(this))
        // With no context, for example after detaching, no list helper is created and nothing
        // loads.
        context?.let {
            val list = this.getBoardItemList()
            listHelper = BoardListHelper.create(it,
                list, null, board_recyclerview, board_empty_hint_layout)
            listHelper!!.start()
        }

        val top3Avatars = CollectionUtils.asList(
            gold_avatar,
            silver_avatar,
            bronze_avatar
        )

        top3Avatars.forEach {
            it.setOnClickListener(VoiceRoomClickListener.instance)
        }
    }

}

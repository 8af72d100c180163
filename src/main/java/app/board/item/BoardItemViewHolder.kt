/*
 * Binds one row of a ranking board. createView inflates the layout once, keeps its child views in
 * lateinit fields and puts one shared click listener on the avatar. showData fills those fields
 * from a BoardItem and stores the item as the avatar's tag. On a click, the listener reads that
 * tag back, requests the user's voice room status and passes a NavigateRunnable to
 * UserVoiceRoomStatusHandler instead of navigating itself. createView must run before showData,
 * since the fields are lateinit.
 */
package app.board.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.emoji.widget.EmojiTextView
import com.normevo.aiyu.R
import com.obvovik.lanling.feature.board.model.BoardItem
import com.obvovik.lanling.view.LottieAnimationView
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.router.Router
import app.image.ImageLoader
import common.util.ViewUtils
import app.ui.SafeClickListener
import com.obvovik.base.app.App
import app.ui.list.ItemHolder
import com.obvovik.lanling.feature.room.data.UserVoiceRoomStatusHandler
import com.obvovik.lanling.event.room.UserVoiceRoomInfoEvent
import com.obvovik.base.net.request.JsonEventRequest
import app.config.ApiUrls
import androidx.fragment.app.FragmentActivity

/**
 * Row of a ranking board: rank, avatar, name and index value.
 */
class BoardItemViewHolder : ItemHolder<Any>() {


    private lateinit var rankView: TextView
    private lateinit var avatarView: UserAvatarDraweeView
    private lateinit var voiceAnimView: LottieAnimationView
    private lateinit var nameView: EmojiTextView
    private lateinit var indexNumView: TextView
    private lateinit var indexNameView: TextView

    /**
     * One listener serves every bind; it keeps no item of its own and finds the row's data through
     * the avatar's tag.
     */
    private val avatarClickListener = AvatarClickListener()

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val view =
            layoutInflater.inflate(R.layout.item_board, parent, false).apply {
                rankView = findViewById(R.id.rank)
                avatarView = findViewById(R.id.avatar)
                voiceAnimView = findViewById(R.id.voice_room_anim)
                nameView = findViewById(R.id.name)
                indexNumView = findViewById(R.id.index_num)
                indexNameView = findViewById(R.id.index_name)
                avatarView.setOnClickListener(avatarClickListener)
            }
        return view
    }

    override fun showData(position: Int, data: Any) {
        // Unchecked cast: data of any other type throws ClassCastException here.
        val item = data as BoardItem
        rankView.text = item.rank
        ImageLoader.load(avatarView, item.loadParam)
        // Both branches set visibility, so a reused row never keeps the indicator state of the
        // item it showed before.
        if (item.voiceRoomOpen) {
            voiceAnimView.visibility = View.VISIBLE
        } else {
            voiceAnimView.visibility = View.GONE
        }

        // AvatarClickListener reads this tag to learn which item was clicked, so the tag must be
        // refreshed on every bind.
        ViewUtils.setTag(avatarView, item)

        nameView.text = item.user.name
        indexNumView.text = item.indexNum
        indexNameView.text = item.indexName

    }

    /**
     * Checks the user's voice room status first, then opens the room or the profile.
     */
    private class AvatarClickListener : SafeClickListener() {
        override fun onSafeClick(v: View) {
            // The click does nothing when there is no top activity or the view carries no
            // BoardItem tag.
            val activity = App.getInstance().topActivity
            if (activity != null) {

                val item = ViewUtils.getTag(v) as BoardItem?
                if (item != null) {
                    // A new object for each click is passed both to the request and to the status
                    // handler.
                    val requestTag = Any()
                    val uid = item.user.uid
                    val type = item.type
                    // The navigation is built now with this item and activity, but it is handed to
                    // the handler rather than run here.
                    val navigateRunnable = NavigateRunnable(item, activity)
                    val jsonEventRequest =
                        JsonEventRequest(requestTag, UserVoiceRoomInfoEvent::class.java).apply {
                            requestData.setRequestUrl(ApiUrls.USER_VOICE_ROOM_STATUS)
                            requestData.addQueryData("userId", uid)
                            setRequestHandler(UserVoiceRoomStatusHandler(requestTag, type, navigateRunnable))
                        }
                    jsonEventRequest.enqueue()
                }
            }
        }

        class NavigateRunnable(private val item: BoardItem, private val activity: FragmentActivity) :
            Runnable {
            override fun run() {
                // The choice uses the voiceRoomOpen value from the bound item, not the fetched
                // status. Open opens the room list, and closed opens the profile; both pass
                // item.type.
                if (item.voiceRoomOpen) {
                    Router.instance.openRoomList(activity, item.type)
                } else {
                    Router.instance
                        .openUser(
                            activity,
                            item.user,
                            from = item.type
                        )
                }
            }

        }
    }
}

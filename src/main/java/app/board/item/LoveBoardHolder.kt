/*
 * Renders one board row that pairs a female and a male user, each with an avatar, a name and a
 * voice-room indicator, plus rank and index text. createView inflates the row and attaches two
 * listeners, one per avatar, created once per holder. showData fills the views and stores the
 * bound item as each avatar's tag. On a click, the listener reads that tag back and asks RoomData
 * for the tapped user's voice-room status, passing a Runnable that opens either the room list or
 * that user's page, so showData must run before a click can do anything.
 */
package app.board.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.normevo.aiyu.R
import com.obvovik.base.app.App
import com.obvovik.lanling.feature.board.model.LoveBoardItem
import com.obvovik.lanling.feature.room.data.RoomData
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.LottieAnimationView
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import androidx.fragment.app.FragmentActivity
import app.image.ImageLoader
import app.ui.SafeClickListener
import common.util.ViewUtils
import app.ui.list.ItemHolder

class LoveBoardHolder : ItemHolder<Any>() {

    /**
     * All view fields are assigned only in createView; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rankView: TextView
    lateinit var femaleAvatarView: UserAvatarDraweeView
    lateinit var femaleVoiceAnimView: LottieAnimationView
    lateinit var maleAvatarView: UserAvatarDraweeView
    lateinit var maleVoiceAnimView: LottieAnimationView
    lateinit var femaleNameView: UserNameTextView
    lateinit var maleNameView: UserNameTextView
    lateinit var indexView: TextView

    /**
     * One listener instance per avatar serves every item this holder shows, because it finds the
     * item through the clicked view's tag instead of holding it.
     */
    val femaleClickListener: FemaleAvatarClickListener = FemaleAvatarClickListener()
    val maleClickListener: MaleAvatarClickListener = MaleAvatarClickListener()

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val itemView = layoutInflater.inflate(R.layout.item_love_board, parent, false)
        rankView = itemView.findViewById(R.id.rank)
        femaleAvatarView = itemView.findViewById(R.id.female_avatar)
        femaleVoiceAnimView = itemView.findViewById(R.id.female_voice_room_anim)
        maleAvatarView = itemView.findViewById(R.id.male_avatar)
        maleVoiceAnimView = itemView.findViewById(R.id.male_voice_room_anim)
        femaleNameView = itemView.findViewById(R.id.female_name)
        maleNameView = itemView.findViewById(R.id.male_name)
        indexView = itemView.findViewById(R.id.index)
        femaleAvatarView.setOnClickListener(femaleClickListener)
        maleAvatarView.setOnClickListener(maleClickListener)
        return itemView
    }

    override fun showData(position: Int, `object`: Any?) {
        // The cast needs a non-null LoveBoardItem; null or any other type throws here.
        val item = `object` as LoveBoardItem
        rankView.text = item.rank
        ImageLoader.load(femaleAvatarView, item.femaleLoadParam)
        ImageLoader.load(maleAvatarView, item.maleLoadParam)
        maleNameView.setUser(item.maleUser)
        // Both branches set visibility, so the indicator depends only on the current item's flag.
        if (item.maleVoiceRoomOpen) {
            maleVoiceAnimView.visibility = View.VISIBLE
        } else {
            maleVoiceAnimView.visibility = View.GONE
        }

        if (item.femaleVoiceRoomOpen) {
            femaleVoiceAnimView.visibility = View.VISIBLE
        } else {
            femaleVoiceAnimView.visibility = View.GONE
        }
        femaleNameView.setUser(item.femaleUser)
        indexView.text = item.index
        // The click listeners read these tags; without them a click returns without doing
        // anything.
        ViewUtils.setTag(femaleAvatarView, item)
        ViewUtils.setTag(maleAvatarView, item)
    }

    class FemaleAvatarClickListener : SafeClickListener() {
        override fun onSafeClick(v: View) {
            // With no top activity there is nothing to navigate from, so the click is dropped.
            val activity = App.getInstance().topActivity ?: return

            // A missing tag ends the click; a tag of another type would throw on the cast.
            val item = ViewUtils.getTag(v) as LoveBoardItem? ?: return
            // A new object is made for each click and used as the request tag, so no two clicks
            // share one.
            val requestTag = Any()
            RoomData.getUserVoiceRoomStatus(requestTag, item.femaleUser.uid, item.type, FemaleVoiceRoomAction(item, activity))
        }

        class FemaleVoiceRoomAction(private val item: LoveBoardItem, private val activity: FragmentActivity) : Runnable {
            override fun run() {
                // The choice uses the flag on the item taken from the tag: if the room is open,
                // the room list for the item's type opens, otherwise the female user's page does.
                if (item.femaleVoiceRoomOpen) {
                    Router.instance.openRoomList(activity, item.type)
                } else {
                    // the third argument keeps its default value
                    Router.instance.openUser(activity, item.femaleUser, from = item.type)
                }
            }
        }
    }

    /**
     * Same flow as FemaleAvatarClickListener, but the status query and the routing use the item's
     * male user and maleVoiceRoomOpen.
     */
    class MaleAvatarClickListener : SafeClickListener() {
        override fun onSafeClick(v: View) {
            val activity = App.getInstance().topActivity ?: return

            val item = ViewUtils.getTag(v) as LoveBoardItem? ?: return
            val requestTag = Any()
            RoomData.getUserVoiceRoomStatus(requestTag, item.maleUser.uid, item.type, MaleVoiceRoomAction(item, activity))
        }

        class MaleVoiceRoomAction(private val item: LoveBoardItem, private val activity: FragmentActivity) : Runnable {
            override fun run() {
                if (item.maleVoiceRoomOpen) {
                    Router.instance.openRoomList(activity, item.type)
                } else {
                    // the third argument keeps its default value
                    Router.instance.openUser(activity, item.maleUser, from = item.type)
                }
            }
        }
    }
}

/*
 * Binds one seat in a voice room's seat grid: avatar, name, seat number, charm, mute icon and a
 * speaking ripple. showData stores the SeatInfo and the adapter position as keyed view tags on the
 * current view. RoomSeatClickListener reads both back on click and posts a RoomClickSeatEvent. An
 * empty seat, where user.isNobody is true, hides its number, charm and ripple.
 */
package app.room.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.normevo.aiyu.R
import com.obvovik.lanling.event.room.RoomClickSeatEvent
import com.obvovik.lanling.feature.room.model.SeatInfo
import app.ui.binding.RoomSeatItemBinding
import app.ui.list.ItemHolder
import app.image.ImageLoader
import common.util.ViewUtils

class RoomSeatHolder : ItemHolder<Any>() {

    /**
     * One stateless listener per holder. All its per-seat data comes from view tags.
     */
    private val seatClickListener: View.OnClickListener

    private lateinit var viewBinding: RoomSeatItemBinding

    init {
        seatClickListener = RoomSeatClickListener()
    }

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.room_seat_item, parent, false)
        RoomSeatItemBinding.bind(view).let {
            viewBinding = it
            // The listener goes on the root view, so it reads the tags from the root view.
            ViewUtils.setOnClick(it.root, seatClickListener)
            return it.root
        }
    }

    override fun showData(position: Int, data: Any) {
        val info = data as SeatInfo
        ImageLoader.loadAvatar(viewBinding.avatar, info.user, 40,
                placeholderResId = R.drawable.room_seat_placeholder_icon)
        // An empty seat shows the seat's own name instead of a user name.
        if (info.user.isNobody) {
            viewBinding.name.text = info.name
            viewBinding.positionDesc.setVisibility(View.GONE)
            // Charm uses INVISIBLE, not GONE, so it keeps its space in the layout.
            viewBinding.charm.setVisibility(View.INVISIBLE)
        } else {
            viewBinding.name.setUser(info.user)
            viewBinding.positionDesc.setVisibility(View.VISIBLE)
            // Seat numbers start at 1, so position 0 shows as "1".
            viewBinding.positionDesc.text = (position + 1).toString() + ""
            // The badge background follows the user's sex: male gets the male drawable and
            // everyone else gets the female one.
            viewBinding.positionDesc.setBackgroundResource(if (info.user.isMale) R.drawable.family_room_seat_sex_male_background else R.drawable.family_room_seat_sex_female_background)
            // Charm is shown only when it is above zero, so a charm of 0 leaves the slot empty.
            viewBinding.charm.setVisibility(if (info.charm > 0) View.VISIBLE else View.INVISIBLE)
            viewBinding.charm.text = info.charmDesc
        }
        viewBinding.muteIcon.setVisibility(if (info.muteStatus) View.VISIBLE else View.GONE)
        if (info.user.isNobody) {
            // The animation is cancelled before hiding, so a recycled view does not keep playing a
            // ripple.
            viewBinding.ripple.cancelAnimation()
            viewBinding.ripple.setVisibility(View.GONE)
        } else {
            if (info.isSpeaking) {
                viewBinding.ripple.setVisibility(View.VISIBLE)
                viewBinding.ripple.playAnimation()
            } else {
                viewBinding.ripple.cancelAnimation()
                viewBinding.ripple.setVisibility(View.GONE)
            }
        }
        // keys 22 and 23 hold the seat and its position for the click listener
        ViewUtils.setTag(mCurrentView, 22, info)
        ViewUtils.setTag(mCurrentView, 23, position)
    }

    internal class RoomSeatClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val info = ViewUtils.getTag(v, 22) as SeatInfo?
            if (info != null) {
                // The event is posted only when both tags are present.
                val position = ViewUtils.getTag(v, 23) as Int?
                if (position != null) RoomClickSeatEvent(position, info).post()
            }
        }
    }
}

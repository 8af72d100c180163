/*
 * Binds a family room seat that is either empty or hung up. It shows only an avatar: an empty-seat
 * icon, or the user's avatar at size 32. Every seat shares one singleton click listener. That
 * listener posts a FamilyVoiceRoomHangupUserClickEvent without reading which seat was tapped.
 */
package app.room.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.normevo.aiyu.R
import com.obvovik.lanling.event.room.FamilyVoiceRoomHangupUserClickEvent
import app.ui.binding.RoomSimpleSeatBinding
import app.ui.list.ItemHolder
import d.a.a.a.p0.message.MemberItem2
import app.image.ImageLoader
import common.util.ViewUtils

/**
 * 家族房间的空座 或者 挂断座位
 */
class SimpleSeatHolder : ItemHolder<Any>() {

    private lateinit var viewBinding: RoomSimpleSeatBinding
    /**
     * The same singleton is shared by all holders. No seat data is stored for it, so every click
     * looks the same.
     */
    private val clickListener = SimpleSeatClickListener

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.room_simple_seat, parent, false)
        RoomSimpleSeatBinding.bind(view).let {
            this.viewBinding = it
            ViewUtils.onClick(it.root, clickListener)
            return it.root
        }
    }

    override fun showData(position: Int, data: Any) {
        val info = data as MemberItem2
        // An empty seat shows a fixed drawable, and no image load is made for it.
        if (info.user.isNobody) {
            viewBinding.avatar.setActualImageResource(R.drawable.icon_empty_seat)
        } else {
            ImageLoader.loadAvatar(viewBinding.avatar, info.user, 32)
        }
    }

    object SimpleSeatClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // The event carries no seat or user, so any listener has to find that context some
            // other way.
            FamilyVoiceRoomHangupUserClickEvent().post()
        }
    }
}

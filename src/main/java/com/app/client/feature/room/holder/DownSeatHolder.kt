/*
 * Builds each listener cell in code rather than from a layout: a 40 dp square avatar with 4 dp
 * margins on every side, so each cell takes 48 dp. The tap is wired once in createView and reads
 * mItemData when tapped, so a recycled view posts the user it shows now; with nothing bound, a tap
 * does nothing.
 */
package com.app.client.feature.room.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.image.ImageLoader
import app.ui.list.ItemHolder
import com.normevo.aiyu.R
import com.obvovik.lanling.event.room.RoomClickDownSeatEvent
import com.obvovik.lanling.view.UserAvatarDraweeView
import common.util.ViewUtils
import d.a.a.a.p0.message.UserItem

/** A listener who is not on a seat, shown by avatar; tapping it opens the user's panel. */
class DownSeatHolder : ItemHolder<UserItem>() {

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val avatar = UserAvatarDraweeView(inflater.context)
        val size = ViewUtils.dp(40).toInt()
        val margin = ViewUtils.dp(4).toInt()
        avatar.layoutParams = ViewGroup.MarginLayoutParams(size, size).apply { setMargins(margin, margin, margin, margin) }
        avatar.setOnClickListener { mItemData?.let { RoomClickDownSeatEvent(it.user).post() } }
        return avatar
    }

    override fun showData(position: Int, itemData: UserItem) {
        // The cast holds because createView always returns a UserAvatarDraweeView.
        ImageLoader.loadAvatar(mCurrentView as UserAvatarDraweeView, itemData.user, 40,
                placeholderResId = R.drawable.user_default_icon)
    }
}

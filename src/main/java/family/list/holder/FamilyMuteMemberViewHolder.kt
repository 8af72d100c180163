/*
 * Binds a MuteItem to a muted-member row. createView caches the views, and the unmute button reads
 * mItemData at tap time, so it acts on the row's current item.
 */
package family.list.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.image.ImageLoader
import app.ui.list.ItemHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.normevo.aiyu.R
import com.obvovik.lanling.feature.family.data.FamilyMuteMemberListData
import d.a.a.a.b.family.mute.MuteItem

/** One muted member: avatar, name, how long the mute lasts, and a button that lifts it (sent with [requestTag]). */
class FamilyMuteMemberViewHolder(private val requestTag: Any) : ItemHolder<Any>() {

    private lateinit var avatar: SimpleDraweeView
    private lateinit var name: TextView
    private lateinit var muteTime: TextView

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val view = layoutInflater.inflate(R.layout.family_mute_member_item, parent, false)
        avatar = view.findViewById(R.id.avatar)
        name = view.findViewById(R.id.name)
        // The mute duration goes into the layout's desc view.
        muteTime = view.findViewById(R.id.desc)
        view.findViewById<View>(R.id.unmute).setOnClickListener {
            val item = mItemData as MuteItem
            // Calls banUser with false for this family id and uid, which is how the mute is
            // lifted.
            FamilyMuteMemberListData.banUser(requestTag, item.familyId, item.user.uid, false)
        }
        return view
    }

    override fun showData(position: Int, itemData: Any?) {
        val item = itemData as MuteItem
        ImageLoader.loadAvatar(avatar, item.user, 48)
        name.text = item.user.name
        // muteTime is shown as given, with no formatting here.
        muteTime.text = item.muteTime
    }
}

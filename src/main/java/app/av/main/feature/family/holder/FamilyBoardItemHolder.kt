/*
 * Inflates one family board row and fills it from a FamilyBoardItem. createView looks up the row's
 * views once and keeps them in fields, and showData writes each bound item into those fields
 * afterwards.
 */
package app.av.main.feature.family.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.image.ImageLoader
import app.ui.list.ItemHolder
import com.normevo.aiyu.R
import com.obvovik.lanling.R as LanlingR
import com.obvovik.lanling.feature.family.model.FamilyBoardItem
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import com.obvovik.lanling.widget.UserSexAgeTextView

/** One row of a family board below the top three: place, avatar, name, sex and age, and the count. */
class FamilyBoardItemHolder : ItemHolder<Any>() {

    /**
     * Set in createView; reading any of these before it runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rank: TextView
    private lateinit var avatar: UserAvatarDraweeView
    private lateinit var name: UserNameTextView
    private lateinit var sexAge: UserSexAgeTextView
    private lateinit var desc: TextView

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val view = layoutInflater.inflate(R.layout.family_board_item, parent, false)
        rank = view.findViewById(LanlingR.id.rank)
        avatar = view.findViewById(LanlingR.id.avatar)
        name = view.findViewById(LanlingR.id.name)
        sexAge = view.findViewById(LanlingR.id.sexAge)
        desc = view.findViewById(LanlingR.id.desc)
        return view
    }

    override fun showData(position: Int, itemData: Any?) {
        // itemData is declared as Any, so this cast throws for null or for any other item type.
        val item = itemData as FamilyBoardItem
        // index counts from zero: an index of 3 shows place 4.
        rank.text = (item.index + 1).toString()
        ImageLoader.load(avatar, item.loadParam)
        name.setUser(item.user)
        sexAge.bind(item.user)
        desc.text = item.desc
    }
}

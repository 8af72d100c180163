/*
 * Renders one row of the family prestige ranking from a RankingItem: position text, avatar, name,
 * sex and age badge, and the count label. Each bind stores the row's User as the view tag. A
 * single click listener shared by all rows reads that tag back and opens the user's profile from
 * the top activity.
 */
package family.list.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.image.ImageLoader
import app.ui.list.ItemHolder
import com.normevo.aiyu.R
import com.obvovik.base.app.App
import com.obvovik.base.model.User
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import com.obvovik.lanling.widget.UserSexAgeTextView
import common.util.ViewUtils
import d.a.a.a.b.family.RankingItem

class PrestigeBoardViewHolder : ItemHolder<Any>() {

    private lateinit var rank: TextView
    private lateinit var avatar: UserAvatarDraweeView
    private lateinit var name: UserNameTextView
    private lateinit var sexAge: UserSexAgeTextView
    private lateinit var prestigeDesc: TextView

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val rootView = layoutInflater.inflate(R.layout.family_prestige_board_item, parent, false)
        rank = rootView.findViewById(com.obvovik.lanling.R.id.rank)
        avatar = rootView.findViewById(com.obvovik.lanling.R.id.avatar)
        name = rootView.findViewById(com.obvovik.lanling.R.id.name)
        sexAge = rootView.findViewById(com.obvovik.lanling.R.id.sexAge)
        prestigeDesc = rootView.findViewById(com.obvovik.lanling.R.id.prestige_desc)
        // Every row gets the same companion listener, which works only because the user comes from
        // the tag set in showData.
        ViewUtils.setOnClick(rootView, userClickListener)
        return rootView
    }

    override fun showData(position: Int, itemData: Any?) {

        (itemData as RankingItem).let {

            // The ranking position comes from the item already as text and is shown unchanged.
            rank.text = it.index

            ImageLoader.load(avatar, it.avatarParams)

            name.setUser(it.user)

            sexAge.bind(it.user)

            prestigeDesc.text = it.countLabel

            // Refreshed on every bind, because rows are reused and the click must open the user
            // shown now.
            ViewUtils.setTag(mCurrentView, it.user)

        }

    }

    companion object {
        /**
         * A single stateless instance shared by all holders.
         */
        val userClickListener = RankingUserClickListener()
    }

    class RankingUserClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            // Nothing happens when there is no top activity or when the view carries no User tag.
            App.getInstance().topActivity?.apply {
                val user = ViewUtils.getTag(view) as User?
                if (user != null) {
                    Router.instance.openUser(this, user, from = "family_ranking_list")
                }
            }
        }
    }


}

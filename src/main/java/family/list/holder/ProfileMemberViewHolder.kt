/*
 * Renders one member of a family profile list from a MemberRoleItem, reaching child views through
 * the synthetic accessors on the row view. The role badge has three states: owner, co-owner, or
 * cleared. Each bind tags the row with its User, and one shared object listener opens that user's
 * profile on click.
 */
package family.list.holder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.image.ImageLoader
import app.ui.list.ItemHolder
import com.normevo.aiyu.R
import com.obvovik.base.app.App
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import com.obvovik.lanling.router.Router
import common.util.ViewUtils
import d.a.a.a.b.family.MemberRoleItem
import kotlinx.android.synthetic.main.family_profile_member_item.view.*

class ProfileMemberViewHolder: ItemHolder<Any>() {

    // Holds the singleton object, so every holder attaches the same stateless listener.
    private val userClickListener = ProfileUserClickListener


    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val view = layoutInflater.inflate(R.layout.family_profile_member_item, parent, false)
        ViewUtils.setOnClick(view, userClickListener)
        return view
    }

    override fun showData(position: Int, itemData: Any?) {
        // A null or other type fails the cast and throws.
        val data = itemData as MemberRoleItem
        ImageLoader.loadAvatar(
                mCurrentView.avatar,
                data.user,
                56,
                isCircle = true
        )
        mCurrentView.name.setUser(data.user)
        // Any role string other than the owner and co-owner names falls to the last branch.
        if (data.role == FamilyRole.OWNER.roleName) {
            mCurrentView.role.setText(R.string.family_role_owner)
            mCurrentView.role.setTextColor(Color.parseColor("#333333"))
            mCurrentView.role.setBackgroundResource(R.drawable.family_member_list_role_owner_background)
        } else if (data.role == FamilyRole.CO_OWNER.roleName) {
            mCurrentView.role.setText(R.string.family_role_co_owner)
            mCurrentView.role.setTextColor(Color.parseColor("#333333"))
            mCurrentView.role.setBackgroundResource(R.drawable.family_member_list_role_co_owner_background)
        } else {
            // The cleared state resets text, color and background together, because a reused row
            // may still show an earlier owner's badge; a background resource of 0 removes the
            // background.
            mCurrentView.role.setText("")
            mCurrentView.role.setTextColor(ViewUtils.getColor(R.color.colorOnBackgroundDark))
            mCurrentView.role.setBackgroundResource(0)
        }

        // The click listener reads this tag, so it is reset on every bind.
        ViewUtils.setTag(mCurrentView, data.user)
    }

    object ProfileUserClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            // A missing tag ignores the click, and a missing top activity ignores it as well.
            val user = ViewUtils.getTag(view) as User?
            if (user != null) {
                App.getInstance().topActivity?.apply {
                    Router.instance.openUser(this, user, from = "family_ranking_list")
                }
            }
        }
    }

}

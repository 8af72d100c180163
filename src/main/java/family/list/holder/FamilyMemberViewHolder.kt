/*
 * Renders one family member row and drives its mute and manage actions. createView finds the child
 * views and attaches two listeners once per holder, and showData fills the row from a
 * FamilyMemberItem. showData also stores the item as the tag of the mute and manage buttons, and
 * the listeners read it back on click. Mute sends a ban request that flips the member's current
 * state. Manage shows a kick confirmation to non-owners. For the owner it first offers a menu:
 * change the member's role or remove them.
 */
package family.list.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.image.ImageLoader
import com.obvovik.lanling.feature.family.data.FamilyMuteMemberListData
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import app.ui.list.ItemHolder
import app.ui.SafeClickListener
import com.normevo.aiyu.R
import com.obvovik.lanling.view.OnlineView
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import common.util.ViewUtils
import d.a.a.a.b.family.FamilyMemberItem

class FamilyMemberViewHolder : ItemHolder<Any>() {


    private lateinit var avatar: UserAvatarDraweeView
    private lateinit var name: UserNameTextView
    private lateinit var sexAge: TextView
    private lateinit var verifiedIcon: ImageView
    private lateinit var familyOwner: TextView
    private lateinit var memberLevel: TextView
    private lateinit var selfLabel: TextView
    private lateinit var kickOut: TextView
    private lateinit var onlineStatus: OnlineView
    private lateinit var muteButton: TextView

    /**
     * One instance of each listener serves every item this holder shows, because the listener
     * holds no state and takes its item from the clicked view's tag.
     */
    private val kickOutListener = KickOutClickListener()
    private val muteListener = MuteClickListener()



    /**
     * Assigns every lateinit view field, so it has to run before showData touches them.
     */
    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val rootView =
                layoutInflater.inflate(R.layout.family_member_list_muted_item, parent, false)
        avatar = rootView.findViewById(com.obvovik.lanling.R.id.avatar)
        name = rootView.findViewById(com.obvovik.lanling.R.id.name)
        sexAge = rootView.findViewById(com.obvovik.lanling.R.id.sex_and_age)
        memberLevel = rootView.findViewById(com.obvovik.lanling.R.id.member_level)
        familyOwner = rootView.findViewById(com.obvovik.lanling.R.id.family_owner)
        verifiedIcon = rootView.findViewById(com.obvovik.lanling.R.id.verified)
        selfLabel = rootView.findViewById(com.obvovik.lanling.R.id.self)
        kickOut = rootView.findViewById(com.obvovik.lanling.R.id.kick_out)
        onlineStatus = rootView.findViewById(com.obvovik.lanling.R.id.online_status)
        muteButton = rootView.findViewById(com.obvovik.lanling.R.id.mute_button)
        ViewUtils.onClick(kickOut, kickOutListener)
        muteButton.setOnClickListener(muteListener)
        return rootView
    }



    /**
     * itemData has to be a FamilyMemberItem; a null or any other type fails the cast and throws.
     */
    override fun showData(position: Int, itemData: Any?) {
        (itemData as FamilyMemberItem).apply {

            ImageLoader.load(avatar, avatarParams)

            name.setUser(user)

            // A male user gets the male shape and every other user gets the female one.
            val sexAgeDrawable = if (user.isMale) {
                ViewUtils.getDrawable(com.normevo.aiyu.R.drawable.shape_friend_sex_male)
            } else {
                ViewUtils.getDrawable(com.normevo.aiyu.R.drawable.shape_friend_sex_female)
            }
            sexAge.text = age
            // The relative variant draws the start drawable with the bounds it already carries.
            sexAge.setCompoundDrawablesRelative(sexAgeDrawable, null, null, null)

            selfLabel.visibility = if (user.isSelf) View.VISIBLE else View.GONE
            // The manage button shows only for items marked selected, so a hidden button can't be
            // clicked.
            kickOut.visibility = if (selected) View.VISIBLE else View.GONE

            onlineStatus.setOnlineInfo(onlineInfo)
            familyOwner.visibility = if (owner) View.VISIBLE else View.GONE

            // Rows are reused, so both tags are reset on every bind; otherwise a click would act
            // on the member shown earlier.
            ViewUtils.setTag(muteButton, this)
            ViewUtils.setTag(kickOut, this)
        }
    }

    class MuteClickListener: SafeClickListener(){
        override fun onSafeClick(v: View) {
            // Mutes the row's member, or lifts the mute of a muted one.
            val item = ViewUtils.getTag(v) as FamilyMemberItem? ?: return
            // Sends the opposite of the current state: a muted item asks for false, so the mute is
            // lifted, and an unmuted item asks for true.
            FamilyMuteMemberListData.banUser(Any(), item.familyId, item.user.uid, !item.muted)
        }

    }

    class KickOutClickListener: SafeClickListener(){
        override fun onSafeClick(v: View) {
            // The manage button: the owner may also appoint or relieve a co-owner; removing asks once more.
            val item = ViewUtils.getTag(v) as FamilyMemberItem? ?: return
            val context = v.context
            // Built as a lambda so both the non-owner path and the menu's second entry open the
            // same confirmation, with the member's name in the message.
            val kick = { AlertDialog.Builder(context).setMessage(context.getString(R.string.family_member_kick_out_confirm, item.user.name))
                .setPositiveButton(R.string.action_confirm, KickOutConfirmListener(item))
                .setNegativeButton(R.string.action_cancel, CancelDialogListener).show() }
            // Any viewer whose role isn't OWNER skips the menu and goes straight to the removal
            // confirmation.
            if (item.myRole != FamilyRole.OWNER) {
                kick()
                return
            }
            // Compares the row's role string with the CO_OWNER role name. A co-owner row labels
            // its first entry "appoint member", and any other row labels it "appoint co-owner".
            val toMember = item.role == FamilyRole.CO_OWNER.roleName
            val appoint = context.getString(if (toMember) R.string.family_member_appoint_member else R.string.family_member_appoint_co_owner)
            // Entry 0 is the role change and entry 1 is removal, in the order of the array.
            AlertDialog.Builder(context).setItems(arrayOf(appoint, context.getString(R.string.family_member_kick_out))) { _, which ->
                if (which == 0) {
                    // The role change asks for confirmation, reusing the entry text as the
                    // message; nothing is sent until confirm is pressed.
                    AlertDialog.Builder(context).setMessage(appoint)
                        .setPositiveButton(R.string.action_confirm, AppointRoleClickListener(item, toMember))
                        .setNegativeButton(R.string.action_cancel, NoOpDialogListener).show()
                } else {
                    kick()
                }
            }.show()
        }

    }
}

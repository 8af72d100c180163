/*
 * Dialog button handler for the role menu: it sends an appoint request for the row's user and
 * family, asking for the member role when toMember is true and the co-owner role otherwise.
 */
package family.list.holder

import android.content.DialogInterface
import com.obvovik.lanling.feature.family.data.FamilyData
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import d.a.a.a.b.family.FamilyMemberItem

class AppointRoleClickListener(private val item: FamilyMemberItem, private val toMember: Boolean) :
        DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {

        val uid = item.user.uid

        val familyId = item.familyId

        // toMember is true when the row's member is currently a co-owner.
        val role = if (toMember) FamilyRole.MEMBER.roleName else FamilyRole.CO_OWNER.roleName

        FamilyData.appoint(Any(), uid, familyId, role)

    }

}

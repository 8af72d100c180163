/*
 * Confirm-button handler of the removal dialog: it sends a kick request through FamilyData for the
 * row's user in the row's family.
 */
package family.list.holder

import android.content.DialogInterface
import com.obvovik.lanling.feature.family.data.FamilyData
import d.a.a.a.b.family.FamilyMemberItem

class KickOutConfirmListener(private val item: FamilyMemberItem) :
        DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {

        val familyId = item.familyId

        val target = item.user.uid

        FamilyData.kickMember(Any(), familyId, "", target)

    }

}

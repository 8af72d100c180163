/*
 * Carries the same member data as FamilyMemberItem but reports view type 1, so the list can render
 * it with a separate layout.
 */
package d.a.a.a.b.family

import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import `in`.srain.cube.request.JsonData

class FamilyMemberRoleItem(jsonData: JsonData, familyId: String, role: FamilyRole) : FamilyMemberItem(jsonData, familyId, role) {
    override fun getViewType(): Int
        = 1
}

/*
 * Settings screen that reports the MEMBER role to the base fragment's visibility rules.
 */
package app.family.setting

import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole

class MemberSettingFragment : BaseFamilySettingFragment() {
    override val role: FamilyRole get() = FamilyRole.MEMBER
}

/*
 * Settings screen that reports the OWNER role to the base fragment's visibility rules.
 */
package app.family.setting

import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole

class OwnerSettingFragment : BaseFamilySettingFragment() {
    override val role: FamilyRole get() = FamilyRole.OWNER
}

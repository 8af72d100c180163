/*
 * Supplies "WOMAN" as the sex type the base fragment hands to MemberListLoader.
 */
package family.manage

class FamilyManageFemaleFragment : FamilyManageFragment() {
    override fun getSexType(): String {
        return "WOMAN"
    }
}

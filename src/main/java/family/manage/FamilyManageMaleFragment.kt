/*
 * Supplies "MAN" as the sex type the base fragment hands to MemberListLoader.
 */
package family.manage

class FamilyManageMaleFragment : FamilyManageFragment() {
    override fun getSexType(): String {
            return "MAN"
    }
}

/*
 * Holds a down-seat summary: a member count and a list of UserItem rows converted from the "user"
 * JSON through UserMapper.
 */
package d.a.a.a.p0.message

import common.util.ViewUtils
import `in`.srain.cube.request.JsonData
import io.reactivex.functions.Function

class DownSeatInfo(jsonData: JsonData) {

    val downSeatMemberCount = jsonData.optInt("downSeatMemberCount")

    val users = ViewUtils.convertToList(jsonData.optJson("user"), UserMapper)

    /**
     * Stateless mapper that turns each element into a UserItem, which reads the element directly
     * as a user.
     */
    object UserMapper : Function<JsonData, UserItem> {
        override fun apply(itemData: JsonData): UserItem {
            return UserItem(itemData)
        }
    }

}

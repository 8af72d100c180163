/*
 * List row of view type 0 that parses the whole given JSON as a user, with no nested key.
 */
package d.a.a.a.p0.message

import com.obvovik.base.model.User
import app.ui.list.ViewTyped
import `in`.srain.cube.request.JsonData

class UserItem(jsonData: JsonData) : ViewTyped {

    override fun getViewType(): Int = 0

    val user = User.fromJson(jsonData)

}

/*
 * List row of view type 0 whose user is parsed from the nested "user" object of its JSON.
 */
package d.a.a.a.p0.message

import com.obvovik.base.model.User
import app.ui.list.ViewTyped
import `in`.srain.cube.request.JsonData

class MemberItem2(jsonData: JsonData) : ViewTyped {

    override fun getViewType(): Int = 0

    val user = User.fromJson(jsonData.optJson("user"))

}

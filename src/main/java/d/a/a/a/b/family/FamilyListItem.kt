/*
 * Builds a family list row from JSON. It wraps the family model, reads status, room type and tags,
 * and prepares a 72 by 72 circular avatar request from the family icon.
 */
package d.a.a.a.b.family

import com.obvovik.lanling.feature.family.model.Family
import app.image.ImageLoadParam
import app.ui.list.ViewTyped
import `in`.srain.cube.request.JsonData

class FamilyListItem(jsonData: JsonData, val familyType: String) : ViewTyped {
    val family = Family(jsonData)
    val status = jsonData.optString("status")
    val joined = status == "join"
    val roomType = jsonData.optString("roomType")
    val tags = jsonData.optJson("tags").toArrayList().map { FamilyTag(it) }
    val avatarParams: ImageLoadParam = ImageLoadParam.ImageLoadParamBuilder().run {
        setUrl(family.icon)
        setWidth(72)
        setHeight(72)
        circle = true
        cornerRadius = 8f
        build()
    }

    /**
     * Day and week rankings use view type 2; any other familyType, including an empty one, uses 1.
     */
    override fun getViewType() = if (familyType == "day" || familyType == "week") {
        2
    } else {
        1
    }
}

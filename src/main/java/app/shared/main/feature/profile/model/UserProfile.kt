/*
 * Builds the profile once, in the constructor, from the query's JSON object; every value is taken
 * with an opt read, so an absent key gives the reader's default instead of an exception. Every
 * field is fixed after construction except the photo list, which is a mutable ArrayList.
 */
package app.shared.main.feature.profile.model

import app.user.profile.view.photo.PhotoItem
import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData

/**
 * A user's full profile as the profile query answers it: the user, the goddess cover, birthday and place, the
 * optional details picked from lists, the soliloquy and the album (photo URLs in order).
 */
class UserProfile(jsonData: JsonData) {
    val user: User = User.fromJson(jsonData.optJson("user"))
    /**
     * Read from its own key, not derived from goddessCover, so the flag and the cover URL may
     * disagree if the server sends them that way.
     */
    val hasGoddessCover = jsonData.optBoolean("hasGoddessCover")
    val goddessCover: String = jsonData.optString("goddessCover")
    val birthday: String = jsonData.optString("birthday")
    val constellation: String = jsonData.optString("constellation")
    val province: String = jsonData.optString("province")
    val city: String = jsonData.optString("city")
    val district: String = jsonData.optString("district")
    val profession: String = jsonData.optString("profession")
    val height: String = jsonData.optString("height")
    val weight: String = jsonData.optString("weight")
    val size: String = jsonData.optString("size")
    val glamorPlace: String = jsonData.optString("glamorPlace")
    val annualIncome: String = jsonData.optString("annualIncome")
    val educationDegree: String = jsonData.optString("educationDegree")
    val emotionStatus: String = jsonData.optString("emotionStatus")
    val inhabitStatus: String = jsonData.optString("inhabitStatus")
    val premaritalLiving: String = jsonData.optString("premaritalLiving")
    val acceptDates: String = jsonData.optString("acceptDates")
    val house: String = jsonData.optString("house")
    val car: String = jsonData.optString("car")
    val drink: String = jsonData.optString("drink")
    val cookLevel: String = jsonData.optString("cookLevel")
    val soliloquy: String = jsonData.optString("soliloquy")
    /**
     * Each index from 0 to length minus one becomes one PhotoItem from that entry's string, kept
     * in order: an array of three URLs gives items at positions 0, 1 and 2.
     */
    val photos: MutableList<PhotoItem> =
        jsonData.optJson("photos").let { list -> (0 until list.length()).mapTo(ArrayList()) { PhotoItem(list.optString(it)) } }
}

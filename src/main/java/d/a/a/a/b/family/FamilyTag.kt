/*
 * Holds one tag and value pair read from an element of a family's tags array.
 */
package d.a.a.a.b.family

import `in`.srain.cube.request.JsonData

class FamilyTag(jsonData: JsonData) {
    val tag = jsonData.optString("tag")
    val value = jsonData.optString("value")
}

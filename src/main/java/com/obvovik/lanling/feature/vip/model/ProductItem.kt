/*
 * Parses a purchasable product from JSON and keeps a reference to the shared VipInfo, plus a
 * nested tag whose colors are parsed from strings; the tag counts as valid only with a non-empty
 * description and a non-zero background color.
 */
package com.obvovik.lanling.feature.vip.model

import android.graphics.Color
import android.text.TextUtils
import app.ui.list.ViewTyped
import `in`.srain.cube.request.JsonData
import java.io.Serializable

class ProductItem(jsonData: JsonData, val vipInfo: VipInfo): ViewTyped, Serializable {

    override fun getViewType() = 0

    val id = jsonData.optString("id")
    val price = jsonData.optString("price")
    val duration = jsonData.optString("duration")
    val subject = jsonData.optString("subject")
    val vipTag = VipTag(jsonData.optJson("vipTag"))

    val highlight = jsonData.optBoolean("highlight")

    class VipTag(jsonData: JsonData): Serializable {

        val desc = jsonData.optString("tagDesc")
        val tagBackgroundColor = parseColor(jsonData.optString("tagColor"))
        val tagTextColor = parseColor(jsonData.optString("tagTextColor"))

        // A color that parses to 0, such as "#00000000", is treated the same as a missing or
        // unparseable one, so the tag is invalid.
        val valid: Boolean = !TextUtils.isEmpty(desc) && tagBackgroundColor != 0

        // Returns 0 for an empty string or for any string Color.parseColor rejects, printing the
        // exception instead of rethrowing it.
        private fun parseColor(color: String): Int {
            if (color.isEmpty()) {
                return 0
            }
            return try {
                Color.parseColor(color)
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        }
    }
}

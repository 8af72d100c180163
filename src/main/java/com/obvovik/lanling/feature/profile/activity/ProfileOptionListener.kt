/*
 * Single-pick dialog listener that sends the chosen item's value as one profile field update
 * through ProfileUpdater, with the activity's request tag. The constructor's type picks the field
 * name.
 */
package com.obvovik.lanling.feature.profile.activity

import app.main.client.feature.user.request.ProfileUpdater
import app.picker.model.PickerItem
import app.picker.ui.PickerSingleDialog

class ProfileOptionListener(private val type: Int, private val activity: UserProfileActivity) : PickerSingleDialog.OnPickListener {
  override fun onPick(model: PickerItem) {
    // Types run from 0 to 13, each mapped to one field name. For example, type 4 sends the picked
    // value under annualIncome. A type outside 0 to 13 throws NullPointerException instead of
    // sending anything.
    when (type) {
      0 -> ProfileUpdater.update(activity.requestTag, "height", model.value)
      1 -> ProfileUpdater.update(activity.requestTag, "weight", model.value)
      2 -> ProfileUpdater.update(activity.requestTag, "size", model.value)
      3 -> ProfileUpdater.update(activity.requestTag, "glamorPlace", model.value)
      4 -> ProfileUpdater.update(activity.requestTag, "annualIncome", model.value)
      5 -> ProfileUpdater.update(activity.requestTag, "educationDegree", model.value)
      6 -> ProfileUpdater.update(activity.requestTag, "emotionStatus", model.value)
      7 -> ProfileUpdater.update(activity.requestTag, "inhabitStatus", model.value)
      8 -> ProfileUpdater.update(activity.requestTag, "premaritalLiving", model.value)
      9 -> ProfileUpdater.update(activity.requestTag, "acceptDates", model.value)
      10 -> ProfileUpdater.update(activity.requestTag, "house", model.value)
      11 -> ProfileUpdater.update(activity.requestTag, "car", model.value)
      12 -> ProfileUpdater.update(activity.requestTag, "drink", model.value)
      13 -> ProfileUpdater.update(activity.requestTag, "cookLevel", model.value)
      else -> throw NullPointerException()
    }
  }
}

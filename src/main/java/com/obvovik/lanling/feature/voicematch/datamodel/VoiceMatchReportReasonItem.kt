/*
 * List item that holds one report reason, its id and a mutable selection flag; every item uses
 * view type 0.
 */
package com.obvovik.lanling.feature.voicematch.datamodel

import `in`.srain.cube.views.list.ListPositionedItemBase

class VoiceMatchReportReasonItem(
        val reason: String,
        val reasonId: String,
        position: Int
) : ListPositionedItemBase<VoiceMatchReportReasonItem>(position) {
  var selected: Boolean = false

  override fun getViewType(): Int {
    return 0
  }
}

/*
 * Click handler that reads a list from the view's tag and opens the image picker with 10 minus its
 * size, so 3 entries gives 7. If there is no tag, it does nothing.
 */
package com.obvovik.lanling.feature.profile.activity

import android.view.View

import com.obvovik.lanling.media.selector.MediaSelector

import common.util.ViewUtils

object UserProfileInitBind1 : (View) -> Unit {
  override fun invoke(it: View) {

    val  imageList = ViewUtils.getTag(it) as List<*>?
    if (imageList == null) {
      return
    }
    MediaSelector . instance
      .  startImagePicker (10 - imageList . size , false , 4 , false )
  }
}

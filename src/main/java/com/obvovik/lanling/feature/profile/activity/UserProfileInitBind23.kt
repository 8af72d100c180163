package com.obvovik.lanling.feature.profile.activity

import android.view.View

import com.obvovik.base.model.User
import com.obvovik.lanling.media.selector.MediaSelector

import common.util.ViewUtils

/**
 * Click handler that opens the crop picker with fixed arguments, but only when the view's tag is a
 * User whose isSelf is true; otherwise it does nothing.
 */
object UserProfileInitBind23 : (View) -> Unit{
  override fun invoke(it: View) {
    val  user = ViewUtils.getTag(it) as User?
    if (user != null && user.isSelf) {
      MediaSelector . instance
        .  startCropPickerWithRatio ( false , 160 , 208 , 10 )
    }

  }
}

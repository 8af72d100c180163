/*
 * Rx mapping function that turns each PhotoItem into its key value.
 */
package com.obvovik.lanling.feature.profile.activity

import app.user.profile.view.photo.PhotoItem

import io.reactivex.functions.Function

object ItemKeyMapper : Function<PhotoItem, Any>{
  override fun apply(it: PhotoItem): Any {
    return it . key
  }
}

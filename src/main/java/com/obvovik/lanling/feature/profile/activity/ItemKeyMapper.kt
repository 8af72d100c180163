package com.obvovik.lanling.feature.profile.activity

import app.main.client.feature.user.model.PhotoItem

import w0.b.e0.i

/**
 * Maps each PhotoItem to its key, unchanged.
 */
object ItemKeyMapper : i<PhotoItem, Any>{
  override fun apply(it: PhotoItem): Any {
    return it . key
  }
}

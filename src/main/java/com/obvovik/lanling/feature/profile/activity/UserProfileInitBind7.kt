/*
 * Click handler that starts UserProfessionChooseActivity from the app's current top activity,
 * which also serves as the Intent's context. With no App instance or no top activity, nothing
 * happens.
 */
package com.obvovik.lanling.feature.profile.activity

import android.content.Intent
import android.view.View

import com.obvovik.lanling.router.Router

import com.obvovik.base.app.App

object UserProfileInitBind7 : (View) -> Unit{
  override fun invoke(it: View) {
    Router . instance
      .  let {
        App . getInstance ( )
        ?.  let {
          it . getTopActivity ( )
          ?.  let {
            it . startActivity ( Intent ( it , UserProfessionChooseActivity::class.java ) )
          }
        }
      }

  }
}

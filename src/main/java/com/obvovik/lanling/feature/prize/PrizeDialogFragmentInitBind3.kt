/*
 * Click handler for the prize dialog's do-not-remind check: it sends a settings request, then
 * flips the check view's selected state. The check value goes out as cupidAndAccostSwitch, and
 * avMatchPush goes with it.
 */
package com.obvovik.lanling.feature.prize

import android.view.View
import android.widget.ImageView

import com.obvovik.lanling.R
import com.obvovik.lanling.event.user.UserSettingEvent
import com.obvovik.lanling.feature.user.model.UserExtra

import app.config.ApiUrls
import app.main.client.feature.prize.PrizeDialogFragment
import com.obvovik.base.net.request.JsonEventRequest

class PrizeDialogFragmentInitBind3(private val fragment: PrizeDialogFragment) : (View) -> Unit{
  override fun invoke(it: View) {
    // Sends the current check state with a fresh request tag, then toggles the check view.
    val  requestTag = Any()
    val  checked = fragment
      .  requireView ( )
      .  findViewById<ImageView>( R . id . do_not_remind_check_view )
      .  isSelected
    // The current avMatchPush is read from the stored user settings and sent unchanged next to the
    // check value.
    val  avMatchPush = UserExtra . getInstance ( ) . settings . avMatchPush
    val  request = JsonEventRequest ( requestTag , UserSettingEvent::class.java )
    val  requestData = request . requestData
    requestData . setRequestUrl ( ApiUrls . setting )
    requestData . addQueryData ( "cupidAndAccostSwitch" , checked )
    requestData . addQueryData ( "avMatchPush" , avMatchPush )
    request . enqueue ( )
    // The toggle runs only after enqueue, so an unselected check sends false and then becomes
    // selected.
    fragment
  .  requireView ( )
  .  findViewById<ImageView>( R . id . do_not_remind_check_view )
  .  setSelected ( fragment
  .  requireView ( )
  .  findViewById<ImageView>( R . id . do_not_remind_check_view )
  .  isSelected != true )
  }
}

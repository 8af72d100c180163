/*
 * Click handler that puts the prize dialog's views into one state. It disables the background
 * image and shows the coin and main descriptions. It hides the do-not-remind check and its label.
 * Each step looks its view up again through requireView, so the handler must only run while the
 * fragment's view exists.
 */
package com.obvovik.lanling.feature.prize

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.obvovik.lanling.R

import app.main.client.feature.prize.PrizeDialogFragment

class PrizeDialogFragmentInitBind2(private val fragment: PrizeDialogFragment) : (View) -> Unit{
  override fun invoke(it: View) {
    fragment
  .  requireView ( )
  .  findViewById<ImageView>( R . id . background )
  .  setEnabled ( false )
    fragment
  .  requireView ( )
  .  findViewById<TextView>( R . id . coin_desc )
  .  setVisibility ( View . VISIBLE )
    fragment
  .  requireView ( )
  .  findViewById<TextView>( R . id . desc )
  .  setVisibility ( View . VISIBLE )
    fragment
  .  requireView ( )
  .  findViewById<ImageView>( R . id . do_not_remind_check_view )
  .  setVisibility ( View . GONE )
    fragment
  .  requireView ( )
  .  findViewById<TextView>( R . id . do_not_remind_desc )
  .  setVisibility ( View . GONE )
  }
}

/*
 * Forwards a click on the bound view to the prize dialog fragment's handleClick, whichever view
 * was clicked.
 */
package com.obvovik.lanling.feature.prize

import android.view.View

import app.main.client.feature.prize.PrizeDialogFragment

class PrizeDialogFragmentInitBind1(private val fragment: PrizeDialogFragment) : (View) -> Unit{
  override fun invoke(it: View) {
    fragment
  .  handleClick()
  }
}

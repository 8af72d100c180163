/*
 * Opens the chat's gift dialog by delegating to ChatViewController.openGiftDialog on click.
 */
package com.obvovik.lanling.feature.chat.controller

import android.view.View

internal class GiftClickListener(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(v: View) {
        ChatViewController.openGiftDialog(controller)
    }
}

/*
 * Closes the chat screen by finishing the controller's activity when the view is clicked.
 */
package com.obvovik.lanling.feature.chat.controller

import android.view.View

internal class FinishClickListener(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(v: View) {
        controller.activity.finish()
    }
}

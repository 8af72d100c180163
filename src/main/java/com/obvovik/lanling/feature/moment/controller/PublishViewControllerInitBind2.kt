/*
 * Click listener that empties the publish controller's media and topic lists, resets the input
 * view, and then calls resetForm.
 */
package com.obvovik.lanling.feature.moment.controller

import android.view.View

import app.core.main.feature.moment.publish.PublishViewController

internal class PublishViewControllerInitBind2(private val publishActivity: PublishViewController) :
    (View) -> Unit {
    override fun invoke(it: View) {
        // The lists are cleared in place, so any other holder of the same list objects also sees
        // them empty.
        publishActivity.mediaHolder.mediaList.clear()
        publishActivity.editHolder.topicList.clear()
        publishActivity.editHolder.inputView.reset()
        publishActivity.resetForm()
    }
}

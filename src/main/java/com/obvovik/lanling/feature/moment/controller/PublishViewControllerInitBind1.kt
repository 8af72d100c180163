/*
 * Click listener that opens the topic search screen from the publish controller's activity and
 * ignores the clicked view.
 */
package com.obvovik.lanling.feature.moment.controller

import android.view.View

import com.obvovik.lanling.feature.topic.activity.TopicSearchActivity
import com.obvovik.lanling.router.Router

import app.core.main.feature.moment.publish.PublishViewController

internal class PublishViewControllerInitBind1(private val publishActivity: PublishViewController) : (View) -> Unit {
    override fun invoke(it: View) {
        // The !! throws NullPointerException if Router.instance has not been set.
        Router.instance!!.openActivity(publishActivity.activity, TopicSearchActivity::class.java)
    }
}

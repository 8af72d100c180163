/*
 * Shows one topic's moments by hosting TopicFeedFragment for the topic id passed in the intent;
 * without an id the screen closes at once.
 */
package com.obvovik.lanling.feature.topic.activity

import android.os.Bundle
import app.base.BaseActivity
import com.normevo.aiyu.R
import com.obvovik.lanling.feature.moment.model.FeedTopicItem
import feature.moment.TopicFeedFragment

/** A topic's page, opened from a topic tag of a moment row with the extra "topicId": the topic's moments. */
class TopicDetailActivity : BaseActivity() {

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_topic_detail)
        initToolbar()
        setTitle(R.string.topic_detail_title)
        val topicId = intent.getStringExtra("topicId")
        // A null or empty id leaves nothing to show, so the activity finishes before any fragment
        // is added.
        if (topicId.isNullOrEmpty()) {
            finish()
            return
        }
        // Only on a fresh start: after a re-creation the fragment manager restores the feed
        // fragment itself, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.topic_feed_container, TopicFeedFragment.create(FeedTopicItem(topicId, "")))
                .commitAllowingStateLoss()
        }
    }
}

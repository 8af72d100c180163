package com.obvovik.lanling.feature.moment

import android.os.Bundle
import android.widget.ImageButton
import app.base.BaseActivity
import app.moment.detail.RecommendCloseListener
import app.moment.detail.RecommendMediaPickListener
import app.moment.detail.RecommendMediaSelectorHandler
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import feature.moment.MainMomentFragment

/**
 * The moments screen, opened from the conversation list's moment entry (RecommendClickListener kind 1): the moment
 * pages (MainMomentFragment: city, recommended, followed and topic feeds, the notices); its close button finishes it, its publish button opens the publish form
 * (at once when a draft is kept, else after picking pictures, media selector id 12).
 */
class RecommendMomentActivity : BaseActivity() {

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_recommend_moment)
        findViewById<ImageButton>(R.id.close).setOnClickListener(RecommendCloseListener(this))
        findViewById<ImageButton>(R.id.publish_button).setOnClickListener(RecommendMediaPickListener(this))
        AppEventBus.bindContainerAndHandler(this, RecommendMediaSelectorHandler(this))
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.recommend_moment_container, MainMomentFragment())
                .commitAllowingStateLoss()
        }
    }
}

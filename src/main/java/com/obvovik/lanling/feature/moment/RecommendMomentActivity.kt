package com.obvovik.lanling.feature.moment

import android.os.Bundle
import android.widget.ImageButton
import app.base.BaseActivity
import com.normevo.aiyu.R

/**
 * The recommended moments screen, opened from the conversation list's moment entry (RecommendClickListener kind 1);
 * its close button finishes it. The moment feed list is not joined to it yet.
 */
class RecommendMomentActivity : BaseActivity() {

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_recommend_moment)
        findViewById<ImageButton>(R.id.close).setOnClickListener { finish() }
    }
}

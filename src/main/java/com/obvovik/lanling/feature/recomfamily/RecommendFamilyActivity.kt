package com.obvovik.lanling.feature.recomfamily

import android.os.Bundle
import android.widget.ImageButton
import app.base.BaseActivity
import app.family.recommend.RecommendFamilyCloseListener
import com.normevo.aiyu.R

/**
 * The recommended families screen, opened from the conversation list's family entry row and the family entry
 * button; its close button finishes it.
 */
class RecommendFamilyActivity : BaseActivity() {

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_recommend_family)
        findViewById<ImageButton>(R.id.close).setOnClickListener(RecommendFamilyCloseListener(this))
    }
}

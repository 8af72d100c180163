package com.obvovik.lanling.feature.recomfamily

import android.os.Bundle
import android.widget.ImageButton
import app.base.BaseActivity
import app.family.recommend.RecommendFamilyCloseListener
import com.normevo.aiyu.R
import family.FamilyFragment

/**
 * The recommended families screen, opened from the conversation list's family entry row and the family entry
 * button: the family list page (FamilyFragment) under the title; its close button finishes it.
 */
class RecommendFamilyActivity : BaseActivity() {

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_recommend_family)
        findViewById<ImageButton>(R.id.close).setOnClickListener(RecommendFamilyCloseListener(this))
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.family_list_container, FamilyFragment()).commit()
        }
    }
}

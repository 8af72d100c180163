package com.obvovik.lanling.widget.photo

import android.os.Bundle

/**
 * The image viewer opened from a moment: the images of moment "key_feed_id", as PhotoActivity shows them.
 */
class MomentPhotoActivity : PhotoActivity() {

    /** The moment the images belong to. */
    var feedId: String = ""
        private set

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        feedId = intent.getStringExtra("key_feed_id") ?: ""
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
    }
}

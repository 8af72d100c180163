package com.obvovik.lanling.feature.camera

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.base.BaseActivity
import com.normevo.aiyu.R

/**
 * The camera screen: the preview area ("camera_view") under a close button. "key_camera_mode" chooses what it
 * takes: 0 photos, 1 short videos. The beauty camera (FaceUnity) is a device service not present here, so the
 * preview area stays empty.
 */
class CameraActivity : BaseActivity() {

    /** 0: photo, 1: short video. */
    var cameraMode: Int = 0
        private set

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setTranslucent()
        setContentView(R.layout.activity_camera)
        cameraMode = intent.getIntExtra("key_camera_mode", 0)
        findViewById<TextView>(R.id.tip)!!.setText(
            if (cameraMode == 1) R.string.camera_mode_video else R.string.camera_mode_photo
        )
        findViewById<View>(R.id.close)!!.setOnClickListener { finish() }
    }

    /** The view with that id in this screen (the lookup the camera callbacks use). */
    fun `_$_findCachedViewById`(id: Int): View? = findViewById(id)
}

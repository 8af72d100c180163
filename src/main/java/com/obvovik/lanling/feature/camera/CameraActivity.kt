/*
 * Sets up the screen in onCreateSafelyAfterAppFinishInit: it reads the mode, then wires the close
 * and capture buttons, then asks for any camera or audio permission not yet granted. capture runs
 * on each tap and does nothing until the camera controller's state reports open. A video is
 * recorded across two taps, and the file being recorded is kept on the button between them. Every
 * finished capture goes through answer, which sets the result and closes the screen. onDestroy
 * releases the camera state.
 */
package com.obvovik.lanling.feature.camera

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.base.BaseActivity
import com.normevo.aiyu.R
import com.obvovik.camera.JCameraView
import com.obvovik.lanling.event.camera.TinyVideoCaptureEvent
import com.obvovik.media.matisse.internal.entity.Item
import com.obvovik.media.matisse.internal.entity.SelectionResult
import com.obvovik.media.matisse.ui.MatisseActivity
import unnamed.CameraPreviewListener
import java.io.File

/**
 * The camera screen: the preview ("camera_view") under a close button and a capture button. "key_camera_mode"
 * chooses what it takes: 0 a photo, 1 a short video (one tap starts, the next stops). The file goes back as the
 * media picker answers (RESULT_OK with the SelectionResult); a video is also posted as a [TinyVideoCaptureEvent].
 */
class CameraActivity : BaseActivity() {

    /** 0: photo, 1: short video. */
    var cameraMode: Int = 0
        private set

    /**
     * onDestroy checks isInitialized before using it, so a screen destroyed before setup assigned
     * it does not throw.
     */
    private lateinit var cameraView: JCameraView

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setTranslucent()
        setContentView(R.layout.activity_camera)
        cameraMode = intent.getIntExtra("key_camera_mode", 0)
        findViewById<TextView>(R.id.tip)!!.setText(
            if (cameraMode == 1) R.string.camera_mode_video else R.string.camera_mode_photo
        )
        findViewById<View>(R.id.close)!!.setOnClickListener { finish() }
        cameraView = findViewById(R.id.camera_view)!!
        cameraView.setCameraCallback(CameraPreviewListener(1, this))
        val capture = findViewById<Button>(R.id.capture_button)!!
        capture.setText(if (cameraMode == 1) R.string.camera_record else R.string.camera_take)
        capture.setOnClickListener { capture(capture) }
        // Video mode needs both CAMERA and RECORD_AUDIO; only those not yet granted are asked for,
        // and when all are granted no request is made.
        val needed = permissions().filter {
            ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
        }
        if (needed.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, needed.toTypedArray(), 1)
        }
    }

    private fun permissions(): List<String> =
        if (cameraMode == 1) listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        else listOf(Manifest.permission.CAMERA)

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A single denied permission closes the screen; otherwise a new preview listener, built
        // with the same arguments as the one set on the view, is told the preview is ready.
        if (grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
            finish()
        } else {
            CameraPreviewListener(1, this).onPreviewReady()
        }
    }

    private fun capture(button: Button) {
        val state = cameraView.controller.state
        // Taps made before the camera has opened are dropped.
        if (!state.isOpen) {
            return
        }
        if (cameraMode == 0) {
            val file = File(folder(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg")
            // The result is sent from takePicture's callback rather than right away, with a
            // duration of 0 for a photo.
            state.takePicture(file) { answer(Item(file.path, "image/jpeg", file.length(), 0)) }
        } else if (!state.isRecording) {
            val file = File(folder(Environment.DIRECTORY_MOVIES), "VID_" + System.currentTimeMillis() + ".mp4")
            state.startRecording(file, cameraView.previewView.holder)
            // The button's tag holds the file between the start tap and the stop tap; the last
            // branch reads it back.
            button.tag = file
            button.setText(R.string.camera_stop)
        } else {
            val file = button.tag as File
            // The duration stopRecording returns goes into both the posted event and the returned
            // Item.
            val duration = state.stopRecording()
            TinyVideoCaptureEvent(file.path, duration).post()
            answer(Item(file.path, "video/mp4", file.length(), duration))
        }
    }

    private fun folder(type: String): File {
        // When getExternalFilesDir gives null, a folder of the same name under the internal files
        // dir is used; mkdirs leaves an existing folder as it is.
        val folder = getExternalFilesDir(type) ?: File(filesDir, type)
        folder.mkdirs()
        return folder
    }

    private fun answer(item: Item) {
        val data = Intent()
        // The file is wrapped in a SelectionResult under the picker's result key, so callers read
        // it exactly as a pick from the media picker.
        data.putExtra(MatisseActivity.EXTRA_RESULT_SELECTION, SelectionResult(listOf(item)))
        setResult(RESULT_OK, data)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::cameraView.isInitialized) cameraView.controller.state.release()
    }

    /** The view with that id in this screen (the lookup the camera callbacks use). */
    fun `_$_findCachedViewById`(id: Int): View? = findViewById(id)
}

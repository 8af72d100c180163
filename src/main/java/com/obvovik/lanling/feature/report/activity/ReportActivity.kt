/*
 * Hosts the report screen by inflating activity_report and setting up the toolbar once app init
 * has finished, then handing itself to a ReportController. On destroy it detaches the controller's
 * text watcher from the report edit field.
 */
package com.obvovik.lanling.feature.report.activity

import android.os.Bundle
import androidx.emoji.widget.EmojiEditText
import app.core.client.feature.report.ReportController
import app.base.BaseActivity
import com.normevo.aiyu.R

class ReportActivity:BaseActivity() {

    var reportController:ReportController? = null
    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_report)
        initToolbar()
        reportController= ReportController(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        reportController?.let {
            // The lookup is null-safe because the view may be gone by now, and removing the
            // watcher stops it from getting further text changes.
            val reportEdit = it.activity.findViewById<EmojiEditText>(com.obvovik.lanling.R.id.reportEdit)
            reportEdit?.removeTextChangedListener(it.textWatcher)
        }
    }

}

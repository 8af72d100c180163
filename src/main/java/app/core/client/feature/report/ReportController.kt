package app.core.client.feature.report

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.emoji.widget.EmojiEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.media.mediaselector.MediaSelectorResultEvent
import com.obvovik.lanling.feature.report.ReportClickAction
import com.obvovik.lanling.feature.report.activity.ReportActivity
import com.obvovik.lanling.media.selector.MediaSelector
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The report form of [activity]: the reason text (reportEdit), up to 3 pictures picked through MediaSelector
 * (event id 14) and the submit button, which runs [ReportClickAction] (upload the pictures, then send the report);
 * the submit button is enabled while there is text.
 */
class ReportController(val activity: ReportActivity) {

    /** Shown while the report is being sent. */
    val progressDialog: Dialog? = AlertDialog.Builder(activity)
        .setMessage(com.normevo.aiyu.R.string.report_sending)
        .setCancelable(false)
        .create()

    /** The picked pictures. */
    val mediaAdapter: ReportMediaAdapter? = ReportMediaAdapter(this)

    private val submitView: View = activity.findViewById(com.normevo.aiyu.R.id.report_submit)

    /** Enables the submit button while the reason has text. */
    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            submitView.isEnabled = !s.isNullOrBlank()
        }
    }

    init {
        activity.findViewById<EmojiEditText>(R.id.reportEdit).addTextChangedListener(textWatcher)
        submitView.isEnabled = false
        submitView.setOnClickListener(ReportClickAction(this))
        val recyclerView = activity.findViewById<RecyclerView>(R.id.media_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = mediaAdapter
        activity.findViewById<View>(com.normevo.aiyu.R.id.report_add_image).setOnClickListener {
            val limit = 3 - (mediaAdapter?.images?.size ?: 0)
            if (limit > 0) {
                MediaSelector.instance.startImagePicker(limit, true, 14)
            }
        }
        AppEventBus.bindContainerAndHandler(activity, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: MediaSelectorResultEvent) {
                if (event.fromType != 14 || event.isMediaEmpty) return
                mediaAdapter?.addImages(event.imagePathList)
            }
        })
    }
}

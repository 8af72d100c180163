/*
 * Shows a daily check-in dialog built from a CheckInInfo passed in its arguments, and opens the
 * reward dialog once a check-in succeeds. newInstance packs the info and an origin string into a
 * Bundle, and onViewReady reads the info back under the same key. It fills in the day count, adds
 * one row per item, wires the close and check-in buttons, and binds CheckInResultHandler on
 * AppEventBus. The handler only acts on CheckInEvents whose request tag matches this dialog's
 * requestTag. On success it dismisses this dialog and shows CheckInSuccessDialog on the same
 * fragment manager.
 */
package app.checkin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.base.dialog.BaseDialogFragment2
import com.normevo.aiyu.R
import com.obvovik.lanling.feature.checkin.CheckInDialogFragmentInitBind1
import com.obvovik.lanling.feature.checkin.CheckInDialogFragmentInitBind3
import com.obvovik.lanling.feature.checkin.datamodel.CheckInSuccessModel
import com.obvovik.lanling.event.checkin.CheckInEvent
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.obvovik.lanling.feature.checkin.datamodel.CheckInInfo

/**
 * The daily check-in dialog: the days checked in so far and each day's reward, with a close button.
 * The "key_check_in_info" argument carries the CheckInInfo, "from" names who opened it.
 */
class CheckInDialog : BaseDialogFragment2() {

    companion object {
        val TAG: String = CheckInDialog::class.java.simpleName

        @JvmStatic
        fun newInstance(info: CheckInInfo, from: String): CheckInDialog {
            val bundle = Bundle()
            // The key must match the one read in onViewReady, and the CheckInInfo must be
            // Serializable to go into the Bundle.
            bundle.putSerializable("key_check_in_info", info)
            bundle.putString("from", from)
            return CheckInDialog().apply { arguments = bundle }
        }
    }

    /** Tags the requests sent from this dialog. */
    val requestTag = Any()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.check_in_dialog, container, false)

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        // With a missing or wrongly typed argument the method returns here, so no rows are added,
        // neither button gets a listener and no event handler is bound.
        val info = arguments?.getSerializable("key_check_in_info") as? CheckInInfo ?: return
        view.findViewById<TextView>(R.id.check_in_days).text = getString(R.string.check_in_days_text, info.checkInDays)
        val list = view.findViewById<LinearLayout>(R.id.check_in_list)
        // Rows are added in list order; an empty list leaves the container with no rows while the
        // day count is still shown.
        for (item in info.list) {
            val row = TextView(view.context)
            row.text = getString(R.string.check_in_item_text, item.title, item.statusDesc)
            row.isSelected = item.selected
            list.addView(row)
        }
        // Each bind object is called like a function with the clicked view.
        val close = CheckInDialogFragmentInitBind1(this)
        view.findViewById<View>(R.id.check_in_close).setOnClickListener { close(it) }
        val checkIn = CheckInDialogFragmentInitBind3(this)
        view.findViewById<View>(R.id.check_in_button).setOnClickListener { checkIn(it) }
        // The handler is bound only after the view is filled, so check-in results are handled only
        // once the button exists.
        AppEventBus.bindContainerAndHandler(this, CheckInResultHandler(this))
    }

    /** The check-in answer: the button works again; a success closes this dialog and shows the reward. */
    class CheckInResultHandler(private val dialog: CheckInDialog) : SimpleEventHandler() {
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: CheckInEvent) {
            // Results tagged for another request are dropped, so another screen's check-in never
            // closes or re-enables this dialog.
            if (event.isNotFromThisRequestTag(dialog.requestTag)) return
            // If the dialog's view is already gone, the safe calls skip re-enabling the button.
            dialog.view?.findViewById<View>(R.id.check_in_button)?.isEnabled = true
            if (event.isFailed) return
            // The parent fragment manager is read before dismissing, because parentFragmentManager
            // throws once the fragment is no longer attached.
            val fragmentManager = dialog.parentFragmentManager
            dialog.dismissDialog()
            CheckInSuccessDialog.newInstance(CheckInSuccessModel(event.jsonData)).show(fragmentManager, CheckInSuccessDialog.TAG)
        }
    }
}

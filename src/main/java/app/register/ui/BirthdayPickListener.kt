/*
 * Writes a picked date into the shared Calendar, shows it formatted in the birthday field,
 * refreshes the next button and marks the profile as changed.
 */
package app.register.ui

import android.widget.TextView
import app.ui.picker.OnDateSetListener
import app.io.CollectionUtils
import com.obvovik.lanling.R
import java.util.Calendar

class BirthdayPickListener(
    val mReference: RegisterFragment,
    val mCalendar: Calendar
) : OnDateSetListener {
    override fun onDateSet(year: Int, month: Int, dayOfMonth: Int) {
        // Calendar's month is zero-based, so month 0 means January.
        mCalendar[year, month] = dayOfMonth
        val dateString = CollectionUtils.format(mCalendar.time)
        val textView = mReference.view?.findViewById<TextView>(R.id.birthday_edit_text)
        if (textView != null) {
            textView.text = dateString
        }
        mReference.refreshNextButton()
        mReference.profileDirty = true
    }
}

package app.shared.main.widget

import android.app.DatePickerDialog
import android.content.Context
import java.util.Calendar

/**
 * A date picker dialog: set its limits and starting date, then [show] it; [onDateSetListener] hears the date the
 * user confirms (month 0-based, as in Calendar).
 */
class TimePickerDialog(context: Context) {

    /** Hears the confirmed date. */
    interface OnDateSetListener {
        fun onDateSet(year: Int, month: Int, dayOfMonth: Int)
    }

    var onDateSetListener: OnDateSetListener? = null

    /** The platform dialog, for its title and the like. */
    val dialog: DatePickerDialog = DatePickerDialog(context, { _, year, month, dayOfMonth ->
        onDateSetListener?.onDateSet(year, month, dayOfMonth)
    }, 2000, Calendar.JANUARY, 1)

    /** The earliest date the user can pick. */
    fun setMinDate(year: Int, month: Int, dayOfMonth: Int) {
        dialog.datePicker.minDate = millis(year, month, dayOfMonth)
    }

    /** The date the picker starts at. */
    fun setCurrentDate(year: Int, month: Int, dayOfMonth: Int) {
        dialog.updateDate(year, month, dayOfMonth)
    }

    /** The latest date the user can pick. */
    fun setMaxDate(year: Int, month: Int, dayOfMonth: Int) {
        dialog.datePicker.maxDate = millis(year, month, dayOfMonth)
    }

    fun show() {
        dialog.show()
    }

    private fun millis(year: Int, month: Int, dayOfMonth: Int): Long {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, month, dayOfMonth)
        return calendar.timeInMillis
    }
}

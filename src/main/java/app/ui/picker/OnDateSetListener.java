package app.ui.picker;

/** Hears the date a date picker was set to (month 0-based, as Calendar). */
public interface OnDateSetListener {
    void onDateSet(int year, int month, int dayOfMonth);
}

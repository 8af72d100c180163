package app.ui.dialog;

/** Marks a call screen's view controller. */
public interface CallViewListener {
}

package app.base.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's centred (non bottom-sheet) dialogs. Subclasses inflate their view in onCreateView and bind it
 * in one of the view-ready hooks, all called from onViewCreated; a listener can be told when the dialog goes away.
 */
public class BaseDialogFragment2 extends DialogFragment {

    /** Told when the dialog is dismissed. */
    public interface OnDismissListener {
        void onDismiss();
    }

    private OnDismissListener onDismissListener;

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewReady(view, savedInstanceState);
        onViewCreatedSafely(view, savedInstanceState);
        onDialogViewReady(view, savedInstanceState);
    }

    protected void onViewReady(View view, Bundle savedInstanceState) {
    }

    protected void onViewCreatedSafely(View view, Bundle savedInstanceState) {
    }

    protected void onDialogViewReady(View view, Bundle savedInstanceState) {
    }

    /** Called each time the dialog comes to the front (resumes). */
    protected void onVisible(boolean visible) {
    }

    @Override
    public void onResume() {
        super.onResume();
        onVisible(true);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    /** Closes the dialog, if it is showing (state loss allowed, as after an answer that comes late). */
    public void dismissDialog() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    /** Shows the dialog under {@code tag}, even when the host already saved its state. */
    public void showDialog(androidx.fragment.app.FragmentManager fragmentManager, String tag) {
        fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }
}

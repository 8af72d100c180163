package app.base.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the app's bottom-sheet dialogs: subclasses inflate their view in onCreateView and bind it in
 * {@link #onViewReady}; an optional listener hears when the dialog is destroyed.
 */
public class BaseDialogFragment extends BottomSheetDialogFragment {

    /** Told when a dialog is destroyed. */
    public interface OnDestroyListener {
        /** The dialog was destroyed. */
        void onDestroy();
    }

    private OnDestroyListener onDestroyListener;

    /** Sets the listener told when this dialog is destroyed (null for none). */
    public void setOnDestroyListener(OnDestroyListener listener) {
        onDestroyListener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewReady(view, savedInstanceState);
    }

    /** Binds the dialog's freshly created view; the base does nothing. */
    protected void onViewReady(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    /** Closes the dialog if it is showing, even after the host saved its state. */
    public void dismissDialog() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    /** Drops views a subclass cached; the base caches none. */
    public void clearViewCache() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (onDestroyListener != null) {
            onDestroyListener.onDestroy();
        }
    }

    /** Shows the dialog under {@code tag}, even when the host already saved its state. */
    public void showDialog(androidx.fragment.app.FragmentManager fragmentManager, String tag) {
        fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }
}

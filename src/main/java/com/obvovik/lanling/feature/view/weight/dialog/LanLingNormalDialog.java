package com.obvovik.lanling.feature.view.weight.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/** The app's plain dialog: a title, a text, a cancel button and a confirm button. */
public class LanLingNormalDialog extends DialogFragment {

    public static final String TAG = "LanLingNormalDialog";

    /** Told which button was pressed, and when the dialog went away. */
    public abstract static class Callback {
        public void onConfirm() {
        }

        public void onCancel() {
        }

        public void onDismiss() {
        }
    }

    private CharSequence title;
    private CharSequence content;
    private CharSequence cancelText;
    private CharSequence confirmText;
    private Callback callback;

    /** Shows the dialog; an empty button text leaves that button out. */
    public static LanLingNormalDialog show(FragmentManager fragmentManager, CharSequence title, CharSequence content,
                                           CharSequence cancelText, CharSequence confirmText, Callback callback) {
        LanLingNormalDialog dialog = new LanLingNormalDialog();
        dialog.title = title;
        dialog.content = content;
        dialog.cancelText = cancelText;
        dialog.confirmText = confirmText;
        dialog.callback = callback;
        dialog.show(fragmentManager, TAG);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(content);
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, (dialog, which) -> {
                answered = true;
                if (callback != null) {
                    callback.onCancel();
                }
            });
        }
        if (!TextUtils.isEmpty(confirmText)) {
            builder.setPositiveButton(confirmText, (dialog, which) -> {
                answered = true;
                if (callback != null) {
                    callback.onConfirm();
                }
            });
        }
        return builder.create();
    }

    /** Whether a button answered the dialog: onDismiss tells the callback only of a dismissal without an answer. */
    private boolean answered;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null && !answered) {
            callback.onDismiss();
        }
    }

    private int contentGravity = android.view.Gravity.NO_GRAVITY;

    /** Shows the dialog with its text placed by {@code contentGravity} (e.g. Gravity.START for a long notice). */
    public static LanLingNormalDialog show(FragmentManager fragmentManager, CharSequence title, CharSequence content,
                                           CharSequence cancelText, CharSequence confirmText, Callback callback,
                                           int contentGravity) {
        LanLingNormalDialog dialog = show(fragmentManager, title, content, cancelText, confirmText, callback);
        dialog.contentGravity = contentGravity;
        return dialog;
    }

    /** Places the text as asked in show(..., contentGravity). */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        android.widget.TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        if (message != null && contentGravity != android.view.Gravity.NO_GRAVITY) {
            message.setGravity(contentGravity);
        }
    }

    /** A dialog like {@link #show}'s, not shown yet: for callers that show it later (e.g. by priority). */
    public static LanLingNormalDialog newInstance(CharSequence title, CharSequence content, CharSequence cancelText,
                                                  CharSequence confirmText, Callback callback) {
        LanLingNormalDialog dialog = new LanLingNormalDialog();
        dialog.title = title;
        dialog.content = content;
        dialog.cancelText = cancelText;
        dialog.confirmText = confirmText;
        dialog.callback = callback;
        return dialog;
    }
}

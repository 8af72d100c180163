/*
 * Builds a one-button alert dialog with fixed title and message strings; the confirm button has no
 * listener, so it only closes the dialog.
 */
package com.obvovik.lanling.feature.coin.view;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.normevo.aiyu.R;

/**
 * Shown on the exchange detail screen when the server refused a withdrawal.
 */
public class LanLingWithdrawFailDialog extends DialogFragment {

    public static final String TAG = "LanLingWithdrawFailDialog";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireContext throws when the fragment has no host, so this relies on the fragment
        // being attached when its dialog is created.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.withdraw_fail_title)
                .setMessage(R.string.withdraw_fail_content)
                .setPositiveButton(R.string.action_confirm, null)
                .create();
    }
}

package com.obvovik.lanling.feature.coin.view;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.normevo.aiyu.R;

/**
 * Shown on the exchange detail screen when a withdrawal was accepted: the money arrives after review.
 */
public class LanLingWithdrawSuccessDialog extends DialogFragment {

    public static final String TAG = "LanLingWithdrawSuccessDialog";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.withdraw_success_title)
                .setMessage(R.string.withdraw_success_content)
                .setPositiveButton(R.string.action_confirm, null)
                .create();
    }
}

/*
 * Builds an alert dialog whose positive button passes the hosting activity to the router's mission
 * list; the negative button, having no listener, just closes it.
 */
package com.obvovik.lanling.feature.coin.activity

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.normevo.aiyu.R
import com.obvovik.lanling.router.Router

/**
 * Tells how to get coins for free (the missions); its button opens the mission list.
 */
class FreeGetCoinDialog : DialogFragment() {

    /**
     * The activity is null once the fragment has been detached, so a tap arriving after that opens
     * nothing rather than failing.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.free_get_coin_title)
            .setMessage(R.string.free_get_coin_content)
            .setPositiveButton(R.string.check_in_mission) { _, _ ->
                activity?.let { Router.instance.openMissionList(it) }
            }
            .setNegativeButton(R.string.action_cancel, null)
            .create()

    companion object {
        /** Shows the dialog on [fragmentManager]. */
        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            // Each call shows a fresh instance, tagged with the class's simple name.
            FreeGetCoinDialog().show(fragmentManager, FreeGetCoinDialog::class.java.simpleName)
        }
    }
}

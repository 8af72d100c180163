/*
 * No-op click listener passed as the cancel button of the second family-dismiss confirmation
 * dialog.
 */
package com.obvovik.lanling.feature.family.activity

import android.content.DialogInterface

internal object DismissFamilySecondaryCancelListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
    }
}

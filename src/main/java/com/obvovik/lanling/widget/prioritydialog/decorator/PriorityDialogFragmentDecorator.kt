package com.obvovik.lanling.widget.prioritydialog.decorator

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.activity.ActivityHolder
import app.dialog.priority.PriorityDialog

class PriorityDialogFragmentDecorator(
    val dialog: DialogFragment,
    priority: Int,
    val tag: String,
    val fragmentManager: FragmentManager
) : PriorityDialog(priority) {
    override fun show() {
        // Does nothing without a top activity, and shows through the fragment manager passed in
        // rather than that activity's.
        val topActivity = ActivityHolder.getTopActivity("App.getInstance()") ?: return

        topActivity.lifecycleScope.a {
            dialog.show(fragmentManager, tag)
        }
    }
}

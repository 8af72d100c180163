package com.obvovik.lanling.widget.prioritydialog.decorator

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.obvovik.base.app.App
import app.dialog.priority.PriorityDialog
import com.obvovik.lanling.widget.prioritydialog.PriorityDialogManager

class PriorityDialogFragmentDecorator(
    val dialog: DialogFragment,
    priority: Int,
    val tag: String,
    val fragmentManager: FragmentManager
) : PriorityDialog(priority) {
    override fun onShow() {
        // Does nothing without a top activity, and shows through the fragment manager passed in
        // rather than that activity's.
        val topActivity = App.getInstance().topActivity ?: return

        topActivity.lifecycleScope.launchWhenCreated {
            // Still shown when it is the head again after a higher one (e.g. a prize over the check-in) went
            if (dialog.isAdded) return@launchWhenCreated
            dialog.show(fragmentManager, tag)
            // When this dialog goes away the queue moves on to the next one
            dialog.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) PriorityDialogManager.instance.showNext()
            })
        }
    }
}

package app.dialog

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.client.core.feature.widget.menu.ActionItem
import com.obvovik.base.app.App

/**
 * A list of actions over the top activity; picking one runs it.
 */
object ActionDialogs {

    /** One entry of the list. */
    interface Action {
        val title: String

        fun perform()
    }

    /** Shows [actions] (the entries that are [Action]s) under [title] (none when null). */
    fun show(actions: List<*>, title: String?) {
        val activity = App.getInstance().topActivity ?: return
        val items = actions.filterIsInstance<Action>()
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setItems(items.map { it.title }.toTypedArray()) { _, which -> items[which].perform() }
            .setNegativeButton("取消", null)
            .show()
    }

    /** Shows [items] as a list over the top activity; picking one runs it; [onDismiss] hears the list close. */
    fun show(items: List<ActionItem>, onDismiss: DialogInterface.OnDismissListener?) {
        val activity = App.getInstance().topActivity ?: return
        AlertDialog.Builder(activity)
            .setItems(items.map { it.title }.toTypedArray()) { _, which -> items[which].onClick() }
            .setNegativeButton("取消", null)
            .setOnDismissListener(onDismiss)
            .show()
    }
}

/*
 * Receives app event bus events on the main thread for a ValriFenDialogFragment. A recommend event
 * fills the grid. A user-click event toggles the clicked user and keeps at least one selected. A
 * batch event carrying this dialog's lock reports success, dismisses the dialog, shows a toast and
 * queues a "queryNum" start request.
 */
package app.valrifen.dialog

import app.valrifen.controller.ValriFenController
import app.toast.ToastHelper
import common.util.ViewUtils
import com.normevo.aiyu.R
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.accost.ValriFenBatchEvent
import com.obvovik.lanling.event.accost.ValriFenRecommendEvent
import com.obvovik.lanling.event.accost.ValriFenUserClickEvent
import com.obvovik.lanling.feature.accost.model.ValriFenUserItem
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ValriFenEventHandler(val dialog: ValriFenDialogFragment) : SimpleEventHandler(){

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ValriFenRecommendEvent){
        // Each received user is wrapped in a ValriFenUserItem before the list replaces the grid
        // contents.
        dialog.setUsers(event.users.map { ValriFenUserItem(it) })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ValriFenUserClickEvent){
        dialog.refreshConfirmButton()
        // Clicks on views without a ValriFenUserItem tag are ignored.
        val user = ViewUtils.getTagData(event.clickView) as ValriFenUserItem? ?: return
        // At least one user has to stay selected
        if(dialog.adapter.items.filter{(it as ValriFenUserItem).selected}.size == 1 && (user!!.selected)){
            // If exactly one item is selected and it is the clicked one, deselecting is refused.
            // With two selected, the click goes on to toggle. Without a context, this returns
            // without a toast and without toggling.
            ToastHelper.getInstance().show(dialog.context?.getString(R.string.accost_select_one_atleast) ?: return, true)
            return
        }
        user!!.toggle()
        // Keeps the check view's selected state in step with the item's new state.
        event.checkView.isSelected = user!!.selected
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ValriFenBatchEvent){
        // Batches from requests tagged with any other lock are ignored, so they do not close this
        // dialog.
        if(event.isNotFromThisRequestTag(dialog.lock)) return
        ViewUtils.report(ViewUtils.createEvent("text_greeting_success"))
        if(!dialog.isDetached) {
        dialog.dismissDialog()
        }
        // The toast and the follow-up "queryNum" request only run while the dialog still has a
        // context.
        dialog.context?.let { context ->
            ToastHelper.getInstance().show(context.getString(R.string.chat_accost_toast_success), true)
            ValriFenController.enqueueStartAccost(dialog.lock, "queryNum")
        }
    }

}

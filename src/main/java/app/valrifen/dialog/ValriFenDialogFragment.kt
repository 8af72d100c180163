/*
 * Shows a grid of recommended users that can be greeted, and offers it only to male users through
 * show(). Once the view is ready, it wires the close and confirm buttons, binds
 * ValriFenEventHandler and queues a start request tagged with this instance's lock. The handler
 * later feeds the result into setUsers, which picks the card background, fills the adapter,
 * switches the male or female layout and recomputes the confirm button. Male users always get an
 * enabled button. Other users need a selected item and non-empty text, rechecked after setUsers,
 * on user clicks and in the text watcher.
 */
package app.valrifen.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.base.dialog.BaseDialogFragment2
import app.data.UserData
import app.ui.list.ViewTypeAdapter
import app.valrifen.controller.ValriFenController
import app.valrifen.holder.ValriFenUserViewHolder
import app.util.RecyclerViewUtils
import common.util.ViewUtils
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.feature.accost.fragment.CloseClickListener
import com.obvovik.lanling.feature.accost.fragment.ConfirmClickListener
import com.obvovik.lanling.feature.accost.model.ValriFenUserItem
import com.obvovik.lanling.R as LanlingR

class ValriFenDialogFragment: BaseDialogFragment2() {

    companion object {

        val TAG = ValriFenDialogFragment::class.java.simpleName

        fun show(fragmentManager: FragmentManager) {
            // For any user who is not male, this returns without showing anything.
            if (!UserData.getInstance().user.isMale) return;
            val arguments = Bundle()

            // Reuses a fragment already registered under TAG instead of creating a second one.
            val dialog = fragmentManager.findFragmentByTag(TAG) as? ValriFenDialogFragment
                ?: ValriFenDialogFragment()
            // An added fragment is already on screen, so it is not shown a second time.
            if (dialog.isAdded) return
            dialog.arguments = arguments
            dialog.show(fragmentManager, TAG)
        }
    }

    /**
     * The grid adapter. Its items are the ValriFenUserItem objects that the event handler reads
     * and toggles for selection.
     */
    internal val adapter = ViewTypeAdapter<ValriFenUserItem>()
    /**
     * A per-instance request tag. ValriFenEventHandler ignores batch events that were not issued
     * with this object.
     */
    internal val lock = Any();

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle);
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View? {
        return inflater.inflate(R.layout.quick_accost_dialog, group, false);
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        // Registers ValriFenUserViewHolder as the holder for view type 0, the only type used here.
        adapter.addHolderCreator(0, null, ValriFenUserViewHolder::class.java, 6);
        requireView().findViewById<RecyclerView>(LanlingR.id.recyclerview).run {
            adapter = this@ValriFenDialogFragment.adapter;
            // The adapter is attached before the grid layout is set up through RecyclerViewUtils.
            RecyclerViewUtils.setupGrid(3, 0, 0, false, this);
        };

        ViewUtils.setOnClick(
            requireView().findViewById<ImageButton>(LanlingR.id.close),
            CloseClickListener(this)
        )
        ViewUtils.setOnClick(requireView().findViewById<LinearLayout>(LanlingR.id.button), ConfirmClickListener(this))
        // Non-male users must type a greeting, so text changes drive the button state. Male users
        // need no text, so the button starts enabled.
        if (!UserData.getInstance().user.isMale) {
            requireView().findViewById<EditText>(LanlingR.id.extraString)
                .addTextChangedListener(ValriFenTextWatcher(this))
        } else {
            requireView().findViewById<LinearLayout>(LanlingR.id.button).isEnabled = true
        }
        // The handler is bound before the request is queued, so it is already registered when the
        // response events are posted.
        AppEventBus.bindContainerAndHandler(this, ValriFenEventHandler(this))
        ValriFenController.enqueueStartAccost(lock, "")
    }

    internal fun setUsers(users: List<ValriFenUserItem>) {
        // More than three users gets the multi-line background. For example, 4 users gets
        // multi-line, while 3 or fewer get single-line.
        requireView().findViewById<ConstraintLayout>(LanlingR.id.card).setBackgroundResource(
            if (users.size > 3) {
                R.drawable.quick_accost_dialog_background_multi_line
            } else {
                R.drawable.quick_accost_dialog_background_single_line
            }
        )
        // The adapter gets its own copy of the list, so later changes to the caller's list do not
        // reach it.
        adapter.setItems(ArrayList(users));
        adapter.notifyDataSetChanged()
        // Recomputed after the items are replaced, because the selection state may have changed
        // with the new list.
        updateConfirmButton()
        // Male users get no description or text field and see the first title icon. Everyone else
        // sees both views and the alternate icon.
        if(UserData.getInstance().user.isMale) {
            requireView().findViewById<TextView>(LanlingR.id.des).visibility = View.GONE
            requireView().findViewById<EditText>(LanlingR.id.extraString).visibility = View.GONE
            requireView().findViewById<ImageView>(LanlingR.id.title).setImageResource(
                R.drawable.quick_accost_dialog_title_icon
            )
        } else {
            requireView().findViewById<TextView>(LanlingR.id.des).visibility = View.VISIBLE
            requireView().findViewById<EditText>(LanlingR.id.extraString).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(LanlingR.id.title).setImageResource(
                R.drawable.quick_accost_dialog_title_icon2
            )
        }
    }

    /**
     * Gives the event handler, which cannot call the private method, a way to recompute the button
     * state.
     */
    internal fun refreshConfirmButton(){
        updateConfirmButton()
    }

    // Female users need at least one selected user and a non-empty greeting text
    private fun updateConfirmButton(){
        if(!UserData.getInstance().user.isMale) {
            val btn = requireView().findViewById<LinearLayout>(LanlingR.id.button)
            // any() is false on an empty list, so the button stays disabled until users are loaded
            // and one is selected. A null text counts as empty.
            btn.setEnabled(adapter.items.any { (it as ValriFenUserItem).selected } && requireView().findViewById<EditText>(
                        LanlingR.id.extraString
                    ).text?.isNotEmpty() == true)
        } else {
            requireView().findViewById<LinearLayout>(LanlingR.id.button).isEnabled = true
        }
    }
}

/*
 * Click listener that opens one page of a lucky event in a web dialog, taking the page URL from
 * the event model: kind 0 shows the rank list, 1 the award record, 2 the award pool and 3 the
 * rules. Each branch gets the fragment's host activity and its support fragment manager, builds
 * the dialog from the URL and a code equal to kind + 1, and shows it under the shared web dialog
 * tag. Any other kind throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import com.obvovik.lanling.event.family.luckyou.AVRoomSkyLightIndexEvent;
import com.obvovik.lanling.feature.family.luckyou.fragment.LuckYouDialogFragment;
import com.obvovik.lanling.feature.family.luckyou.fragment.LuckYouWebDialog;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.base.dialog.BaseDialogFragment2;

public final class LuckYouDialogClickListener
        implements View.OnClickListener {
    // Selects which page of the event is opened in the web dialog.
    public final int kind;
    /**
     * The dialog fragment whose host activity supplies the fragment manager; it is cast on every
     * click.
     */
    public final Object dialog;
    /**
     * The event model that holds the page URLs; it is cast on every click, so it must be an
     * AVRoomSkyLightIndexEvent.
     */
    public final Object event;

    public LuckYouDialogClickListener(int kind, Object dialog, Object event) {
        this.kind = kind;
        this.dialog = dialog;
        this.event = event;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    if (kind != 3) {
                        throw null;
                    }
                    FragmentActivity activity = ((LuckYouDialogFragment) this.dialog).getActivity();
                    // Once the fragment is detached, getActivity returns null and the click does
                    // nothing; each branch repeats this check.
                    if (activity != null) {
                        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                        if (supportFragmentManager != null) {
                            // The rules page gets code 4, in line with kind + 1; the rank list
                            // branch below passes 1.
                            BaseDialogFragment2 webDialog = LuckYouWebDialog.Companion.newInstance(((AVRoomSkyLightIndexEvent) this.event).getRule_url(), 4);
                            webDialog.showDialog(supportFragmentManager, LuckYouWebDialog.TAG);
                        }
                    }
                } else {
                    FragmentActivity activity = ((LuckYouDialogFragment) this.dialog).getActivity();
                    if (activity != null) {
                        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                        if (supportFragmentManager != null) {
                            BaseDialogFragment2 webDialog = LuckYouWebDialog.Companion.newInstance(((AVRoomSkyLightIndexEvent) this.event).getAward_pool_url(), 3);
                            webDialog.showDialog(supportFragmentManager, LuckYouWebDialog.TAG);
                        }
                    }
                }
            } else {
                FragmentActivity activity = ((LuckYouDialogFragment) this.dialog).getActivity();
                if (activity != null) {
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    if (supportFragmentManager != null) {
                        BaseDialogFragment2 webDialog = LuckYouWebDialog.Companion.newInstance(((AVRoomSkyLightIndexEvent) this.event).getAward_record_url(), 2);
                        webDialog.showDialog(supportFragmentManager, LuckYouWebDialog.TAG);
                    }
                }
            }
        } else {
            FragmentActivity activity = ((LuckYouDialogFragment) this.dialog).getActivity();
            if (activity != null) {
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                if (supportFragmentManager != null) {
                    BaseDialogFragment2 webDialog = LuckYouWebDialog.Companion.newInstance(((AVRoomSkyLightIndexEvent) this.event).getRank_list_url(), 1);
                    webDialog.showDialog(supportFragmentManager, LuckYouWebDialog.TAG);
                }
            }
        }
    }
}

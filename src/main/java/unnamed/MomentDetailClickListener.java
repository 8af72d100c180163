package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.emoji.widget.EmojiEditText;

import com.obvovik.base.model.User;
import com.obvovik.base.net.request.JsonEventRequest;
import com.obvovik.lanling.R$id;
import com.obvovik.lanling.event.coin.CoinAccostEvent;
import com.obvovik.lanling.feature.moment.MomentDetailActivity;
import com.obvovik.lanling.router.Router;

import core.app.base.log.EventTracker;
import app.data.UserData;
import core.app.main.common.dialog.BaseDialogFragment2;
import app.config.ApiUrls;
import core.app.main.feature.moment.dialog.DeleteMomentDialog;
import core.app.main.feature.moment.dialog.MomentReportDialog;
import core.app.main.feature.moment.item.MomentItem;
import core.util.android.view.ViewUtils;
import in.srain.cube.request.RequestData;
import track.sdk.core.event.StatManager;
import ui.widget.input.keyboard.KeyboardUtils;

import java.util.ArrayList;

/**
 * Click handler for the moment detail screen. The target is cast to MomentDetailActivity in every
 * branch, so it must be that activity.
 */
public final class MomentDetailClickListener
        implements View.OnClickListener {
    // Selects which click action of the moment detail screen this listener performs.
    public final int kind;
    public final Object target;

    public MomentDetailClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 opens the poster's profile, 1 shows the delete or report dialog, 2 sends a coin
     * greeting and 3 closes the comment input. Any other kind throws a NullPointerException.
     */
    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind == 0) {
            // The moment is read from the data bound to the clicked view. If nothing is bound, or
            // it has no user, the click does nothing.
            MomentItem moment = (MomentItem) ViewUtils.getBoundData(view);
            if (moment != null) {
                User user = moment.user;
                // Tapping one's own avatar opens no profile.
                if (user != null && !UserData.instance.isSelf(user.getUid())) {
                    Router.openUserProfile$default(Router.getInstance(), (MomentDetailActivity) this.target, user, false, "moments_icon", 4);
                }
            }
        } else if (kind != 1) {
            if (kind != 2) {
                if (kind != 3) {
                    throw null;
                }
                // The comment input is dismissed before the keyboard is hidden.
                MomentDetailActivity.dismissCommentInput((MomentDetailActivity) this.target);
                KeyboardUtils.hideKeyboard((EmojiEditText) ((MomentDetailActivity) this.target)._$_findCachedViewById(R$id.edit_text));
            } else {
                MomentItem moment = (MomentItem) ViewUtils.getBoundData(view);
                if (moment != null) {
                    User user = moment.user;
                    if (user != null) {
                        // The request carries the activity's request tag, so the CoinAccostEvent
                        // reply is tied to this screen.
                        Object requestTag = ((MomentDetailActivity) this.target).requestTag;
                        String uid = user.getUid();
                        JsonEventRequest request = new JsonEventRequest<>(requestTag, CoinAccostEvent.class);
                        RequestData requestData = request.getRequestData();
                        requestData.setRequestUrl(ApiUrls.COIN_ACCOST_URL);
                        requestData.addQueryData("to", uid);
                        request.enqueue();
                        // The greet event is logged and flushed as soon as the request is queued,
                        // whether or not it later succeeds.
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "moment_detail");
                        ((EventTracker) StatManager.getInstance().tracker).logEvent("greet", bundle);
                        StatManager.getInstance().flush();
                    }
                }
            }
        } else {
            MomentItem moment = (MomentItem) ViewUtils.getBoundData(view);
            if (moment != null) {
                User user = moment.user;
                if (user != null) {
                    // The author gets the delete dialog for their own moment. Anyone else gets the
                    // report dialog.
                    if (UserData.instance.isSelf(user.getUid())) {
                        String uid = user.getUid();
                        String feedId = moment.feed.id;
                        BaseDialogFragment2 dialog = DeleteMomentDialog.newInstance(uid, feedId);
                        s0.o.a.o supportFragmentManager = ((MomentDetailActivity) this.target).getSupportFragmentManager();
                        dialog.showDialog(supportFragmentManager, "MomentDeleteDialog");
                    } else {
                        String feedId = moment.feed.id;
                        // The report reasons are copied into a new ArrayList before they are
                        // handed to the dialog.
                        BaseDialogFragment2 dialog = MomentReportDialog.newInstance(feedId, "", new ArrayList<String>(moment.feed.reportReasons));
                        s0.o.a.o supportFragmentManager = ((MomentDetailActivity) this.target).getSupportFragmentManager();
                        dialog.showDialog(supportFragmentManager, "MomentReportDialog");
                    }
                }
            }
        }
    }
}

/*
 * Click listener for the moment detail screen. Kinds 0 to 2 read the moment stored in the clicked
 * view's tag and do nothing if it or its user is missing: 0 opens the author's profile unless the
 * author is the signed-in user, 1 offers deletion of one's own moment or a report of anyone
 * else's, and 2 sends the author a greeting request and logs it. Kind 3 closes the comment input
 * and hides the keyboard; any other kind throws a NullPointerException.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.emoji.widget.EmojiEditText;

import com.obvovik.base.model.User;
import com.obvovik.base.net.request.JsonEventRequest;
import com.obvovik.lanling.R;
import com.obvovik.lanling.event.coin.CoinAccostEvent;
import com.obvovik.lanling.feature.moment.MomentDetailActivity;
import com.obvovik.lanling.router.Router;

import base.stat.EventTracker;
import app.data.UserData;
import app.base.dialog.BaseDialogFragment2;
import app.config.ApiUrls;
import app.moment.dialog.DeleteMomentDialog;
import app.moment.dialog.MomentReportDialogFactory;
import app.moment.feed2.FeedUserItem;
import common.util.ViewUtils;
import in.srain.cube.request.RequestData;
import app.util.AbTestManager;
import widget.keyboard.KeyboardUtils;

import java.util.ArrayList;

public final class MomentDetailClickListener
        implements View.OnClickListener {
    // Selects which click action of the moment detail screen this listener performs.
    public final int kind;
    public final Object target;

    public MomentDetailClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind == 0) {
            FeedUserItem moment = (FeedUserItem) ViewUtils.getTagData(view);
            if (moment != null) {
                User user = moment.getUser();
                if (user != null && !UserData.instance.isSelf(user.getUid())) {
                    // The profile opens from the detail activity with source label "moments_icon"
                    // and the flag set to false.
                    Router.Companion.getInstance().openUser((MomentDetailActivity) this.target, user, false, "moments_icon");
                }
            }
        } else if (kind != 1) {
            if (kind != 2) {
                if (kind != 3) {
                    throw null;
                }
                ((MomentDetailActivity) this.target).dismissCommentInput();
                // The edit text is found by id on the activity and cast to EmojiEditText, so the
                // keyboard is hidden for that field.
                KeyboardUtils.hideKeyboard((EmojiEditText) ((MomentDetailActivity) this.target).findViewById(R.id.edit_text));
            } else {
                FeedUserItem moment = (FeedUserItem) ViewUtils.getTagData(view);
                if (moment != null) {
                    User user = moment.getUser();
                    if (user != null) {
                        Object requestTag = ((MomentDetailActivity) this.target).getRequestTag();
                        String uid = user.getUid();
                        // The request carries the activity's request tag and CoinAccostEvent as
                        // its event class; the author's uid goes into the "to" query parameter
                        // before enqueue sends it.
                        JsonEventRequest request = new JsonEventRequest<>(requestTag, CoinAccostEvent.class);
                        RequestData requestData = request.getRequestData();
                        requestData.setRequestUrl(ApiUrls.COIN_ACCOST);
                        requestData.addQueryData("to", uid);
                        request.enqueue();
                        // The greeting is tracked as "greet" with source "moment_detail", and
                        // flush is called right after.
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "moment_detail");
                        ((EventTracker) AbTestManager.getInstance().tracker).track("greet", bundle);
                        AbTestManager.getInstance().flush();
                    }
                }
            }
        } else {
            FeedUserItem moment = (FeedUserItem) ViewUtils.getTagData(view);
            if (moment != null) {
                User user = moment.getUser();
                if (user != null) {
                    // Ownership picks the dialog: the signed-in user gets the delete dialog built
                    // from the uid and feed id, anyone else gets the report dialog.
                    if (UserData.instance.isSelf(user.getUid())) {
                        String uid = user.getUid();
                        String feedId = moment.getFeed().getFeedId();
                        BaseDialogFragment2 dialog = DeleteMomentDialog.Companion.create(uid, feedId);
                        androidx.fragment.app.FragmentManager supportFragmentManager = ((MomentDetailActivity) this.target).getSupportFragmentManager();
                        dialog.showDialog(supportFragmentManager, "MomentDeleteDialog");
                    } else {
                        String feedId = moment.getFeed().getFeedId();
                        // The report dialog gets the feed id, an empty string and a new ArrayList
                        // filled from the feed's report types.
                        BaseDialogFragment2 dialog = MomentReportDialogFactory.Companion.create(feedId, "", new ArrayList<String>(moment.getFeed().getReportTypes()));
                        androidx.fragment.app.FragmentManager supportFragmentManager = ((MomentDetailActivity) this.target).getSupportFragmentManager();
                        dialog.showDialog(supportFragmentManager, "MomentReportDialog");
                    }
                }
            }
        }
    }
}

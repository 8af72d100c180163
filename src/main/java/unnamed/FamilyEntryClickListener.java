/*
 * Click handler for the entries of the mine page, all acting on a MineViewController. Three kinds
 * open the friend list on a given tab and then set the visibility of that tab's new-count badge.
 * One kind opens the user's family or looks for one, and one starts a new moment post. Every path
 * goes through the controller's fragment, so it must still be attached for the activity and
 * context lookups to return non-null.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.mine.controller.MineViewController;
import app.moment.publish2.MomentPublisher;
import com.obvovik.lanling.R;
import com.obvovik.lanling.event.family.FamilyVisitClickEvent;
import com.obvovik.lanling.feature.family.model.Family;
import com.obvovik.lanling.media.selector.MediaSelector;
import com.obvovik.lanling.router.Router;

import kotlin.jvm.internal.Intrinsics;

public final class FamilyEntryClickListener implements View.OnClickListener {
    // selects which entry of the mine page was clicked
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0:
                // Opens tab 0 here; kind 3 opens tab 2 and kind 4 opens tab 1. The badge changed
                // afterwards matches the tab opened.
                Router.Companion.getInstance().openFriendList(((MineViewController) this.target).fragment.getActivity(), 0);
                TextView textView = (TextView) ((MineViewController) this.target).fragment.findCachedView(R.id.tvNewFriendNum);
                Intrinsics.checkNotNullExpressionValue(textView, "fragment.tvNewFriendNum");
                textView.setVisibility(8);
                return;
            case 1:
                Family p = ((MineViewController) this.target).family;
                // A family with a null or empty id counts as no family.
                if (p == null || TextUtils.isEmpty(p.getId())) {
                    Context context = ((MineViewController) this.target).fragment.getContext();
                    // Opens the main screen at index 1 with sub_index 2; startActivity is skipped
                    // when the fragment has no context.
                    Intent intent = Router.Companion.getInstance().mainIntent(context, 1);
                    intent.putExtra("sub_index", 2);
                    if (context != null) {
                        context.startActivity(intent);
                    }
                } else {
                    Family f = ((MineViewController) this.target).family;
                    // Reads the field again and asserts it is non-null, which holds because the
                    // branch above already took the null case.
                    Intrinsics.checkNotNull(f);
                    String id = f.getId();
                    Intrinsics.checkNotNullExpressionValue(id, "familyInfo!!.id");
                    // The visit is requested by posting an event with the family id and the source
                    // "default"; no screen is opened directly here.
                    new FamilyVisitClickEvent(id, "default").post();
                }
                return;
            case 2:
                // A saved "moment" draft opens the publisher with empty text and an empty list;
                // without a draft, the image picker starts instead.
                if (MomentPublisher.Companion.hasDraft("moment")) {
                    Router.Companion.getInstance().openPublish(((MineViewController) this.target).fragment.getActivity(), null, "", java.util.Collections.emptyList(), false);
                } else {
                    MediaSelector.Companion.getInstance().startImagePicker(9, true, 7, true);
                }
                return;
            case 3:
                Router.Companion.getInstance().openFriendList(((MineViewController) this.target).fragment.getActivity(), 2);
                TextView textView2 = (TextView) ((MineViewController) this.target).fragment.findCachedView(R.id.tvNewFansNum);
                Intrinsics.checkNotNullExpressionValue(textView2, "fragment.tvNewFansNum");
                textView2.setVisibility(8);
                return;
            case 4:
                Router.Companion.getInstance().openFriendList(((MineViewController) this.target).fragment.getActivity(), 1);
                TextView textView3 = (TextView) ((MineViewController) this.target).fragment.findCachedView(R.id.tvNewFollowNum);
                Intrinsics.checkNotNullExpressionValue(textView3, "fragment.tvNewFollowNum");
                textView3.setVisibility(8);
                return;
            default:
                throw null;
        }
    }

    public FamilyEntryClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}

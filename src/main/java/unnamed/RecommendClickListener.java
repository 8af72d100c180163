/*
 * Click listener on a fragment for the recommendation views: kind 0 opens the profile of the user
 * whose uid is bound to the clicked view, kind 1 starts the recommended moments screen, kind 2 the
 * recommended families screen, and any other kind throws a NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvovik.lanling.feature.moment.RecommendMomentActivity;
import com.obvovik.lanling.feature.recomfamily.RecommendFamilyActivity;
import com.obvovik.lanling.router.Router;

import androidx.fragment.app.Fragment;

import app.util.ViewDataExtKt;
import com.obvovik.base.model.User;

public final class RecommendClickListener
        implements View.OnClickListener {
    // 0 opens the tapped user, 1 recommended moments, 2 recommended families.
    public final int kind;
    public final Object target;

    public RecommendClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    throw null;
                }
                Context context = ((Fragment) this.target).getContext();
                Intent intent = new Intent(context, RecommendFamilyActivity.class);
                // The intent is built even when the context is null, but it is started only while
                // the fragment has a context.
                if (context != null) {
                    context.startActivity(intent);
                }
            } else {
                Context context = ((Fragment) this.target).getContext();
                Intent intent = new Intent(context, RecommendMomentActivity.class);
                if (context != null) {
                    context.startActivity(intent);
                }
            }
        } else {
            String uid = (String) ViewDataExtKt.boundData(view);
            if (uid != null) {
                // The new User carries only the uid; the profile is opened with source label
                // "fate".
                User user = new User();
                user.uid = uid;
                // requireActivity throws IllegalStateException if the fragment is not attached to
                // an activity.
                Router.Companion.getInstance().openUser(((Fragment) this.target).requireActivity(), user, false, "fate");
            }
        }
    }
}

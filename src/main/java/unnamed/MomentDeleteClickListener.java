/*
 * Click handler for the two buttons of a DeleteMomentDialog held in target. Mode 0 reads the user
 * id and feed id from the dialog's arguments, queues a delete request, then dismisses the dialog.
 * Mode 1 only dismisses. Any other mode throws a NullPointerException.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import app.config.ApiUrls;
import app.moment.dialog.DeleteMomentDialog;
import app.core.common.request.RequestBuilder;
import com.obvovik.lanling.event.moment.DeleteMomentEvent;
import com.obvovik.lanling.feature.moment.data.MomentActionDeleteMoment1;

import kotlin.jvm.internal.Intrinsics;

public final class MomentDeleteClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public MomentDeleteClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String string;
        String string2;
        int mode = this.mode;
        if (mode == 0) {
            Bundle arguments = ((DeleteMomentDialog) this.target).getArguments();
            // If either "key_user_id" or "key_feed_id" is missing, nothing is sent and the dialog
            // stays open.
            if (arguments != null && (string = arguments.getString("key_user_id")) != null) {
                Bundle arguments2 = ((DeleteMomentDialog) this.target).getArguments();
                if (!(arguments2 == null || (string2 = arguments2.getString("key_feed_id")) == null)) {
                    Object requestTag = ((DeleteMomentDialog) this.target).getRequestTag();
                    Intrinsics.checkParameterIsNotNull(requestTag, "requestTag");
                    Intrinsics.checkParameterIsNotNull(string, "uid");
                    Intrinsics.checkParameterIsNotNull(string2, "fid");
                    RequestBuilder requestBuilder = RequestBuilder.create(DeleteMomentEvent.class);
                    requestBuilder.requestData.setRequestUrl(ApiUrls.DELETE_MOMENT);
                    // Only the feed id goes on the request, as the "fid" query parameter.
                    requestBuilder.requestData.addQueryData("fid", string2);
                    // The uid is not part of the query. It reaches only the handler, along with
                    // the fid and the dialog's request tag.
                    MomentActionDeleteMoment1 deleteHandler = new MomentActionDeleteMoment1(requestTag, string, string2);
                    requestBuilder.request.setRequestHandler(deleteHandler);
                    // The dismiss below runs right after enqueue, so the dialog closes whatever
                    // the request's outcome.
                    requestBuilder.request.enqueue();
                    ((DeleteMomentDialog) this.target).dismiss();
                }
            }
        } else if (mode == 1) {
            ((DeleteMomentDialog) this.target).dismiss();
        } else {
            throw null;
        }
    }
}

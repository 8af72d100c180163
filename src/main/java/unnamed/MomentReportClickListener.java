/*
 * Click handler for a MomentReportDialogFactory held in target. Mode 0 builds a JSON report
 * request for the feed whose id is in the dialog's arguments, takes the reason text and image list
 * from the same arguments, and enqueues it. Mode 1 dismisses the dialog. Any other mode throws a
 * NullPointerException. Sending a report does not dismiss the dialog here.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.config.ApiUrls;
import app.moment.dialog.MomentReportDialogFactory;

import com.obvovik.base.net.request.JsonEventRequest;
import com.obvovik.lanling.event.moment.MomentReportEvent;

import in.srain.cube.request.RequestData;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class MomentReportClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public MomentReportClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String string;
        String string2;
        ArrayList<String> arrayList;
        int mode = this.mode;
        if (mode == 0) {
            Bundle arguments = ((MomentReportDialogFactory) this.target).getArguments();
            // Without arguments or a "key_feed_id" value, the click does nothing.
            if (arguments != null && (string = arguments.getString("key_feed_id")) != null) {
                Bundle arguments2 = ((MomentReportDialogFactory) this.target).getArguments();
                // A missing reason becomes an empty string, so the "text" field is always posted.
                if (arguments2 == null || (string2 = arguments2.getString("key_report_reason", "")) == null) {
                    string2 = "";
                }
                Bundle arguments3 = ((MomentReportDialogFactory) this.target).getArguments();
                // A missing image list becomes an empty list, so the join below still has input.
                if (arguments3 == null || (arrayList = arguments3.getStringArrayList("key_report_images")) == null) {
                    arrayList = new ArrayList<>();
                }
                Object requestTag = ((MomentReportDialogFactory) this.target).getRequestTag();
                Intrinsics.checkParameterIsNotNull(requestTag, "requestTag");
                Intrinsics.checkParameterIsNotNull(string, "fid");
                Intrinsics.checkParameterIsNotNull(arrayList, "images");
                Intrinsics.checkParameterIsNotNull(string2, "text");
                JsonEventRequest jsonEventRequest = new JsonEventRequest(requestTag, MomentReportEvent.class);
                RequestData requestData = jsonEventRequest.getRequestData();
                requestData.addPostData("objectId", string);
                // objectType and reason are fixed: every report from here targets a feed with
                // reason "other", and the user's words go in "text".
                requestData.addPostData("objectType", "feed");
                requestData.addPostData("reason", "other");
                requestData.addPostData("text", string2);
                // Images are posted as one comma-joined string; for example, ["a.jpg", "b.jpg"]
                // becomes "a.jpg,b.jpg".
                requestData.addPostData("images", TextUtils.join(",", arrayList));
                requestData.setRequestUrl(ApiUrls.REPORT);
                jsonEventRequest.enqueue();
            }
        } else if (mode == 1) {
            ((MomentReportDialogFactory) this.target).dismiss();
        } else {
            throw null;
        }
    }
}

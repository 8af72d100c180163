/*
 * Click handler for the share sheet, one kind per channel, all acting on a SharePresenter. Each
 * kind reads the share text from the clicked view's tag and does nothing if the presenter has no
 * context. Otherwise it reports the channel, hands off to the target app and dismisses the sheet.
 * The two WeChat kinds pass the text to WechatShareHelper. The other kinds store the text on the
 * presenter first: QQ sends it in a share intent, and the rest only open the target app. Those
 * four post a ShareSuccessEvent only after starting an activity.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.data.UserData;
import app.share.WechatShareHelper;
import app.share.invite.SharePresenter;
import app.toast.ToastHelper;
import com.normevo.aiyu.R;
import com.obvovik.lanling.share.ShareHelper;
import com.obvovik.lanling.share.ShareSuccessEvent;
import common.app.CollectionUtils;
import common.util.ViewUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ShareClickListener implements View.OnClickListener {
    // 0: wechat, 1: wechat moments, 2: qq, 3: momo, 4: kuaishou, 5: douyin
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View clickedView) {
        switch (this.kind) {
            case 0:
                String fromView = (String) ViewUtils.getTag(clickedView);
                // Unlike the other kinds, a missing tag falls back to the current user's uid
                // instead of an empty string.
                if (fromView == null) {
                    UserData instance = UserData.instance;
                    Intrinsics.checkExpressionValueIsNotNull(instance, "UserData.getInstance()");
                    fromView = instance.uid;
                }
                // Without a context, nothing is reported or shared and the sheet stays open.
                if (((SharePresenter) this.target).getContext() != null) {
                    // The channel is reported only when the WeChat package is installed, but the
                    // share is attempted either way.
                    if (CollectionUtils.isAppInstalled(ViewUtils.getContext(), "com.tencent.mm")) {
                        SharePresenter.reportChannel((SharePresenter) this.target, "wechat");
                    }
                    // Kind 1 makes the same call with true and an empty-string fallback.
                    WechatShareHelper.INSTANCE.share(fromView, false);
                    ((SharePresenter) this.target).dismiss();
                    return;
                }
                return;
            case 1:
                String view = (String) ViewUtils.getTag(clickedView);
                if (view == null) {
                    view = "";
                }
                if (((SharePresenter) this.target).getContext() != null) {
                    if (CollectionUtils.isAppInstalled(ViewUtils.getContext(), "com.tencent.mm")) {
                        SharePresenter.reportChannel((SharePresenter) this.target, "wechat_moments");
                    }
                    WechatShareHelper.INSTANCE.share(view, true);
                    ((SharePresenter) this.target).dismiss();
                    return;
                }
                return;
            case 2:
                String view2 = (String) ViewUtils.getTag(clickedView);
                if (view2 == null) {
                    view2 = "";
                }
                Context context = ((SharePresenter) this.target).getContext();
                if (context != null) {
                    // Stores the text on the presenter before handing off to the other app.
                    SharePresenter.setShareText((SharePresenter) this.target, view2);
                    if (CollectionUtils.isAppInstalled(ViewUtils.getContext(), "com.tencent.mobileqq")) {
                        SharePresenter.reportChannel((SharePresenter) this.target, "qq");
                    }
                    SharePresenter.reportChannel((SharePresenter) this.target, "qq");
                    Context it = context;
                    ShareHelper instance2 = ShareHelper.instance;
                    Intrinsics.checkExpressionValueIsNotNull(it, "context");
                    Intrinsics.checkParameterIsNotNull(it, "context");
                    Intrinsics.checkParameterIsNotNull(view2, "text");
                    // Explicit SEND intent aimed at QQ's component, with an image type, an empty
                    // stream URI and the text in the "summary" extra.
                    Intent intent = new Intent();
                    intent.setComponent((ComponentName) ShareHelper.qqComponent.getValue());
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.STREAM", Uri.EMPTY);
                    intent.setFlags(268435456);
                    intent.setType("image/*");
                    intent.putExtra("summary", view2);
                    // If no activity can handle the intent, a toast is shown and no success event
                    // is posted; the sheet is dismissed in both cases.
                    if (CollectionUtils.canResolve(it, intent)) {
                        it.startActivity(intent);
                        new ShareSuccessEvent().post();
                    } else {
                        ToastHelper.getInstance().show(R.string.invite_share_qq_not_exist_toast);
                    }
                    ((SharePresenter) this.target).dismiss();
                    return;
                }
                return;
            case 3:
                String view3 = (String) ViewUtils.getTag(clickedView);
                if (view3 == null) {
                    view3 = "";
                }
                Context context2 = ((SharePresenter) this.target).getContext();
                if (context2 != null) {
                    SharePresenter.setShareText((SharePresenter) this.target, view3);
                    if (CollectionUtils.isAppInstalled(ViewUtils.getContext(), "com.immomo.momo")) {
                        SharePresenter.reportChannel((SharePresenter) this.target, "momo");
                    }
                    ShareHelper instance3 = ShareHelper.instance;
                    Intrinsics.checkExpressionValueIsNotNull(context2, "context");
                    Intrinsics.checkParameterIsNotNull(context2, "context");
                    // Opens the app through its launch intent; the stored text is not put into
                    // this intent.
                    Intent launchIntent = context2.getPackageManager().getLaunchIntentForPackage("com.immomo.momo");
                    // If the intent can't be resolved, the user sees nothing and no success event
                    // is posted, but the sheet still closes.
                    if (CollectionUtils.canResolve(context2, launchIntent)) {
                        context2.startActivity(launchIntent);
                        new ShareSuccessEvent().post();
                    }
                    ((SharePresenter) this.target).dismiss();
                    return;
                }
                return;
            case 4:
                String view4 = (String) ViewUtils.getTag(clickedView);
                if (view4 == null) {
                    view4 = "";
                }
                Context context3 = ((SharePresenter) this.target).getContext();
                if (context3 != null) {
                    SharePresenter.setShareText((SharePresenter) this.target, view4);
                    if (CollectionUtils.isAppInstalled(ViewUtils.getContext(), "com.smile.gifmaker")) {
                        SharePresenter.reportChannel((SharePresenter) this.target, "kuaishou");
                    }
                    SharePresenter.reportChannel((SharePresenter) this.target, "kuaishou");
                    ShareHelper instance4 = ShareHelper.instance;
                    Intrinsics.checkExpressionValueIsNotNull(context3, "it");
                    Intrinsics.checkParameterIsNotNull(context3, "context");
                    // Same launch-and-check steps as kind 3, for this channel's package.
                    Intent launchIntent2 = context3.getPackageManager().getLaunchIntentForPackage("com.smile.gifmaker");
                    if (CollectionUtils.canResolve(context3, launchIntent2)) {
                        context3.startActivity(launchIntent2);
                        new ShareSuccessEvent().post();
                    }
                    ((SharePresenter) this.target).dismiss();
                    return;
                }
                return;
            case 5:
                String view5 = (String) ViewUtils.getTag(clickedView);
                if (view5 == null) {
                    view5 = "";
                }
                Context context4 = ((SharePresenter) this.target).getContext();
                if (context4 != null) {
                    SharePresenter.setShareText((SharePresenter) this.target, view5);
                    if (CollectionUtils.isAppInstalled(ViewUtils.getContext(), "com.ss.android.ugc.aweme")) {
                        SharePresenter.reportChannel((SharePresenter) this.target, "douyin");
                    }
                    SharePresenter.reportChannel((SharePresenter) this.target, "douyin");
                    ShareHelper instance5 = ShareHelper.instance;
                    Intrinsics.checkExpressionValueIsNotNull(context4, "it");
                    Intrinsics.checkParameterIsNotNull(context4, "context");
                    Intent launchIntent3 = context4.getPackageManager().getLaunchIntentForPackage("com.ss.android.ugc.aweme");
                    if (CollectionUtils.canResolve(context4, launchIntent3)) {
                        context4.startActivity(launchIntent3);
                        new ShareSuccessEvent().post();
                    }
                    ((SharePresenter) this.target).dismiss();
                    return;
                }
                return;
            default:
                // Any kind outside 0 to 5 throws NullPointerException.
                throw null;
        }
    }

    public ShareClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}

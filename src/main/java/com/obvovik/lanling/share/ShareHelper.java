package com.obvovik.lanling.share;

import android.content.ComponentName;

import kotlin.Lazy;
import kotlin.LazyKt;

/** Where the share sheet hands a share to other apps: QQ's share screen ({@link #qqComponent}). */
public final class ShareHelper {

    public static final ShareHelper instance = new ShareHelper();

    /** QQ's screen that takes a shared item. */
    public static final Lazy<ComponentName> qqComponent =
            LazyKt.lazy(() -> new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));

    private ShareHelper() {
    }
}

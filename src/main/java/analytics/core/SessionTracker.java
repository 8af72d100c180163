/*
 * Tracks page views from activity lifecycle callbacks through static state shared by all
 * activities. Each resume builds a PageSession named after the activity class. It takes the last
 * paused page as referrer, stores it in EventStore and makes it current. The next pause stores a
 * copy with the pause time and measured duration, then clears the current page. Start and stop
 * counts decide when the referrer is dropped.
 */
package analytics.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SessionTracker implements Application.ActivityLifecycleCallbacks {
    // hash codes of activities created but not yet resumed
    public static final HashSet<Integer> activeHashes;
    /**
     * Incremented on every start, but decremented on stop only while pageName is non-null, because
     * the && short-circuits.
     */
    public static int activityCount;
    public static PageSession currentPage;
    /**
     * Time of the last pause; reset to 0 with pageName once the started count falls to zero or
     * below.
     */
    public static long lastTimestamp;
    public static Map<Integer, List<PageSession>> pageMap;
    /**
     * Name of the page paused last, used as the referrer of the next resumed page.
     */
    public static String pageName;
    /**
     * Last resumed non-child activity; cleared when a non-child activity pauses.
     */
    public static Object resumedActivity;

    static {
        SessionTracker.pageMap = new HashMap<>();
        activeHashes = new HashSet<>(8);
    }

    @Override  // android.app.Application$ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
        SessionTracker.activeHashes.add(activity.hashCode());
    }

    @Override  // android.app.Application$ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        SessionTracker.activeHashes.remove(activity.hashCode());
    }

    @Override  // android.app.Application$ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        long duration;
        PageSession ps = currentPage;
        if(ps == null) {
            return;
        }

        pageName = ps.pageName;
        lastTimestamp = System.currentTimeMillis();
        // The pause record is built on a clone, so the timestamp and duration set below go on a
        // separate object from currentPage.
        PageSession ps2 = (PageSession) SessionTracker.currentPage.clone();
        ps2.setTimestamp(SessionTracker.lastTimestamp);
        long startTime = ps.startTime;
        duration = SessionTracker.lastTimestamp - startTime;
        // Example: resumed at 5000 and paused at 7500 gives 2500; paused also at 5000 gives 0,
        // which is replaced by 1000.
        if(duration <= 0L) {
            duration = 1000L;
        }

        ps2.duration = duration;
        EventStore.store(ps2);
        currentPage = null;
        // Child activities neither set nor clear resumedActivity, matching the early return in
        // onActivityResumed.
        if(activity != null && !activity.isChild()) {
            resumedActivity = null;
        }
    }

    @Override  // android.app.Application$ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        int firstResume;
        String savedClsName;
        long currentTimeMillis = System.currentTimeMillis();
        String clsName = activity.getClass().getName();
        String referrer = SessionTracker.pageName;
        PageSession ps = new PageSession();
        String pageName = "";
        if(TextUtils.isEmpty(pageName)) {
            savedClsName = clsName;
        }
        else {
            StringBuilder sb = new StringBuilder();
            sb.append(clsName);
            sb.append(":");
            sb.append(pageName);
            savedClsName = sb.toString();
        }

        ps.pageName = savedClsName;
        ps.setTimestamp(currentTimeMillis);
        // The resume record is stored with -1; only the pause record carries a measured duration.
        ps.duration = -1L;
        if(referrer == null) {
            referrer = pageName;
        }

        ps.referrer = referrer;
        EventStore.store(ps);
        SessionTracker.currentPage = ps;
        // remove returns true only for the first resume after onActivityCreated, giving
        // firstResume 0; later resumes of the same activity give 1.
        if(SessionTracker.activeHashes.remove(activity.hashCode())) {
            firstResume = 0;
        } else {
            firstResume = 1;
        }
        ps.firstResume = firstResume;

        if(activity.isChild()) {
            return;
        }

        activity.getWindow().getDecorView().hashCode();
        SessionTracker.resumedActivity = activity;
    }

    @Override  // android.app.Application$ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override  // android.app.Application$ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        ++SessionTracker.activityCount;
    }

    @Override  // android.app.Application$ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        if(SessionTracker.pageName != null && (--SessionTracker.activityCount) <= 0) {
            SessionTracker.pageName = null;
            SessionTracker.lastTimestamp = 0L;
        }
    }

    public static PageSession getCurrentPage() {
        return currentPage == null ? null : currentPage;
    }

    public static void clearState() {
    }
}

package com.obvovik.base.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;

/**
 * The app-wide holder of the Application and of the activity on top. It learns about activities as
 * the lifecycle callbacks it is registered as (ComponentRegistry registers it when the start run
 * begins).
 */
public class App implements Application.ActivityLifecycleCallbacks {

    private static App instance;

    /** Set by BaseApplication.onCreate. */
    public Application application;

    private FragmentActivity topActivity;

    /** Elapsed-realtime ms of the last ended call; 0 before any. */
    public long lastCallDisconnectedTime;

    public static synchronized App getInstance() {
        if (instance == null) {
            instance = new App();
        }
        return instance;
    }

    /**
     * The activity resumed last and not yet destroyed, or null. Only FragmentActivities
     * are kept: callers open dialogs through their fragment manager.
     */
    public FragmentActivity getTopActivity() {
        return topActivity;
    }

    /** Told by the video call screen that its call has ended. */
    public void onCallDisconnected() {
        lastCallDisconnectedTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof FragmentActivity) {
            topActivity = (FragmentActivity) activity;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Held statically, so a destroyed activity must not stay here.
        if (activity == topActivity) {
            topActivity = null;
        }
    }
}

/*
 * Receives the lifecycle callbacks of the activities of the app through one shared instance. Every
 * callback body is empty, so registering it changes no activity's behaviour.
 */
package framework.app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The activity lifecycle callbacks AppInitializer registers on the Application; nothing in the app reads what it
 * sees yet.
 */
public final class ActivityLifecycleMonitor implements Application.ActivityLifecycleCallbacks {

    /**
     * Only this instance exists, because the constructor is private; the same object is what gets
     * registered.
     */
    public static final ActivityLifecycleMonitor INSTANCE = new ActivityLifecycleMonitor();

    private ActivityLifecycleMonitor() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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
    }
}

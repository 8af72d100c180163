package core.app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts the app's started activities: the app is in the foreground while at least one is started. Listeners hear
 * when the app comes back to the front or goes to the back. Registered with the Application by whoever starts it;
 * {@link #getInstance()} registers it on first use when an Application is known.
 */
public class AppActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /** Told when the app comes to the front and when it goes to the back. */
    public interface BackToFrontListener {
        void onBackToFront();

        void onFrontToBack();
    }

    private static AppActivityLifecycleCallbacks instance;

    private int startedCount;
    private final List<BackToFrontListener> listeners = new ArrayList<>();

    public static synchronized AppActivityLifecycleCallbacks getInstance() {
        if (instance == null) {
            instance = new AppActivityLifecycleCallbacks();
            Application application = com.obvovik.base.app.App.getInstance().application;
            if (application != null) {
                application.registerActivityLifecycleCallbacks(instance);
            }
        }
        return instance;
    }

    /** Whether an activity of the app is started. */
    public boolean isForeground() {
        return startedCount > 0;
    }

    public void addBackToFrontListener(BackToFrontListener listener) {
        listeners.add(listener);
    }

    public void removeBackToFrontListener(BackToFrontListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            for (BackToFrontListener listener : new ArrayList<>(listeners)) {
                listener.onBackToFront();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0 && --startedCount == 0) {
            for (BackToFrontListener listener : new ArrayList<>(listeners)) {
                listener.onFrontToBack();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

package app.main.base.component;

import android.app.Application;
import android.content.Context;

import com.obvovik.base.app.App;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import lib.framework.core.component.api.ComponentCallback;
import lib.framework.core.component.api.ComponentListener;
import lib.framework.core.component.api.ComponentObserver;
import lib.framework.core.task.TaskExecutor;

/**
 * Collects the start-up components and runs them once the Application is registered: the
 * ComponentListeners and ComponentCallbacks on the calling (main) thread in registration order,
 * then the ComponentObservers in registration order on one background task.
 */
public class ComponentRegistry {

    private static ComponentRegistry instance;

    /** The set-up calls of ComponentListeners and ComponentCallbacks, in registration order. */
    private final List<Consumer<Context>> syncComponents = new ArrayList<>();
    private final List<ComponentObserver> asyncComponents = new ArrayList<>();

    public static synchronized ComponentRegistry getInstance() {
        if (instance == null) {
            instance = new ComponentRegistry();
        }
        return instance;
    }

    public void register(ComponentListener listener) {
        syncComponents.add(listener::initSync);
    }

    public void register(ComponentCallback callback) {
        syncComponents.add(callback::initialize);
    }

    public void register(ComponentObserver observer) {
        asyncComponents.add(observer);
    }

    /**
     * Starts the run of what is registered so far, once: the App begins tracking activities, the
     * main-thread components run now and the background ones are handed to TaskExecutor.
     */
    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(App.getInstance());
        List<Consumer<Context>> components = new ArrayList<>(syncComponents);
        final List<ComponentObserver> observers = new ArrayList<>(asyncComponents);
        syncComponents.clear();
        asyncComponents.clear();
        for (Consumer<Context> component : components) {
            component.accept(application);
        }
        TaskExecutor.execute(() -> {
            for (ComponentObserver observer : observers) {
                observer.initAsync(application);
            }
        });
    }
}

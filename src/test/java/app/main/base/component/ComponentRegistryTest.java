/*
 * Checks that registering MultiProcessInitializer with ComponentRegistry, once under each
 * component interface it implements and then registering the Application, runs its start-up work.
 * Before registering, the test sets the shared AppContextHolder context and ProcessInfo.instance,
 * and it asserts that the process counts as the main one. Afterwards it checks three effects:
 * PerformanceMonitor's context, the app-performance log file on disk, and App following the
 * activity in front.
 */
package app.main.base.component;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import app.init.MultiProcessInitializer;
import app.util.log.PerformanceMonitor;
import com.obvovik.base.app.App;
import in.srain.cube.cache.DiskFileUtils;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import lib.framework.core.ProcessInfo;
import lib.framework.core.component.api.ComponentCallback;
import lib.framework.core.component.api.ComponentListener;
import lib.framework.core.component.api.ComponentObserver;
import lib.framework.core.util.AppContextHolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComponentRegistryTest {

    @Test
    public void initializerRegisteredUnderItsInterfaceRunsAtStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().context = app;
        ProcessInfo.instance = new ProcessInfo(app);
        // Fails before any registration if ProcessInfo does not see the Robolectric application as
        // the main process, so the rest of the test runs only in that case.
        assertTrue(ProcessInfo.instance.isMainProcess);

        // Registered the way BaseApplication registers its services: once per interface it has.
        Object component = new MultiProcessInitializer(app);
        ComponentRegistry registry = ComponentRegistry.getInstance();
        if (component instanceof ComponentListener) {
            registry.register((ComponentListener) component);
        }
        if (component instanceof ComponentObserver) {
            registry.register((ComponentObserver) component);
        }
        if (component instanceof ComponentCallback) {
            registry.register((ComponentCallback) component);
        }
        // Registering the Application comes after every interface registration. The assertions
        // below look for effects only once this call has returned.
        registry.register(app);

        assertSame(app, PerformanceMonitor.getInstance().context);
        // Its timing log went through AppPerformanceLogClient into the local log file.
        File dir = DiskFileUtils.getDiskCacheDir(app, "event-log", 1024 * 1024).path;
        String log = new String(Files.readAllBytes(new File(dir, "aiyu-log-app-performance").toPath()),
                StandardCharsets.UTF_8);
        // Passing the whole log as the message shows the file's content when either expected
        // substring is absent.
        assertTrue(log, log.contains("\"event\":\"init-multi-process-async\"") && log.contains("init-log-servant"));

        // The run also made the App follow the activities.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The activity is built and resumed only after registration. getTopActivity must return
        // this very instance, not merely an activity.
        assertSame(activity, App.getInstance().getTopActivity());
    }
}

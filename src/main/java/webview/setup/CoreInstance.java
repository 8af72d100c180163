/*
 * Immutable record of one loaded core and the parameters it was loaded with, all fixed at
 * construction in public final fields and read by setup code after loading.
 */
package webview.setup;

import android.content.Context;

import webview.core.CoreLoadResult;

/**
 * Loaded UCM instance and its load parameters.
 */
public class CoreInstance {
    public final CoreRecord setupRecord;
    /**
     * CoreSetupTask builds one with mode 2, every object argument null and every flag false.
     */
    public final int loadMode;
    public final boolean useDefaultLoader;
    public final ClassLoader coreLoader;
    public final boolean isolated;
    public final boolean debuggable;
    public final int sdkVersion;

    public CoreInstance(Context context, CoreRecord setupRecord, ClassLoader loader, ClassLoader parent, boolean useDefaultLoader, boolean isolated, CoreLoadResult setupResult, int loadMode, boolean debuggable, int sdkVersion) {
        context.getApplicationContext();
        this.setupRecord = setupRecord;
        this.loadMode = loadMode;
        this.useDefaultLoader = useDefaultLoader;
        // coreLoader is assigned from the parent argument.
        this.coreLoader = parent;
        this.isolated = isolated;
        this.debuggable = debuggable;
        this.sdkVersion = sdkVersion;
    }
}

/*
 * Setup host task. Its run either reuses an already ready core or builds the setup from params.
 * Its step adds verification checks: runChecks adds a VersionCheck depending on the sdk_setup
 * option, then always an OldKernelCheck that is told the same decision. runPostChecks adds SoCheck
 * and PakCheck only for the matching VERIFY_POLICY bits. injectPlugin calls the plugin by name and
 * turns a false result or a caught exception into UCSetupException 4031.
 */
package webview.setup;

import android.content.Context;
import android.webkit.ValueCallback;

import com.uc.webview.export.internal.setup.UCSetupException;
import com.uc.webview.export.internal.setup.ae;
import com.uc.webview.export.internal.utility.k;

import webview.bridge.stat.StartupTrace;
import webview.plugin.PluginCall;

public final class InjectSetupTask extends SetupHostTask {

    public final class InjectStep extends InjectStepBase {
        /**
         * One callback per step, shared by every check the step adds.
         */
        public final ValueCallback<Object> callback = new CheckCallback(this);

        public InjectStep(SetupConfig setupConfig, CoreRecord setupRecord) {
            super(setupConfig, setupRecord);
        }

        @Override
        public final boolean runChecks() {
            StartupTrace.mark(298);
            Context context = (Context) this.setupConfig.params.get("CONTEXT");
            boolean checkVersion = !k.b((Boolean) InjectSetupTask.this.params.get("sdk_setup"));
            if (checkVersion) {
                this.addCheck(1, ae.b.CHECK_VERSION, ae.a().new a(
                        new VersionCheck(this, context), this.callback), this.callback);
            }
            this.addCheck(1, ae.b.CHECK_OLD_KERNEL, ae.a().new a(
                    new OldKernelCheck(this, context, checkVersion), this.callback), this.callback);
            StartupTrace.mark(299);
            return true;
        }

        @Override
        public final void runPostChecks() {
            StartupTrace.mark(300);
            Context context = (Context) this.setupConfig.params.get("CONTEXT");
            Integer verifyPolicy = (Integer) this.setupConfig.params.get("VERIFY_POLICY");
            StartupTrace.mark(302);
            StartupTrace.mark(303);
            // Example: VERIFY_POLICY 40 (0x28) has both bit 8 and bit 0x20 set, so both the so and
            // pak checks are added. A value of 8 alone adds only the so check, and null adds
            // neither.
            if (verifyPolicy != null && (verifyPolicy & 8) != 0) {
                this.addCheck(1, ae.b.CHECK_SO, ae.a().new a(
                        new SoCheck(this, context, verifyPolicy), this.callback), this.callback);
            }
            StartupTrace.mark(304);
            if (verifyPolicy != null && (verifyPolicy & 0x20) != 0) {
                this.addCheck(1, ae.b.CHECK_PAK, ae.a().new a(
                        new PakCheck(this, context, verifyPolicy), this.callback), this.callback);
            }
            StartupTrace.mark(301);
        }
    }

    @Override
    public final InjectStepBase createStep(CoreRecord record) {
        return new InjectStep(this, record);
    }

    @Override
    public final void injectPlugin(String pluginName, Object pluginImpl) {
        if (k.a(pluginName) || pluginImpl == null) {
            return;
        }
        try {
            // The plugin must return a Boolean. A non-Boolean result fails the cast and, like any
            // Exception here, surfaces as code 4031.
            if (!(Boolean) ((PluginCall) pluginImpl).call(pluginName)) {
                throw new UCSetupException(4031, "inject failed.");
            }
        } catch (Exception e) {
            throw new UCSetupException(4031, e);
        }
    }

    @Override
    public final void run() {
        StartupTrace.mark(279);
        // The existing core record is reused only when globals report the core ready and a record
        // is set. Otherwise setup is built from the context and params.
        if (SetupGlobals.isCoreReady() && this.core != null) {
            setupCore(this.core);
        } else {
            setupFromParams(k.a((Context) this.params.get("CONTEXT"), this.params));
        }
        StartupTrace.mark(280);
    }
}

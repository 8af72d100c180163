/*
 * Runs the setup sequence without a core record. It creates the cookie sync manager, then fires
 * setup, load, init and switch in that order. It records load type 2, stores a mode-2 CoreInstance
 * in core2 and applies the switch.
 */
package webview.setup;

import android.content.Context;
import android.webkit.CookieSyncManager;

import webview.WebViewCore;
import webview.core.hooks.CoreSwitch;

public final class CoreSetupTask extends SetupResult {
    @Override
    public final void run() {
        try {
            // A RuntimeException here is swallowed so the events still fire.
            CookieSyncManager.createInstance((Context) this.params.get("CONTEXT"));
        } catch (RuntimeException re) {
        }
        fireEvent("setup");
        fireEvent("load");
        WebViewCore.setLoadType(2);
        this.core2 = new CoreInstance(getContext(), null, null, null, false, false, null, 2, false, 0);
        fireEvent("init");
        fireEvent("switch");
        CoreSwitch.apply("");
    }
}

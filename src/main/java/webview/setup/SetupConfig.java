/*
 * Holds a setup object's parameter map, stat info and core record, and reads the context from the
 * CONTEXT key. StatCallback copies the stat info of the config it receives into the enclosing one,
 * which fires the stat event.
 */
package webview.setup;

import android.content.Context;
import android.util.Pair;
import android.webkit.ValueCallback;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Setup参数配置
 */
public class SetupConfig<RETURN_TYPE extends SetupConfig<RETURN_TYPE, CALLBACK_TYPE>,
        CALLBACK_TYPE extends SetupConfig<RETURN_TYPE, CALLBACK_TYPE>> extends SetupThreadBase<RETURN_TYPE, CALLBACK_TYPE> {

    public ConcurrentHashMap<String, Object> params;
    public Pair<String, HashMap<String, String>> statInfo;
    public CoreRecord core;

    public final Context getContext() {
        return (Context) this.params.get("CONTEXT");
    }

    public SetupConfig() {
        super(null);
        // Starts empty, so getContext returns null until CONTEXT is put.
        this.params = new ConcurrentHashMap();
    }

    public final void setStatInfo(Pair<String, HashMap<String, String>> statValue) {
        // Stored before firing so that stat listeners see the new value.
        this.statInfo = statValue;
        fireEvent("stat");
    }

    public final class StatCallback<CB_TYPE extends SetupConfig<CB_TYPE, CB_TYPE>> implements ValueCallback {
        @Override
        public final void onReceiveValue(Object value) {
            SetupConfig tp = (SetupConfig) value;
            setStatInfo(tp.statInfo);
        }
    }
}

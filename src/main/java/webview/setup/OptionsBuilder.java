/*
 * Fluent layer over SetupConfig. Each setter changes params or callbacks and returns this cast to
 * RETURN_TYPE, so subclass calls can be chained.
 */
package webview.setup;

import android.webkit.ValueCallback;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 参数配置Builder
 * 返回值使用泛型
 */
public class OptionsBuilder<RETURN_TYPE extends OptionsBuilder<RETURN_TYPE, CALLBACK_TYPE>,
        CALLBACK_TYPE extends OptionsBuilder<RETURN_TYPE, CALLBACK_TYPE>>
        extends SetupConfig<RETURN_TYPE, CALLBACK_TYPE> {

    public final RETURN_TYPE putOption(String key, Object value) {
        // A null value removes the key, because ConcurrentHashMap rejects null values.
        if (value == null) {
            this.params.remove(key);
        } else {
            this.params.put(key, value);
        }
        return (RETURN_TYPE) this;
    }

    public final RETURN_TYPE putCallback(String key, ValueCallback<CALLBACK_TYPE> callback) {
        super.putCallback(key, callback);
        return (RETURN_TYPE) this;
    }
    /**
     * 设置指定参数(支持批量设置所有属性)
     *
     * @param params 参数
     */
    public final RETURN_TYPE replaceOptions(ConcurrentHashMap<String, Object> params) {
        // Copies into a fresh map, so later changes to the caller's map do not reach this config.
        // The previous params are dropped as a whole.
        ConcurrentHashMap<String, Object> _params = new ConcurrentHashMap<>();
        _params.putAll(params);
        this.params = _params;
        return (RETURN_TYPE) this;
    }

    public String getBoInitType() {
        return (String) this.params.get("bo_init_type");
    }
}

/*
 * Abstract base for collectors that each write one item of device information into a
 * caller-supplied JSONObject. Flags set at construction say whether the item is required and
 * whether getting it may need a permission or a context.
 */
package analytics.core;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class InfoCollector {
    /**
     是否应当获取设备信息。
     */
    public boolean required, optional;

    /**
     内容获取是否可能涉及权限
     */
    public boolean needsPermission, needsContext;

    public InfoCollector(boolean required, boolean needsPermission) {
        this.required = required;
        this.needsPermission = needsPermission;
        // The two-argument form leaves needsContext false. Neither constructor sets optional, so
        // it stays false.
        needsContext = false;
    }

    public InfoCollector(boolean required, boolean needsPermission, boolean needsContext) {
        this.required = required;
        this.needsPermission = needsPermission;
        this.needsContext = needsContext;
    }

    public abstract boolean fillInfo(JSONObject object ) throws JSONException;
}

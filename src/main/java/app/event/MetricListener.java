/*
 * Declares callbacks for metrics identified by a numeric type, delivered either as a string or as
 * named JSON.
 */
package app.event;

import org.json.JSONObject;

public interface MetricListener {
    void onMetric(long type, String data);

    void onMetricJson(long type, String name, JSONObject jsonObject);
}

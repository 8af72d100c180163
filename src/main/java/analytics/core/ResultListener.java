/*
 * Callback with a readiness check and a report carrying a string and a JSONArray.
 */
package analytics.core;

import org.json.JSONArray;

public interface ResultListener {
    public boolean isReady();
    public void onReport(String shortName, JSONArray fullName);
}

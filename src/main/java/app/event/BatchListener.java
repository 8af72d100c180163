/*
 * Declares callbacks that receive batches of stored records, either as raw content with its table,
 * database and time range, or as JSON.
 */
package app.event;

import org.json.JSONObject;

public interface BatchListener {
    void onBatch(final String type, final String tableName, final String content,
                 final long startTime, final long endTime, final String dbName);

    void onJsonBatch(String type, JSONObject jsonObject);
}

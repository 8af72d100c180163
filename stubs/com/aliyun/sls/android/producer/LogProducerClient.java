// Stand-in for Aliyun SLS Android producer's LogProducerClient (not served by Maven Central): no server, logs go to a local file.
package com.aliyun.sls.android.producer;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Writes each log as one JSON line (topic, tags, time, content) to the config's persistent file, or
 * keeps it in {@link #logs} when persistence is off, then reports success to the callback.
 */
public class LogProducerClient {
    private final LogProducerConfig config;
    private final LogProducerCallback callback;
    /** Logs kept when the config has no persistent file. */
    public final List<String> logs = new ArrayList<>();

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) {
        this.config = config;
        this.callback = callback;
    }

    public synchronized LogProducerResult addLog(Log log) {
        JSONObject line = new JSONObject();
        try {
            line.put("__topic__", config.topic);
            line.put("__time__", log.getLogTime());
            for (java.util.Map.Entry<String, String> tag : config.tags.entrySet()) {
                line.put("__tag__:" + tag.getKey(), tag.getValue());
            }
            for (java.util.Map.Entry<String, String> entry : log.getContent().entrySet()) {
                line.put(entry.getKey(), entry.getValue());
            }
        } catch (org.json.JSONException e) {
            return LogProducerResult.LOG_PRODUCER_INVALID;
        }
        String text = line.toString();
        if (config.persistent == 1 && config.persistentFilePath != null) {
            File file = new File(config.persistentFilePath);
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
                writer.write(text);
                writer.write('\n');
            } catch (IOException e) {
                return LogProducerResult.LOG_PRODUCER_PERSISTENT_ERROR;
            }
        } else {
            logs.add(text);
        }
        if (callback != null) {
            int bytes = text.getBytes(StandardCharsets.UTF_8).length;
            callback.onCall(LogProducerResult.LOG_PRODUCER_OK.ordinal(), UUID.randomUUID().toString(), "", bytes, bytes);
        }
        return LogProducerResult.LOG_PRODUCER_OK;
    }
}

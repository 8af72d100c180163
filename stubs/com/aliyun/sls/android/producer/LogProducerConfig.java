// Stand-in for Aliyun SLS Android producer's LogProducerConfig (not served by Maven Central): keeps the settings the client uses.
package com.aliyun.sls.android.producer;

import java.util.LinkedHashMap;
import java.util.Map;

public class LogProducerConfig {
    final String endpoint;
    final String project;
    final String logstore;
    String topic = "";
    final Map<String, String> tags = new LinkedHashMap<>();
    int persistent;
    String persistentFilePath;

    public LogProducerConfig(String endpoint, String project, String logstore, String accessKeyId, String accessKeySecret) {
        this.endpoint = endpoint;
        this.project = project;
        this.logstore = logstore;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void addTag(String key, String value) {
        tags.put(key, value);
    }

    /** 1 keeps logs in the file at persistentFilePath; 0 keeps them in memory. */
    public void setPersistent(int persistent) {
        this.persistent = persistent;
    }

    public void setPersistentFilePath(String path) {
        this.persistentFilePath = path;
    }

    // Sending and buffering limits: nothing is sent here, so they have no effect.
    public void setPacketLogBytes(int bytes) {
    }

    public void setPacketLogCount(int count) {
    }

    public void setPacketTimeout(int ms) {
    }

    public void setMaxBufferLimit(int bytes) {
    }

    public void setSendThreadCount(int count) {
    }

    public void setPersistentForceFlush(int flush) {
    }

    public void setPersistentMaxFileCount(int count) {
    }

    public void setPersistentMaxFileSize(int bytes) {
    }

    public void setPersistentMaxLogCount(int count) {
    }
}

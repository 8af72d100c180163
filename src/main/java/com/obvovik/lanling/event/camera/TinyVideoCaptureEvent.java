package com.obvovik.lanling.event.camera;

import com.obvovik.base.event.BaseEvent;

/** The camera recorded a short video: its file and its length in milliseconds. */
public class TinyVideoCaptureEvent extends BaseEvent {

    private final String path;
    private final long duration;

    public TinyVideoCaptureEvent(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }
}

package app.core.client.module.chat.model.video;

import java.io.File;

/** A local video to send in a chat: its file and its length in milliseconds. */
public class VideoModel {

    public final String path;
    public final long duration;

    private VideoModel(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }

    /** The model of the video at {@code path}; null when there is no such file. */
    public static VideoModel create(String path, long duration) {
        if (path == null || path.isEmpty() || !new File(path).exists()) {
            return null;
        }
        return new VideoModel(path, duration);
    }

    /** The video's id once uploaded; null for a local video not uploaded yet. */
    public String videoId;

    /** The URL of the video's cover once uploaded; null before. */
    public String coverUrl;
}

package app.storage;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;

/**
 * Facts about a local video or audio file, read with MediaMetadataRetriever.
 */
public final class MediaUtils {

    private MediaUtils() {
    }

    /** The video's width in pixels; 0 when the file is missing or unreadable. */
    public static int getVideoWidth(Context context, String path) {
        return (int) readLong(context, path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
    }

    /** The media's duration in milliseconds; 0 when the file is missing or unreadable. */
    public static long getDuration(Context context, String path) {
        return readLong(context, path, MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    private static long readLong(Context context, String path, int key) {
        File file = new File(path);
        if (!file.exists()) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, Uri.fromFile(file));
            String value = retriever.extractMetadata(key);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}

package core.io.file;

import java.io.File;

/** File system helpers. */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** Bytes free for the app on the volume that holds {@code file}. */
    public static long getAvailableBytes(File file) {
        return file.getUsableSpace();
    }
}

/*
 * Helpers that take the extension from file names and URLs.
 */
package app.util;

import android.webkit.MimeTypeMap;

import java.io.File;

public class FileUtils {

    public static final char    SEPARATOR           = File.separatorChar;
    public static final String DOT;

    /**
     * Returns the text after the last dot. It returns "" when there is no dot or the dot comes
     * before the last / or \, and null for null. For example, "a/b.txt" gives "txt" and "a.b/c"
     * gives "".
     */
    public static String getExtension(final String filename) {
        if (filename == null) {
            return null;
        }
        int extensionPos = filename.lastIndexOf('.');
        int lastSeparator = Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\'));
        return lastSeparator > extensionPos || extensionPos == -1 ? "" : filename.substring(extensionPos + 1);
    }

    public static String getUrlExtension(String url) {
        return MimeTypeMap.getFileExtensionFromUrl(url);
    }

    static {
        DOT = Character.toString('.');
    }

}

package base.image;

import android.net.Uri;

/**
 * The pixel size of an uploaded image, read from its URL's "w" and "h" query parameters (the size sent with the
 * upload); an URL without them counts as a square.
 */
public class ImageInfo {

    public final int width;
    public final int height;
    /** width / height. */
    public final float ratio;

    public ImageInfo(String url) {
        this(queryInt(url, "w"), queryInt(url, "h"));
    }

    public ImageInfo(int width, int height) {
        this.width = width;
        this.height = height;
        this.ratio = width > 0 && height > 0 ? (float) width / height : 1f;
    }

    private static int queryInt(String url, String name) {
        if (url == null || url.isEmpty()) {
            return 0;
        }
        try {
            String value = Uri.parse(url).getQueryParameter(name);
            return value == null ? 0 : (int) Double.parseDouble(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}

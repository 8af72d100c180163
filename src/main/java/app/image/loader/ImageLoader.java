package app.image.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * How the media picker loads images into its views: grid cells (center-cropped squares, with a placeholder) and
 * full-size previews.
 */
public interface ImageLoader {

    /** Loads {@code uri} into {@code imageView} as a {@code size} x {@code size} center-cropped square. */
    void loadCenterCrop(Context context, int size, Drawable placeholder, ImageView imageView, Uri uri);

    /** Loads a grid thumbnail of {@code uri}. */
    void loadThumbnail(Context context, int size, Drawable placeholder, ImageView imageView, Uri uri);

    /** Loads {@code uri} for the preview screen, fitted inside destWidth x destHeight. */
    void loadPreview(Context context, int destWidth, int destHeight, ImageView imageView, Uri uri);

    /** Loads {@code uri} at high quality, fitted inside destWidth x destHeight. */
    void loadHighQuality(Context context, int destWidth, int destHeight, ImageView imageView, Uri uri);
}

/*
 * Implements ImageLoader on Picasso's shared instance. Square and thumbnail loads are resized and
 * center-cropped behind a placeholder, while preview and high-quality loads fit inside a box at
 * high priority with no placeholder. Every method ignores its Context and loads asynchronously.
 */
package app.image.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import app.image.loader.ImageLoader;

public class PicassoImageLoader implements ImageLoader{
    public PicassoImageLoader() {
    }


    @Override
    public void loadCenterCrop(Context context, int size, Drawable placeholder, ImageView imageView, Uri uri) {
        // Center crop keeps the middle of the image (Gravity.CENTER).
        // No callback is passed, so load success and failure are not reported.
        Picasso.get().load(uri).placeholder(placeholder).resize(size, size).centerCrop().into(imageView);
    }

    @Override
    public void loadThumbnail(Context context, int size, Drawable placeholder, ImageView imageView, Uri uri) {
        // Gives a size × size square; for example, with size 200 a 4000×3000 image is scaled to
        // about 267×200 and then cropped to 200×200.
        loadCenterCrop(context, size, placeholder, imageView, uri);
    }

    @Override
    public void loadPreview(Context context, int destWidth, int destHeight, ImageView imageView, Uri uri) {
        loadHighQuality(context,destWidth,destHeight,imageView,uri);
    }

    /**
     * 高优质原始图
     */
    @Override
    public void loadHighQuality(Context context, int destWidth, int destHeight, ImageView imageView, Uri uri) {
        // centerInside keeps the aspect ratio within the box: a 4000×3000 image with a 1000×1000
        // target ends up 1000×750.
        Picasso.get().load(uri).resize(destWidth, destHeight).priority(Picasso.Priority.HIGH).centerInside().into(imageView);
    }

}

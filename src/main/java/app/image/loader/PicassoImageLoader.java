package app.image.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import app.image.ImageLoader;
import d.c0.a.s;
import d.c0.a.t;

public class PicassoImageLoader implements ImageLoader{
    public PicassoImageLoader() {
    }


    /**
     * size is passed as both width and height, so size 200 asks for a 200 x 200 center-cropped
     * image.
     */
    @Override
    public void loadCenterCrop(Context context, int size, Drawable placeholder, ImageView imageView, Uri uri) {
        Picasso picasso = Picasso.get();
        t requestCreator = new t(picasso, uri, 0);
        if (!requestCreator.d_4) {
            throw new IllegalStateException("Already explicitly declared as no placeholder.");
        }
        requestCreator.e = placeholder;
        requestCreator.b.a(size, size);
        s.b requestBuilder = requestCreator.b;
        if (requestBuilder.g) {
            throw new IllegalStateException("Center crop can not be used after calling centerInside");
        }
        requestBuilder.e = true;
        // Gravity.CENTER
        requestBuilder.f = 17;
        // No callback is passed, so load success and failure are not reported.
        requestCreator.a(imageView, null);
    }

    /**
     * Thumbnails load exactly like center crop; context is not used.
     */
    @Override
    public void loadThumbnail(Context context, int size, Drawable placeholder, ImageView imageView, Uri uri) {
        loadCenterCrop(context, size, placeholder, imageView, uri);
    }

    @Override
    public void loadPreview(Context context, int destWidth, int destHeight, ImageView imageView, Uri uri) {
        // Previews load exactly like high-quality images.
        loadHighQuality(context,destWidth,destHeight,imageView,uri);
    }

    /**
     * 高优质原始图
     */
    @Override
    public void loadHighQuality(Context context, int destWidth, int destHeight, ImageView imageView, Uri uri) {
        Picasso picasso = Picasso.get();
        t requestCreator = new t(picasso, uri, 0);
        // Unlike loadCenterCrop, no placeholder is set, and center inside is used with high
        // priority.
        requestCreator.b.a(destWidth, destHeight);
        Picasso.Priority priority = Picasso.Priority.HIGH;
        s.b requestBuilder = requestCreator.b;
        if (priority == null) {
            throw new IllegalArgumentException("Priority invalid.");
        }
        if (requestBuilder.l != null) {
            throw new IllegalStateException("Priority already set.");
        }
        requestBuilder.l = priority;
        if (requestBuilder.e) {
            throw new IllegalStateException("Center inside can not be used after calling centerCrop");
        }
        requestBuilder.g = true;
        requestCreator.a(imageView, null);
    }

}

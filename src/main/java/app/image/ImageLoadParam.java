package app.image;

import android.content.res.Resources;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.facebook.imagepipeline.request.Postprocessor;

/**
 * What {@link ImageLoader} loads into a Fresco view: the image's address, the size to decode it at and how to
 * draw it (rounding, border, placeholder, overlay). Made with {@link ImageLoadParamBuilder}.
 */
public class ImageLoadParam {

    /** Address of the image: a URL, a content/res URI or a local file path; empty for none. */
    public final String url;
    /** Width to decode at, in pixels (0: see {@link #widthInDP}). */
    public final int width;
    /** Height to decode at, in pixels (0: see {@link #heightInDP}). */
    public final int height;
    /** Width to decode at, in dp, used when {@link #width} is 0. */
    public final int widthInDP;
    /** Height to decode at, in dp, used when {@link #height} is 0. */
    public final int heightInDP;
    /** Whether the image is drawn as a circle. */
    public final boolean circle;
    /** Radius of the rounded corners in pixels (0: square corners); wins over {@link #circle}. */
    public final float cornerRadius;
    /** Width of the border in pixels (0: no border). */
    public final int borderWidth;
    /** Colour of the border. */
    @ColorInt
    public final int borderColor;
    /** Drawable shown until the image is there (0: the view's own). */
    @DrawableRes
    public final int placeholderRes;
    /** Drawable shown when loading fails (0: the view's own). */
    @DrawableRes
    public final int errorResId;
    /** Colour resource laid over the image as a tint mask (0: none). */
    @ColorRes
    public final int maskColor;
    /** Drawable laid over the image (0: none). */
    @DrawableRes
    public final int overlayRes;
    /** Whether the image fades in. */
    public final boolean isFadeIn;
    /** Changes the decoded bitmap before it is shown (blur and the like); null for none. */
    public final Postprocessor postprocessor;
    /** A smaller image shown while this one loads; null for none. */
    public final ImageLoadParam lowResParam;

    /** Takes the values set on {@code builder}. */
    protected ImageLoadParam(ImageLoadParamBuilder builder) {
        url = builder.url;
        width = builder.width;
        height = builder.height;
        widthInDP = builder.widthInDP;
        heightInDP = builder.heightInDP;
        circle = builder.circle;
        cornerRadius = builder.cornerRadius;
        borderWidth = builder.borderWidth;
        borderColor = builder.borderColor;
        placeholderRes = builder.placeholderRes;
        errorResId = builder.errorResId;
        maskColor = builder.maskColor;
        overlayRes = builder.overlayRes;
        isFadeIn = builder.isFadeIn;
        postprocessor = builder.postprocessor;
        lowResParam = builder.lowResParam;
    }

    /** Collects the values of an {@link ImageLoadParam}; set the fields, or chain the setters, then build. */
    public static class ImageLoadParamBuilder {
        /** See {@link ImageLoadParam#url}. */
        public String url = "";
        /** See {@link ImageLoadParam#width}. */
        public int width;
        /** See {@link ImageLoadParam#height}. */
        public int height;
        /** See {@link ImageLoadParam#widthInDP}. */
        public int widthInDP;
        /** See {@link ImageLoadParam#heightInDP}. */
        public int heightInDP;
        /** See {@link ImageLoadParam#circle}. */
        public boolean circle;
        /** See {@link ImageLoadParam#cornerRadius}. */
        public float cornerRadius;
        /** See {@link ImageLoadParam#borderWidth}. */
        public int borderWidth;
        /** See {@link ImageLoadParam#borderColor}. */
        @ColorInt
        public int borderColor;
        /** See {@link ImageLoadParam#placeholderRes}. */
        @DrawableRes
        public int placeholderRes;
        /** See {@link ImageLoadParam#errorResId}. */
        @DrawableRes
        public int errorResId;
        /** See {@link ImageLoadParam#maskColor}. */
        @ColorRes
        public int maskColor;
        /** See {@link ImageLoadParam#overlayRes}. */
        @DrawableRes
        public int overlayRes;
        /** See {@link ImageLoadParam#isFadeIn}. */
        public boolean isFadeIn;
        /** See {@link ImageLoadParam#postprocessor}. */
        public Postprocessor postprocessor;
        /** See {@link ImageLoadParam#lowResParam}. */
        public ImageLoadParam lowResParam;

        /** Sets the image's address (null counts as none). */
        public ImageLoadParamBuilder setUrl(String url) {
            this.url = url == null ? "" : url;
            return this;
        }

        /** Sets the width to decode at, in pixels. */
        public ImageLoadParamBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        /** Sets the height to decode at, in pixels. */
        public ImageLoadParamBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        /** Sets the corner radius in dp (converted with the screen's density). */
        public ImageLoadParamBuilder setCornersRadiusInDP(float radiusInDP) {
            this.cornerRadius = radiusInDP * Resources.getSystem().getDisplayMetrics().density;
            return this;
        }

        /** The param holding the values set so far. */
        public ImageLoadParam build() {
            return new ImageLoadParam(this);
        }

        /** The square size to decode at, in dp (its width). */
        public int getSize() {
            return widthInDP;
        }

        /** Decodes the image at {@code sizeInDP} dp square. */
        public void setSize(int sizeInDP) {
            widthInDP = sizeInDP;
            heightInDP = sizeInDP;
    }

        /** Sets the width in dp. */
        public ImageLoadParamBuilder setWidthInDP(int widthInDP) {
            this.widthInDP = widthInDP;
            return this;
        }

        /** Sets the height in dp. */
        public ImageLoadParamBuilder setHeightInDP(int heightInDP) {
            this.heightInDP = heightInDP;
            return this;
        }

        /** Asks for the avatar border; it is drawn when {@link #borderWidth} is above 0. */
        public boolean withBorder;
    }
}

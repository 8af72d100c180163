package app.image;

/** An image to load by url, with the plain look of {@link ImageLoadParam}. */
public final class ImageParam {

    private ImageParam() {
    }

    /** {@code T} names what the image is for; it takes no part in loading. */
    public static class Builder<T> extends ImageLoadParam.ImageLoadParamBuilder {

        /** When set, nothing shows while the image loads or when it fails: no placeholder, no error image. */
        public boolean transparent;

        @Override
        public ImageLoadParam build() {
            if (transparent) {
                placeholderRes = 0;
                errorResId = 0;
            }
            return super.build();
        }
    }
}

package app.image.param;

/** What to load into an image view: the url and the size to decode it at. */
public class ImageLoadParam {

    public final String url;
    public final int width;
    public final int height;

    ImageLoadParam(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    /** Builds an {@link ImageLoadParam}. */
    public static class ImageLoadParamBuilder {
        private String url;
        private int width;
        private int height;

        public ImageLoadParamBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public ImageLoadParamBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public ImageLoadParamBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public ImageLoadParam build() {
            return new ImageLoadParam(url, width, height);
        }
    }
}

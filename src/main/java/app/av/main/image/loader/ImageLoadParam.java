package app.av.main.image.loader;

/**
 * The image parameters as the family board pages build them: the app's ImageLoadParam builder with a circle flag
 * ({@code isCircle}) and a border switch ({@code hasBorder}: without it no border is drawn).
 */
public final class ImageLoadParam {

    private ImageLoadParam() {
    }

    public static class ImageLoadParamBuilder extends app.image.ImageLoadParam.ImageLoadParamBuilder {
        public boolean isCircle;
        public boolean hasBorder;

        @Override
        public app.image.ImageLoadParam build() {
            circle = isCircle;
            if (!hasBorder) {
                borderWidth = 0;
            }
            return super.build();
        }
    }
}

package app.image;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import app.image.param.ImageLoadParam;

/** Loads images into Fresco views. */
public final class ImageLoader {

    private ImageLoader() {
    }

    /** Shows the image at the param's url in {@code view}, decoded at the param's size when one is given. */
    public static void load(SimpleDraweeView view, ImageLoadParam param) {
        if (param.url == null || param.url.isEmpty()) {
            view.setImageURI((Uri) null);
            return;
        }
        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(param.url));
        if (param.width > 0 && param.height > 0) {
            request.setResizeOptions(new ResizeOptions(param.width, param.height));
        }
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request.build())
                .setOldController(view.getController())
                .build());
    }
}

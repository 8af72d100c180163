package app.ui.binding;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.viewbinding.ViewBinding;

/**
 * The root is itself a SimpleDraweeView, so getRoot() returns an image view, not a container.
 */
public final class SimpleDraweePairBinding implements ViewBinding {
    public final SimpleDraweeView rootView;
    public final SimpleDraweeView imageTwo;

    public SimpleDraweePairBinding(SimpleDraweeView root, SimpleDraweeView imageTwo) {
        this.rootView = root;
        this.imageTwo = imageTwo;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.normevo.aiyu.R;

/**
 * Binding for {@code R.layout.room_simple_seat}: one small seat of a family room (an avatar, or the empty-seat icon).
 */
public final class RoomSimpleSeatBinding implements ViewBinding {
    public final View rootView;

    public final SimpleDraweeView avatar;

    private RoomSimpleSeatBinding(View rootView, SimpleDraweeView avatar) {
        this.rootView = rootView;
        this.avatar = avatar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Binds a view inflated from {@code R.layout.room_simple_seat}. */
    public static RoomSimpleSeatBinding bind(View view) {
        return new RoomSimpleSeatBinding(view, view.findViewById(R.id.avatar));
    }
}

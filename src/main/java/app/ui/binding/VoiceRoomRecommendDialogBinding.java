/*
 * Wraps the recommendation dialog's views. inflate builds the layout and passes it to bind, which
 * finds the avatar, the user's name and line, the invitation text and both buttons by id and keeps
 * them in final fields. Callers that already have the inflated view can call bind directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.normevo.aiyu.R;

/**
 * Binding for {@code R.layout.voice_room_recommend_dialog}: the recommended user's avatar, name and line, the
 * invitation text, and the accept and cancel buttons.
 */
public final class VoiceRoomRecommendDialogBinding implements ViewBinding {
    public final View rootView;

    public final SimpleDraweeView avatar;
    public final TextView name;
    public final TextView userDesc;
    public final TextView desc;
    public final TextView button;
    public final View cancel;

    private VoiceRoomRecommendDialogBinding(View rootView, SimpleDraweeView avatar, TextView name, TextView userDesc,
                                            TextView desc, TextView button, View cancel) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.name = name;
        this.userDesc = userDesc;
        this.desc = desc;
        this.button = button;
        this.cancel = cancel;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Inflates {@code R.layout.voice_room_recommend_dialog} and binds it. */
    public static VoiceRoomRecommendDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, LayoutInflater adds the layout to parent and returns parent
        // rather than the new layout. bind then searches from parent and keeps parent as rootView.
        // With false, the layout's own root is returned and bound.
        View view = inflater.inflate(R.layout.voice_room_recommend_dialog, parent, attachToParent);
        return bind(view);
    }

    /** Binds a view inflated from {@code R.layout.voice_room_recommend_dialog}. */
    public static VoiceRoomRecommendDialogBinding bind(View view) {
        return new VoiceRoomRecommendDialogBinding(view,
                view.findViewById(R.id.avatar),
                view.findViewById(R.id.name),
                view.findViewById(R.id.userDesc),
                view.findViewById(R.id.desc),
                view.findViewById(R.id.button),
                view.findViewById(R.id.cancel));
    }
}

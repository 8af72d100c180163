package app.shared.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.normevo.aiyu.R;

/** The chat room gift sheet's layout (chatroom_gift_dialog); its views are looked up by id where they are used. */
public final class ChatroomGiftDialogBinding implements ViewBinding {

    private final View rootView;

    private ChatroomGiftDialogBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ChatroomGiftDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.chatroom_gift_dialog, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new ChatroomGiftDialogBinding(root);
    }
}

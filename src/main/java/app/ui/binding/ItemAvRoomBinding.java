/*
 * Holds the views of one voice-room list row, looked up once by id when bind is given an already
 * inflated row, so callers reach the background image, name, owner, description and tag views
 * through final fields instead of searching the tree each time. The row's root and the view with
 * id item_root are kept as separate fields, since item_root is found inside the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.normevo.aiyu.R;

/**
 * Binding for {@code R.layout.item_av_room}: one row of the voice-room list.
 */
public final class ItemAvRoomBinding implements ViewBinding {
    public final View rootView;

    public final View itemRoot;
    public final SimpleDraweeView roomBgView;
    public final TextView roomName;
    public final TextView roomOwnerName;
    public final TextView roomDesc;
    public final View roomTagIcon;
    public final TextView roomTagIconText;

    /**
     * Private, so each instance comes from bind, which passes the looked-up views in the order of
     * these parameters.
     */
    private ItemAvRoomBinding(View rootView, View itemRoot, SimpleDraweeView roomBgView, TextView roomName,
                              TextView roomOwnerName, TextView roomDesc, View roomTagIcon, TextView roomTagIconText) {
        this.rootView = rootView;
        this.itemRoot = itemRoot;
        this.roomBgView = roomBgView;
        this.roomName = roomName;
        this.roomOwnerName = roomOwnerName;
        this.roomDesc = roomDesc;
        this.roomTagIcon = roomTagIcon;
        this.roomTagIconText = roomTagIconText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Binds a view inflated from {@code R.layout.item_av_room}. */
    public static ItemAvRoomBinding bind(View view) {
        return new ItemAvRoomBinding(view,
                view.findViewById(R.id.item_root),
                view.findViewById(R.id.room_bg_view),
                view.findViewById(R.id.room_name),
                view.findViewById(R.id.room_owner_name),
                view.findViewById(R.id.room_desc),
                view.findViewById(R.id.room_tag_icon),
                view.findViewById(R.id.room_tag_icon_text));
    }
}

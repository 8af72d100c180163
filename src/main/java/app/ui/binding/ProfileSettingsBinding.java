package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the editable profile views: two emoji inputs, two switches, a tag list, a status text and
 * a save button.
 */
public final class ProfileSettingsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final SimpleDraweeView coverImage;
    public final EmojiEditText nicknameInput;
    public final EmojiEditText signatureInput;
    public final SwitchCompat notifySwitch;
    public final TextView statusText;
    public final RecyclerView tagList;
    public final Button saveButton;
    public final SwitchCompat privacySwitch;

    /**
     * Nickname and signature are both EmojiEditText, and notify and privacy are both SwitchCompat.
     * Swapping either pair compiles silently and wires the wrong view.
     */
    public ProfileSettingsBinding(ConstraintLayout root, SimpleDraweeView cover, EmojiEditText nickname, EmojiEditText signature,
                                  SwitchCompat notify, TextView status, RecyclerView tags, Button save, SwitchCompat privacy) {
        this.rootView = root;
        this.coverImage = cover;
        this.nicknameInput = nickname;
        this.signatureInput = signature;
        this.notifySwitch = notify;
        this.statusText = status;
        this.tagList = tags;
        this.saveButton = save;
        this.privacySwitch = privacy;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

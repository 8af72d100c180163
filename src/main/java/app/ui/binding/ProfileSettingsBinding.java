/*
 * Connects the views of a profile-editing form: a cover image, two emoji-aware edit fields, two
 * switches, a TextView acting as a button, a tag RecyclerView and a submit Button, all under a
 * ConstraintLayout root. The static bind finds each view by id in a given inflated view and passes
 * them to the constructor, which only stores them. getRoot returns the root layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.normevo.aiyu.R;

import androidx.viewbinding.ViewBinding;

public final class ProfileSettingsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final SimpleDraweeView cover;
    public final EmojiEditText editNameText;
    public final EmojiEditText editAnnouncementText;
    public final SwitchCompat freeModeSwitch;
    public final TextView nameRandomButton;
    public final RecyclerView recyclerViewTags;
    public final Button submitButton;
    public final SwitchCompat voiceStatusSwitch;

    /**
     * Parameter names do not match fields: nickname goes to editNameText, signature to
     * editAnnouncementText, notify to freeModeSwitch, status to nameRandomButton, save to
     * submitButton and privacy to voiceStatusSwitch. The two SwitchCompats and two EmojiEditTexts
     * share types, so their order is enforced by position only.
     */
    public ProfileSettingsBinding(ConstraintLayout root, SimpleDraweeView cover, EmojiEditText nickname, EmojiEditText signature,
                                  SwitchCompat notify, TextView status, RecyclerView tags, Button save, SwitchCompat privacy) {
        this.rootView = root;
        this.cover = cover;
        this.editNameText = nickname;
        this.editAnnouncementText = signature;
        this.freeModeSwitch = notify;
        this.nameRandomButton = status;
        this.recyclerViewTags = tags;
        this.submitButton = save;
        this.voiceStatusSwitch = privacy;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Binds a view inflated from {@code R.layout.activity_av_room_profile_edit}. */
    public static ProfileSettingsBinding bind(View view) {
        // The passed view must itself be a ConstraintLayout or the cast throws ClassCastException.
        // Each findViewById result is inferred as the matching constructor parameter type, so a
        // view of another type under an id throws ClassCastException. No result is null-checked,
        // so an id absent from the view leaves that field null instead of failing here.
        return new ProfileSettingsBinding((ConstraintLayout) view,
                view.findViewById(R.id.cover),
                view.findViewById(R.id.edit_name_text),
                view.findViewById(R.id.edit_announcement_text),
                view.findViewById(R.id.free_mode_switch),
                view.findViewById(R.id.name_random_button),
                view.findViewById(R.id.recycler_view_tags),
                view.findViewById(R.id.submit_button),
                view.findViewById(R.id.voice_status_switch));
    }
}

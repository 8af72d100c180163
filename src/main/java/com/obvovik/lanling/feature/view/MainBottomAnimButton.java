package com.obvovik.lanling.feature.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvovik.lanling.R;

/**
 * A button of the main page's bottom bar: an image ({@code item_main_bottom_image}) over a label. A tap checks it
 * and tells its listener; it shows as selected while its page is shown. The message button can show a sender's
 * avatar in place of its image, and goes back to its own picture ({@link #getNormalDrawable()}) when tapped.
 */
public class MainBottomAnimButton extends LinearLayout {

    /** Told when the button is checked or unchecked. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(MainBottomAnimButton buttonView, boolean isChecked);
    }

    private OnCheckedChangeListener onCheckedChangeListener;
    private ImageView bottomImageView;
    private Drawable normalDrawable;
    private boolean normal = true;
    private boolean avatarEnabled = true;

    public MainBottomAnimButton(Context context) {
        super(context);
        init();
    }

    public MainBottomAnimButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setClickable(true);
        setOnClickListener(v -> setChecked(true));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bottomImageView = findViewById(R.id.item_main_bottom_image);
        if (bottomImageView != null) {
            normalDrawable = bottomImageView.getDrawable();
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    /** Checks or unchecks the button and tells the listener (a tap checks it again, re-showing its page). */
    public void setChecked(boolean checked) {
        setSelected(checked);
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    public boolean isChecked() {
        return isSelected();
    }

    /** The button's image view. */
    public ImageView getBottomImageView() {
        return bottomImageView;
    }

    /** The button's own picture, put back when it stops showing an avatar. */
    public Drawable getNormalDrawable() {
        return normalDrawable;
    }

    /** Whether the button shows its own picture rather than an avatar. */
    public boolean isNormal() {
        return normal;
    }

    public void setNormal(boolean normal) {
        this.normal = normal;
    }

    /** Whether an avatar may be shown in place of the picture. */
    public boolean getAvatarEnabled() {
        return avatarEnabled;
    }

    public void setAvatarEnabled(boolean avatarEnabled) {
        this.avatarEnabled = avatarEnabled;
    }
}

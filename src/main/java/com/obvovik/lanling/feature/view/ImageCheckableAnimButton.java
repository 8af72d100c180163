package com.obvovik.lanling.feature.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image of a bottom button: checked while its button is selected (it follows the button's selected state), so
 * a state-list drawable shows the checked or the plain picture.
 */
public class ImageCheckableAnimButton extends AppCompatImageView implements Checkable {

    public ImageCheckableAnimButton(Context context) {
        super(context);
    }

    public ImageCheckableAnimButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        setSelected(checked);
    }

    @Override
    public boolean isChecked() {
        return isSelected();
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }
}

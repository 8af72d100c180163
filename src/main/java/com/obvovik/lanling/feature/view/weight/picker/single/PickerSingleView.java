package com.obvovik.lanling.feature.view.weight.picker.single;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import app.picker.model.PickerItem;

/**
 * A wheel over a list of {@link PickerItem}s ({@link #dataList}), showing their texts; the wheel's values count
 * from 1 (value i + 1 is dataList[i]), and {@link #selectedModel} follows the wheel.
 */
public class PickerSingleView extends FrameLayout {

    public final NumberPicker numberPicker;
    public List<PickerItem> dataList = new ArrayList<>();
    public PickerItem selectedModel;

    public PickerSingleView(Context context) {
        this(context, null);
    }

    public PickerSingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        numberPicker = new NumberPicker(context);
        numberPicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setOnValueChangedListener((picker, oldValue, newValue) -> {
            if (newValue >= 1 && newValue <= dataList.size()) {
                selectedModel = dataList.get(newValue - 1);
            }
        });
        addView(numberPicker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** The chosen item (null while the list is empty). */
    public PickerItem getModel() {
        return selectedModel;
    }
}

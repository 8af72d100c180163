/*
 * Wraps a PickerSingleView in a bottom-sheet dialog for choosing one PickerItem. The constructor
 * inflates the content and wires its buttons: cancel only dismisses, and OK passes the picker's
 * current model to onPickListener, if set, before dismissing. show() builds the dialog on its
 * first call and reuses it later. selectByText moves the picker to an entry by its display text,
 * and both methods return this for chaining.
 */
package app.picker.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.normevo.aiyu.R;
import com.obvovik.lanling.feature.view.weight.picker.single.PickerSingleView;

import app.picker.model.PickerItem;
import common.util.ViewUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * 通用单项选择器
 */
public class PickerSingleDialog {

    public Context context;

    public TextView cancelView;
    public TextView okView;
    public PickerSingleView pickerView;

    public BottomSheetDialog dialog;

    public PickerSingleDialog.OnPickListener onPickListener;


    public View contentView;

    public PickerSingleDialog(Context context) {
        this.context = context;

        // With a non-null root, inflate attaches the layout to that new FrameLayout and returns
        // the FrameLayout, so contentView is the wrapper, and findViewById still finds the
        // children inside it.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_picker_single, new FrameLayout(this.context));
        cancelView = contentView.findViewById(R.id.cancel);
        okView = contentView.findViewById(R.id.ok);
        pickerView = contentView.findViewById(R.id.picker_view);

        // dialog is assigned only in show(), so both handlers depend on show() having run first.
        cancelView.setOnClickListener(v -> {
            dialog.dismiss();
        });

        okView.setOnClickListener(v -> {
            if (onPickListener != null) {
                onPickListener.onPick(pickerView.getModel());
            }
            dialog.dismiss();
        });
    }

    /**
     * 展示
     */
    public PickerSingleDialog show() {
        if (dialog == null) {

            // Without a context or content view, it returns without creating or showing a dialog,
            // and dialog stays null.
            if (context == null || contentView == null) {
                return this;
            }

            dialog = new BottomSheetDialog(context, 0);
            dialog.setContentView(contentView);
            dialog.show();

        } else {
            dialog.show();
        }

        return this;
    }


    public interface OnPickListener {
        void onPick(PickerItem item);
    }

    /**
     * 选中指定值
     */
    public PickerSingleDialog selectByText(String text) {
        // Empty text or an empty data list leaves the selection unchanged. The picker's value is
        // the list index plus one, so a match at index 2 sets value 3. There is no break, so with
        // duplicate texts the last match wins. Any exception is printed and swallowed.
        try {
            if (!TextUtils.isEmpty(text) && !ViewUtils.isEmpty(pickerView.dataList)) {
                for (int i = 0; i < pickerView.dataList.size(); i++) {
                    if (TextUtils.equals(pickerView.dataList.get(i).text, text)) {
                        pickerView.numberPicker.setValue(i + 1);
                        pickerView.selectedModel = pickerView.dataList.get(i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  this;
    }




}

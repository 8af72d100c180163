// Stands in for gongw's VerifyCodeView (not served): a code entry field that reports once all its digits are filled.
package com.github.gongw;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** A digit field of {@link #getLength()} digits (4 unless set); the listener hears the code once it is full. */
public class VerifyCodeView extends AppCompatEditText {

    /** Hears the code once every digit is filled. */
    public interface OnAllFilledListener {
        void onAllFilled(String text);
    }

    private int length = 4;
    private OnAllFilledListener listener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null && s.length() == length) {
                    listener.onAllFilled(s.toString());
                }
            }
        });
    }

    public void setOnAllFilledListener(OnAllFilledListener listener) {
        this.listener = listener;
    }

    public int getLength() {
        return length;
    }
}

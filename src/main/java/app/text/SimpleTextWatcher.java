package app.text;

import android.text.Editable;
import android.text.TextWatcher;

/** A TextWatcher with empty bodies: subclasses override only what they need. */
public class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

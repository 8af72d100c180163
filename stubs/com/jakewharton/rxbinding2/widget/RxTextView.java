// Stands in for com.jakewharton.rxbinding2.widget.RxTextView (RxBinding2; its AAR needs an RxAndroid jar Maven Central doesn't serve): a TextView's text changes as an Observable.
package com.jakewharton.rxbinding2.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import io.reactivex.Observable;

public final class RxTextView {

    private RxTextView() {
    }

    /** The view's current text at once, then its text after every change; the watcher goes when disposed. */
    public static Observable<CharSequence> textChanges(TextView view) {
        return Observable.create(emitter -> {
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(s);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            view.addTextChangedListener(watcher);
            emitter.setCancellable(() -> view.removeTextChangedListener(watcher));
            emitter.onNext(view.getText());
        });
    }
}

// Stands in for androidx.emoji.widget.EmojiEditText (androidx.emoji:emoji-appcompat, not served); emoji2's helper does the work.
package androidx.emoji.widget;

import android.content.Context;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.emoji2.viewsintegration.EmojiEditTextHelper;

/** An AppCompat edit text that edits emoji through EmojiCompat once EmojiCompat is set up. */
public class EmojiEditText extends AppCompatEditText {
    private EmojiEditTextHelper helper;

    public EmojiEditText(Context context) {
        super(context);
        init();
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        super.setKeyListener(getHelper().getKeyListener(getKeyListener()));
    }

    @Override
    public void setKeyListener(KeyListener keyListener) {
        super.setKeyListener(keyListener == null ? null : getHelper().getKeyListener(keyListener));
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        return connection == null ? null : getHelper().onCreateInputConnection(connection, outAttrs);
    }

    private EmojiEditTextHelper getHelper() {
        // Called from the super constructor (setKeyListener) before the field is set.
        if (helper == null) {
            helper = new EmojiEditTextHelper(this, false);
        }
        return helper;
    }
}

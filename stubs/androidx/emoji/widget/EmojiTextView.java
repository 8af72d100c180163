// Stands in for androidx.emoji.widget.EmojiTextView (androidx.emoji:emoji-appcompat, not served); emoji2's helper does the work.
package androidx.emoji.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji2.viewsintegration.EmojiTextViewHelper;

/** An AppCompat text view that shows emoji through EmojiCompat once EmojiCompat is set up. */
public class EmojiTextView extends AppCompatTextView {
    private EmojiTextViewHelper helper;

    public EmojiTextView(Context context) {
        super(context);
        init();
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getHelper().updateTransformationMethod();
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        super.setFilters(getHelper().getFilters(filters));
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
        getHelper().setAllCaps(allCaps);
    }

    private EmojiTextViewHelper getHelper() {
        // Called from the super constructor (setFilters) before the field is set.
        if (helper == null) {
            helper = new EmojiTextViewHelper(this, false);
        }
        return helper;
    }
}

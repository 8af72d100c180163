package app.text;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/** Puts app text (HTML, links) into TextViews. */
public final class EmojiTextHelper {

    private EmojiTextHelper() {
    }

    /**
     * Shows {@code html} in {@code textView} with working links; a non-zero {@code linkColor} colours the links
     * (0 keeps the TextView's link colour).
     */
    public static void setHtml(TextView textView, String html, @ColorRes int linkColor) {
        Spanned spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        SpannableString text = new SpannableString(spanned);
        if (linkColor != 0) {
            final int color = ContextCompat.getColor(textView.getContext(), linkColor);
            for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
                int start = text.getSpanStart(span);
                int end = text.getSpanEnd(span);
                text.removeSpan(span);
                text.setSpan(new URLSpan(span.getURL()) {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(color);
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** {@code text} from {@code start} on with its emoji drawn by EmojiCompat once that has loaded; else as it is. */
    public static CharSequence process(CharSequence text, int start) {
        if (androidx.emoji2.text.EmojiCompat.isConfigured()
                && androidx.emoji2.text.EmojiCompat.get().getLoadState() == androidx.emoji2.text.EmojiCompat.LOAD_STATE_SUCCEEDED) {
            return androidx.emoji2.text.EmojiCompat.get().process(text, start, text.length());
        }
        return text;
    }
}

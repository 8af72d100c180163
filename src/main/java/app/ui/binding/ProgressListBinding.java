/*
 * Holds three TextViews, an emoji text view, a ProgressBar, a RecyclerView and an emoji edit field
 * under a ConstraintLayout root, each stored unchanged; getRoot returns the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiEditText;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ProgressListBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;
    /**
     * emojiText is a display-only EmojiTextView while emojiInput is an editable EmojiEditText;
     * read entered text from emojiInput.
     */
    public final EmojiTextView emojiText;
    public final ProgressBar progressBar;
    public final RecyclerView listView;
    public final EmojiEditText emojiInput;

    /**
     * textOne, textTwo and textThree are consecutive TextViews, so reordering them compiles but
     * stores each in the wrong field; no argument is null-checked.
     */
    public ProgressListBinding(ConstraintLayout root, TextView textOne, TextView textTwo, TextView textThree,
                               EmojiTextView emojiText, ProgressBar progressBar, RecyclerView listView,
                               EmojiEditText emojiInput) {
        this.rootView = root;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.emojiText = emojiText;
        this.progressBar = progressBar;
        this.listView = listView;
        this.emojiInput = emojiInput;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

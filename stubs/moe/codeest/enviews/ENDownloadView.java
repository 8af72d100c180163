// Stands in for moe.codeest.enviews.ENDownloadView (ENViews, not served): the players' loading indicator.
package moe.codeest.enviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A loading indicator (a spinning progress bar) with ENDownloadView's states: 0 before it starts, 1 while loading.
 * {@code b()} starts it, {@code a()} resets it (the library's obfuscated start() and reset()).
 */
public class ENDownloadView extends ProgressBar {

    private int currentState;

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public int getCurrentState() {
        return currentState;
    }

    /** Starts the loading animation. */
    public void b() {
        currentState = 1;
    }

    /** Back to the state before loading. */
    public void a() {
        currentState = 0;
    }
}

package app.client.core.feature.widget.menu;

import android.content.Context;

/**
 * One entry of a user panel's action menu (invite to a seat, put out of the room, ...): a title to show and what
 * happens when it is chosen.
 */
public abstract class ActionItem {

    protected final Context mContext;

    public ActionItem(Context context) {
        mContext = context;
    }

    /** The text of the menu entry. */
    public abstract CharSequence getTitle();

    /** Runs the action; called when the entry is chosen. */
    public abstract void onClick();
}

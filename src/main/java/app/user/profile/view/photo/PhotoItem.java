package app.user.profile.view.photo;

import app.ui.list.ViewTyped;

/** One photo of the user's album: its URL is its key, the value saved to the server in album order. */
public class PhotoItem implements ViewTyped {

    /** The photo's URL. */
    public final String key;

    public PhotoItem(String url) {
        key = url;
    }

    /** The photo's URL, as saved to the server. */
    public String getItemKey() {
        return key;
    }

    @Override
    public int getViewType() {
        return 0;
    }
}

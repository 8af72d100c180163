package analytics.core;

import android.os.Handler;

/** What asks a WebView for its analytics info: the handler the info is sent back to. */
public class WebHost {
    public final Handler handler;

    public WebHost(Handler handler) {
        this.handler = handler;
    }
}

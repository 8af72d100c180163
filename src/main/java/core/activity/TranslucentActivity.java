package core.activity;

import app.base.BaseActivity;

/** An activity drawn under a transparent status bar; views laid over its top keep clear of the bar. */
public class TranslucentActivity extends BaseActivity {

    /** Whether the page runs under the status bar (set by the screen before its view is shown). */
    public boolean isTranslucent;
}

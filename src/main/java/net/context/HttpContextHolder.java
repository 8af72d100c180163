/*
 * A lazily created, synchronized singleton. init keeps the passed Context's application Context,
 * so holding it never pins an Activity.
 */
package net.context;

import android.content.Context;

/**
 * Holds the application Context for the HTTP layer.
 */
public class HttpContextHolder {

    private static HttpContextHolder instance;

    public Context context;

    public static synchronized HttpContextHolder getInstance() {
        if (instance == null) {
            instance = new HttpContextHolder();
        }
        return instance;
    }

    /**
     * context stays null until this is called.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}

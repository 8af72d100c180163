package app.data;

import android.content.Context;

/**
 * A data source that is started with the app's Context (AppDataSource joins it with {@link Stoppable}).
 */
public interface Startable {
    void start(Context context);
}

package app.data;

import android.content.Context;

/**
 * A data source that is stopped with the app's Context (AppDataSource joins it with {@link Startable}).
 */
public interface Stoppable {
    void stop(Context context);
}

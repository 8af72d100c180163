package app.main.base.component;

/**
 * Told of Application.onTrimMemory levels.
 */
public interface TrimMemoryListener {
    void onTrimMemory(int level);
}

package analytics.core;

/**
 * Makes one instance of T on the first {@link #get} (from the arguments given then) and hands out that same
 * instance afterwards.
 */
public abstract class SingletonFactory<T> {

    private volatile T instance;

    /** Makes the instance from the arguments of the first {@link #get}. */
    public abstract T create(Object... args);

    /** The one instance, made on the first call. */
    public T get(Object... args) {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = create(args);
                }
            }
        }
        return instance;
    }
}

/*
 * Single shared instance of the d.m.a.g.e interface whose a(int, String) ignores every level and
 * message.
 */
package app.init;

public final class NoOpLogger implements d.m.a.g.e {

    private NoOpLogger() {
    }

    public static final NoOpLogger INSTANCE = new NoOpLogger();

    @Override
    public final void a(int level, String s) {
        // do nothing
    }
}

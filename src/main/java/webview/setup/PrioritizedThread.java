package webview.setup;

public final class PrioritizedThread extends SetupThreadBase {
    public PrioritizedThread(Integer priority,Boolean createThread) {
        super(priority,createThread);
    }

    // No task body of its own; only carries the registered callbacks.
    @Override
    public final void run() {
    }
}

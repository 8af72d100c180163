package app.task;

/**
 * A task in three steps: {@link #onPreExecute}, the work in {@link #doInBackground}, then {@link #onPostExecute}
 * told whether it was cancelled. {@link #run} runs all three on the calling thread.
 */
public abstract class BackgroundTask implements Runnable {

    private volatile boolean cancelled;

    public void onPreExecute() {
    }

    public abstract void doInBackground();

    public void onPostExecute(boolean isCancelled) {
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        onPreExecute();
        if (!cancelled) {
            doInBackground();
        }
        onPostExecute(cancelled);
    }
}

/*
 * Receives a download's start, per-chunk progress, and final status code.
 */
package app.download;

public interface DownloadListener {

    void onPrepare();

    void onProgress(double percent, int current, int total);

    void onComplete(boolean success, int errorCode);
}

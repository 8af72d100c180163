/*
 * Downloads one URL to a file path as a background task, reporting to an optional DownloadListener
 * and recording the outcome in status. onPreExecute calls onPrepare, doInBackground does the
 * transfer and sets status, and onPostExecute hands status to onComplete, so status must be
 * settled before onPostExecute runs. An existing file whose length equals the server's content
 * length is kept unless force is set.
 */
package app.download;

import android.webkit.URLUtil;

import app.task.BackgroundTask;
import core.io.file.CollectionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends BackgroundTask {
    public String url;

    public String path;
    public DownloadListener listener;
    public boolean force;
    /**
     * Outcome code read by onPostExecute: 1 by default and after a complete or skipped download, 2
     * for a non-network URL, 3 for a parent folder that can't be created, a null stream, a size
     * mismatch or any exception, 4 when free space is below the content length.
     */
    public int status = 1;

    public DownloadTask(DownloadListener listener, String url, String path, boolean force) {
        this.listener = listener;
        this.url = url;
        this.path = path;
        this.force = force;
    }

    @Override
    public void onPreExecute() {
        if (listener != null) {
            listener.onPrepare();
        }
    }

    @Override
    public void doInBackground() {
        // 检查 URL 是否是可用的下载链接
        if (!URLUtil.isNetworkUrl(url)) {
            status = 2;
            return;
        }
        int total = 0;
        int downloaded = 0;
        try {
            URL u = new URL(url);
            HttpURLConnection urlConnection = (HttpURLConnection) u.openConnection();
            urlConnection.setConnectTimeout(30000);
            urlConnection.connect();
            InputStream inputStream;
            // getContentLength returns -1 when the server sends no length; then the reuse check
            // below never matches and the final size check is skipped.
            total = urlConnection.getContentLength();
            File outputFile = new File(path);
            if (outputFile.exists() && total == outputFile.length() && !force) {
                status = 1;
                urlConnection.disconnect();
                return;
            }
            if (outputFile.exists()) {
                outputFile.delete();
            }
            File file = outputFile.getParentFile();
            // If the parent folder is missing and cannot be created, the task ends with status 3
            // before any bytes are read.
            if (!file.exists() && !file.mkdirs()) {
                status = 3;
                urlConnection.disconnect();
                return;
            }
            // 剩余空间不足
            if (CollectionUtils.getAvailableBytes(file) < total) {
                status = 4;
                urlConnection.disconnect();
                return;
            }
            inputStream = urlConnection.getInputStream();
            if (inputStream == null) {
                status = 3;
                urlConnection.disconnect();
                return;
            }
            // 开始下载
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(outputFile);
                byte[] buffer = new byte[409200];
                int byteRead;
                // The cancel check runs before each read, so cancelling stops the transfer after
                // at most one more buffer is written.
                while (!isCancelled() && (byteRead = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, byteRead);
                    downloaded += byteRead;
                    // Percent of bytes so far, e.g. 400 of 1000 gives 40.0; with an unknown length
                    // it stays 0.
                    double progress = total > 0 ? downloaded * 100f / total : 0;
                    if (!isCancelled() && listener != null) {
                        listener.onProgress(progress, downloaded, total);
                    }
                }
            } finally {
                //关闭打开的流
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            urlConnection.disconnect();
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
            status = 3;
            return;
        }
        if (isCancelled()) {
            return;
        } else {
            // A known length that differs from the bytes written, such as a connection ending
            // after 600 of 1000, becomes status 3, and the partial file stays on disk.
            if (total >= 0 && downloaded != total) {
                status = 3;
            } else {
                // 更改文件权限为666
                File downloadedFile = new File(this.path);
                downloadedFile.setReadable(true, false);
                downloadedFile.setWritable(true, false);
                status = 1;
            }

        }
    }

    @Override
    public void onPostExecute(boolean isCancelled) {
        if (listener != null) {
            listener.onComplete(isCancelled, status);
        }
    }
}

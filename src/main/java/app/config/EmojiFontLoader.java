/*
 * Supplies EmojiCompat with an emoji font fetched over HTTP. The config registers ContextProvider
 * as its metadata loader, and its load method starts a named background thread that runs
 * FontLoadTask. That task either reuses a stored cp.ttf or calls loadFont. loadFont downloads the
 * font, writes one copy to storage and keeps another in memory, then builds a MetadataRepo from
 * the saved typeface and the in-memory bytes. It reports the result through the callback.
 */
package app.config;

import android.content.Context;
import android.graphics.Typeface;

import app.net.HttpClientHolder;
import app.io.CollectionUtils;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;

import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;


public class EmojiFontLoader extends EmojiCompat.Config {
    public EmojiFontLoader(Context context) {
        super(new ContextProvider(context));
    }

    /**
     * Makes blocking network calls, so it must run off the main thread. A network failure reports
     * onFailed and returns. An error from getStorageDir or the file write is thrown to the caller
     * after the finally block closes both bodies.
     */
    public static void loadFont(Context context, EmojiCompat.MetadataRepoLoaderCallback callback) throws Exception {
        Request.Builder builder = new Request.Builder();
        builder.url("https://cdn.example/res/NotoColorEmojiCompat.ttf");
        Request request = builder.build();
        Response emmojiResponse = null;
        Response fontResponse = null;
        try {
            emmojiResponse = HttpClientHolder.client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
            callback.onFailed(e);
            return;
        }
        try {
            // Runs the same request a second time. This response's body is streamed to disk, while
            // the first response's body is read into memory below.
            fontResponse = HttpClientHolder.client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
            callback.onFailed(e);
            // The first call already succeeded, and the finally block below is not reached from
            // here, so its body is closed before returning.
            emmojiResponse.body().close();
            return;
        }

        try {
            String path = CollectionUtils.getStorageDir(context, false);
            File dest = new File(path, "cp.ttf");
            try (BufferedSink sink = Okio.buffer(Okio.sink(dest))) {
                sink.writeAll(fontResponse.body().source());
            }
            // Wraps the whole first body in a heap buffer. duplicate() then gives MetadataRepo its
            // own position and limit over the same bytes.
            ByteBuffer buffer = ByteBuffer.wrap(emmojiResponse.body().bytes());
            try {
                Typeface typeface = Typeface.createFromFile(dest);
                // Read the emoji metadata list from the downloaded font bytes
                MetadataRepo typefaceStore = MetadataRepo.create(typeface, buffer.duplicate());
                callback.onLoaded(typefaceStore);
            } catch (Throwable e) {
                e.printStackTrace();
                callback.onFailed(e);
            }
        } finally {
            emmojiResponse.body().close();
            fontResponse.body().close();
        }

    }

    public static class ContextProvider implements EmojiCompat.MetadataRepoLoader {
        public final Context context;

        public ContextProvider(Context context) {
            // Keeps the application context, so the loader never holds on to an Activity.
            this.context = context.getApplicationContext();
        }

        /** Loads the emoji font off the main thread; the callback hears the result. */
        @Override
        public void load(EmojiCompat.MetadataRepoLoaderCallback callback) {
            new Thread(new FontLoadTask(this, callback), "emoji-font").start();
        }
    }
}

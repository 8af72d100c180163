package app.config;

import android.content.Context;
import android.graphics.Typeface;

import app.net.HttpClientHolder;
import app.io.CollectionUtils;

import d1.b0;
import d1.f0;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import s0.m.a.e;
import s0.m.a.i;

/**
 * The provider keeps only the application context, so a passed Activity is never retained.
 */
public class EmojiFontLoader extends s0.m.a.a.c {
    public EmojiFontLoader(Context context) {
        super(new ContextProvider(context));
    }

    /**
     * Fetches the font, writes it to cp.ttf in the storage directory, then builds the typeface and
     * emoji metadata. Failures while building reach callback.a, and both response bodies are
     * closed afterwards.
     */
    public static void loadFont(Context context, s0.m.a.a.g callback) throws Exception {
        b0.a builder = new b0.a();
        builder.b("https://cdn.example/res/NotoColorEmojiCompat.ttf");
        b0 request = builder.a();
        f0 emmojiResponse = null;
        f0 fontResponse = null;
        try {
            emmojiResponse = HttpClientHolder.client.newCall(request).c();
        } catch (IOException e) {
            e.printStackTrace();
            callback.a(e);
        }
        try {
            fontResponse = HttpClientHolder.client.newCall(request).c();
        } catch (IOException e) {
            e.printStackTrace();
            callback.a(e);
        }

        String path = CollectionUtils.getStorageDir(context, false);
        File dest = new File(path, "cp.ttf");
        // The file has to be fully written first, because Typeface.createFromFile reads it from
        // disk.
        y0.y.b.a(y0.y.b.a(dest)).a(fontResponse.h.source());
        ByteBuffer buffer = ByteBuffer.wrap(emmojiResponse.h.bytes());
        try {
            Typeface typeface = Typeface.createFromFile(dest);
            // Read the emoji metadata list from the downloaded font bytes
            ByteBuffer metaBuffer = buffer.duplicate();
            ((Buffer) metaBuffer).position((int) r0.a.a.a.a.a(new e(metaBuffer)).a);
            s0.z.a.a.b meta = s0.z.a.a.b.a(metaBuffer);
            i typefaceStore = new i(typeface, meta);
            callback.a(typefaceStore);
        } catch (Throwable e) {
            e.printStackTrace();
            callback.a(e);
        }
        emmojiResponse.h.close();
        fontResponse.h.close();

    }

    public static class ContextProvider implements s0.m.a.a.f {
        public final Context context;

        public ContextProvider(Context context) {
            // The application context lives as long as the process, so holding it here cannot keep
            // an Activity alive.
            this.context = context.getApplicationContext();
        }
    }
}

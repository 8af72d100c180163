// Stands in for com.opensource.svgaplayer.SVGAParser (SVGAPlayer, not served): loads SVGA files from a stream, a URL or the assets, keeping their bytes (no decoding).
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Loads SVGA files; each load ends in the callback with an {@link SVGAVideoEntity} holding the file's bytes. */
public class SVGAParser {

    /** Told how a load ended. */
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private static final SVGAParser shared = new SVGAParser();

    private Context context;

    public static SVGAParser shareParser() {
        return shared;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback,
                                      boolean closeInputStream) {
        try {
            byte[] bytes = readAll(inputStream);
            if (closeInputStream) {
                inputStream.close();
            }
            callback.onComplete(new SVGAVideoEntity(bytes));
        } catch (IOException e) {
            callback.onError();
        }
    }

    public void decodeFromURL(final URL url, final ParseCompletion callback) {
        new Thread(() -> {
            try (InputStream in = url.openStream()) {
                callback.onComplete(new SVGAVideoEntity(readAll(in)));
            } catch (IOException e) {
                callback.onError();
            }
        }, "svga-download").start();
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        if (context == null) {
            callback.onError();
            return;
        }
        try {
            decodeFromInputStream(context.getAssets().open(name), name, callback, true);
        } catch (IOException e) {
            callback.onError();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

// Stands in for com.opensource.svgaplayer.SVGACache (SVGAPlayer, not served): where loaded SVGA files are cached, under the app's cache folder.
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.File;

/** The SVGA file cache: a folder under the app's cache folder, made by {@link #onCreate}. */
public final class SVGACache {

    private static File cacheDir;

    private SVGACache() {
    }

    public static void onCreate(Context context) {
        cacheDir = new File(context.getCacheDir(), "svga");
        cacheDir.mkdirs();
    }
}

// Stand-in for FaceUnity's licence pack and bundle loader helpers (not served): there is no licence here, and bundles load from assets.
package com.faceunity.utils;

import android.content.Context;

import com.faceunity.wrapper.faceunity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BundleUtils {

    private BundleUtils() {
    }

    /** The licence pack: none in this build. */
    public static byte[] authPack() {
        return new byte[0];
    }

    /** Reads the asset bundle at {@code path} and loads it as an AI model of {@code type}; false when it can't. */
    public static boolean loadAiModel(Context context, String path, int type) {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return faceunity.fuLoadAIModelFromPackage(out.toByteArray(), type) == 1;
        } catch (IOException e) {
            return false;
        }
    }
}

// Stand-in for FaceUnity's FURenderer helper (not served): whether the Nama library is set up.
package com.faceunity;

public final class FURenderer {

    public static boolean isLibInit;

    private FURenderer() {
    }
}

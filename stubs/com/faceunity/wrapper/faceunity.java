// Stand-in for FaceUnity Nama's native wrapper (not served; it needs its native library and a licence): no beauty runs; setup succeeds only with a non-empty auth pack.
package com.faceunity.wrapper;

public final class faceunity {

    private static boolean libraryInit;
    private static int logLevel;

    private faceunity() {
    }

    public static void fuCreateEGLContext() {
    }

    public static void fuReleaseEGLContext() {
    }

    public static void fuSetLogLevel(int level) {
        logLevel = level;
    }

    public static String fuGetVersion() {
        return "stand-in";
    }

    /** Sets the library up with the licence in {@code authPack}; an empty licence leaves it off. */
    public static int fuSetup(byte[] data, byte[] authPack) {
        libraryInit = authPack != null && authPack.length > 0;
        return libraryInit ? 1 : 0;
    }

    public static int fuIsLibraryInit() {
        return libraryInit ? 1 : 0;
    }

    /** Loads an AI model bundle; works only once the library is set up. */
    public static int fuLoadAIModelFromPackage(byte[] data, int type) {
        return libraryInit && data != null && data.length > 0 ? 1 : 0;
    }

    /**
     * Renders the items onto a frame given as bytes and texture; with no library here nothing is drawn and the
     * input texture comes back.
     */
    public static int fuDualInputToTexture(byte[] image, int textureId, int flags, int width, int height, int frameId,
                                           int[] items) {
        return textureId;
    }
}

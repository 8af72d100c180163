// Stand-in for the app's fork of Matisse (zhihu image picker; not served): where camera pictures are written.
package com.obvovik.media.matisse.internal.entity;

/** Camera capture: into public or app-private pictures, shared through the FileProvider {@code authority}. */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}

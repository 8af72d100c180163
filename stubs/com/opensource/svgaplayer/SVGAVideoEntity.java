// Stands in for com.opensource.svgaplayer.SVGAVideoEntity (SVGAPlayer, not served): a loaded SVGA file, kept as its bytes (not decoded).
package com.opensource.svgaplayer;

/** One SVGA animation as loaded; the stand-in keeps the file's bytes and does not decode its frames. */
public class SVGAVideoEntity {
    public final byte[] bytes;

    public SVGAVideoEntity(byte[] bytes) {
        this.bytes = bytes;
    }
}

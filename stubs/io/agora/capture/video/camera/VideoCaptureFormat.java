// Stand-in for Agora video-capture's VideoCaptureFormat (not served): a frame's size and texture format.
package io.agora.capture.video.camera;

public class VideoCaptureFormat {

    private final int width;
    private final int height;
    private int texFormat;

    public VideoCaptureFormat(int width, int height, int texFormat) {
        this.width = width;
        this.height = height;
        this.texFormat = texFormat;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTexFormat() {
        return texFormat;
    }

    public void setTexFormat(int texFormat) {
        this.texFormat = texFormat;
    }
}

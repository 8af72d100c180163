// Stand-in for Agora video-capture's VideoCaptureFrame (not served): one camera frame, as bytes and as a GL texture.
package io.agora.capture.video.camera;

public class VideoCaptureFrame {

    public byte[] image;
    public int textureId;
    public VideoCaptureFormat format;

    public VideoCaptureFrame(VideoCaptureFormat format, byte[] image, int textureId) {
        this.format = format;
        this.image = image;
        this.textureId = textureId;
    }
}

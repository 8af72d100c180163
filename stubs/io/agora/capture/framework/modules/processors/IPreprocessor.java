// Stand-in for Agora video-capture's frame preprocessor interface (not served).
package io.agora.capture.framework.modules.processors;

import io.agora.capture.framework.modules.channels.VideoChannel;
import io.agora.capture.video.camera.VideoCaptureFrame;

/** Works on each captured camera frame before it is sent; by default frames pass through unchanged. */
public interface IPreprocessor {

    /** Turns the processing on or off. */
    default void enablePreProcess(boolean enabled) {
    }

    /** Sets the processor up, on the capture thread, before the first frame. */
    default void initPreprocessor() {
    }

    /** The frame to send in place of {@code frame}. */
    default VideoCaptureFrame onPreProcessFrame(VideoCaptureFrame frame, VideoChannel.ChannelContext context) {
        return frame;
    }

    /** Releases what {@link #initPreprocessor} set up. */
    default void releasePreprocessor(VideoChannel.ChannelContext context) {
    }
}

// Stand-in for Agora video-capture's VideoChannel (not served): the channel frames flow through.
package io.agora.capture.framework.modules.channels;

/** A capture channel. */
public class VideoChannel {

    /** What a channel hands its processors with each frame. */
    public static class ChannelContext {
    }
}

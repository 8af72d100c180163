// Stand-in for Agora RTM's RtmImageMessage (io.agora.rtm; not served): an image message (the app ignores them).
package io.agora.rtm;

public class RtmImageMessage extends RtmMessage {
}

// Stand-in for Agora RTM's RtmFileMessage (io.agora.rtm; not served): a file message (the app ignores them).
package io.agora.rtm;

public class RtmFileMessage extends RtmMessage {
}

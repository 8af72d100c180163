// Stand-in for Agora RTM's RtmChannelListener (io.agora.rtm; not served): what a joined channel reports.
package io.agora.rtm;

import java.util.List;

public interface RtmChannelListener {
    void onMemberCountUpdated(int memberCount);

    void onAttributesUpdated(List<RtmChannelAttribute> attributes);

    void onMessageReceived(RtmMessage message, RtmChannelMember member);

    void onImageMessageReceived(RtmImageMessage imageMessage, RtmChannelMember member);

    void onFileMessageReceived(RtmFileMessage fileMessage, RtmChannelMember member);

    void onMemberJoined(RtmChannelMember member);

    void onMemberLeft(RtmChannelMember member);
}

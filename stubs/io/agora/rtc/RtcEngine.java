// Stand-in for Agora RTC's RtcEngine (io.agora.rtc; device audio/video, native): keeps its settings, sends and plays nothing.
package io.agora.rtc;

public class RtcEngine {

    private boolean frontCamera = true;
    private boolean videoEnabled;
    private boolean localAudioMuted;
    private String channelId;

    /** Switches between the front and the back camera. */
    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int disableVideo() {
        videoEnabled = false;
        return 0;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        channelId = channelName;
        return 0;
    }

    public int leaveChannel() {
        channelId = null;
        return 0;
    }

    public String getChannelId() {
        return channelId;
    }


    /** Sets the user's role in a live channel: 1 broadcaster (may speak), 2 audience; returns 0. */
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private int volumeIndicationInterval;

    /** Sets the local user's role: broadcaster (speaks) or audience (only listens). */
    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    public int getClientRole() {
        return clientRole;
    }

    /** Turns volume reports on every {@code interval} ms (0 or less turns them off). */
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        volumeIndicationInterval = interval;
        return 0;
    }

    public int getVolumeIndicationInterval() {
        return volumeIndicationInterval;
    }

    private int channelProfile;

    /** Sets the channel profile: 0 communication, 1 live broadcasting. */
    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int getChannelProfile() {
        return channelProfile;
    }

    private int playbackSignalVolume = 100;

    /** Sets the volume (0-400, 100 unchanged) at which remote users are played; 0 on success. */
    public int adjustPlaybackSignalVolume(int volume) {
        playbackSignalVolume = volume;
        return 0;
    }
}

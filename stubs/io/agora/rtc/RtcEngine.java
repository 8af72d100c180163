// Stand-in for Agora RTC's RtcEngine (io.agora.rtc; device audio/video, native): keeps its settings, sends and plays nothing.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The engine of one client. No audio flows; with volume reports on, its handler hears every interval (on the main
 * thread) who speaks in its channel: each engine of this process in the same channel as a broadcaster whose
 * microphone is open (uid 0 for itself), at the level an open microphone reports.
 */
public class RtcEngine {

    /** The level an open broadcaster's microphone reports (the SDK's scale is 0-255). */
    static final int OPEN_MIC_VOLUME = 200;
    /** The engines of this process that are in a channel. */
    private static final List<RtcEngine> joined = new CopyOnWriteArrayList<>();

    private IRtcEngineEventHandler handler;
    private int uid;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final Runnable volumeReport = this::reportVolumes;

    /** An engine whose channel events go to the handler, as the SDK's create does. */
    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        RtcEngine engine = new RtcEngine();
        engine.handler = handler;
        return engine;
    }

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

    private boolean speakerphone;

    /** Routes the audio to the speaker (true) or the earpiece (false). */
    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        channelId = channelName;
        this.uid = uid;
        joined.remove(this);
        joined.add(this);
        scheduleReports();
        return 0;
    }

    public int leaveChannel() {
        channelId = null;
        joined.remove(this);
        mainThread.removeCallbacks(volumeReport);
        return 0;
    }

    private void scheduleReports() {
        mainThread.removeCallbacks(volumeReport);
        if (handler != null && channelId != null && volumeIndicationInterval > 0) {
            mainThread.postDelayed(volumeReport, volumeIndicationInterval);
        }
    }

    /** Tells the handler who speaks in the channel now, then waits for the next interval. */
    private void reportVolumes() {
        String channel = channelId;
        if (channel == null) {
            return;
        }
        List<IRtcEngineEventHandler.AudioVolumeInfo> speakers = new ArrayList<>();
        int total = 0;
        for (RtcEngine engine : joined) {
            if (channel.equals(engine.channelId) && engine.clientRole == Constants.CLIENT_ROLE_BROADCASTER
                    && !engine.localAudioMuted) {
                IRtcEngineEventHandler.AudioVolumeInfo info = new IRtcEngineEventHandler.AudioVolumeInfo();
                info.uid = engine == this ? 0 : engine.uid;
                info.volume = OPEN_MIC_VOLUME;
                info.vad = engine == this ? 1 : 0;
                info.channelId = channel;
                speakers.add(info);
                total = Math.max(total, info.volume);
            }
        }
        handler.onAudioVolumeIndication(speakers.toArray(new IRtcEngineEventHandler.AudioVolumeInfo[0]), total);
        scheduleReports();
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
        scheduleReports();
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

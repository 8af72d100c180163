// Stands in for com.shuyu.gsyvideoplayer.GSYVideoManager (GSYVideoPlayer with IJK, not served): one shared player over Android's MediaPlayer.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.List;

/**
 * The one media player the players share: the player view that last prepared a video is its listener and hears
 * when it is prepared, completes or fails; a full-screen copy takes the listener role and keeps the inline player
 * as the last listener. The state the listener was last in is kept for the player it hands back to.
 */
public class GSYVideoManager {

    private static GSYVideoManager instance;

    private MediaPlayer player;
    private Surface surface;
    private GSYBaseVideoPlayer listener;
    private GSYBaseVideoPlayer lastListener;
    private int lastState;
    /** The IJK options set for the player; Android's player takes none of them. */
    private List<VideoOptionModel> optionModelList;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    /** Leaves the full-screen player shown in the context's activity, if there is one: true when there was. */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = CommonUtil.scanForActivity(context);
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        View full = content.findViewById(GSYBaseVideoPlayer.FULLSCREEN_ID);
        if (full == null) {
            return false;
        }
        CommonUtil.hideNavKey(context);
        if (instance().lastListener() != null) {
            instance().lastListener().clearFullscreenLayout();
        }
        return true;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }

    /** Prepares the video at {@code url} for the listener, dropping the video prepared before. */
    public void prepare(Context context, String url) {
        releaseMediaPlayer();
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        mediaPlayer.setOnPreparedListener(mp -> {
            if (player == mp && listener != null) {
                listener.onPrepared();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (player == mp && listener != null) {
                listener.onAutoCompletion();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (player == mp && listener != null) {
                listener.onError(what, extra);
            }
            return true;
        });
        try {
            mediaPlayer.setDataSource(context, Uri.parse(url));
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    /** The surface the video is drawn on (a player's texture view). */
    public void setDisplay(Surface surface) {
        this.surface = surface;
        if (player != null) {
            player.setSurface(surface);
        }
    }

    public void start() {
        if (player != null) {
            player.start();
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public int getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public int getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    public void releaseMediaPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public GSYBaseVideoPlayer listener() {
        return listener;
    }

    public void setListener(GSYBaseVideoPlayer listener) {
        this.listener = listener;
    }

    public GSYBaseVideoPlayer lastListener() {
        return lastListener;
    }

    public void setLastListener(GSYBaseVideoPlayer lastListener) {
        this.lastListener = lastListener;
    }

    public int getLastState() {
        return lastState;
    }

    public void setLastState(int lastState) {
        this.lastState = lastState;
    }
}

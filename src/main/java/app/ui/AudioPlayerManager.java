package app.ui;

import android.media.MediaPlayer;

/**
 * Plays one voice clip at a time (the voice introductions on the profile screens). Starting another URL stops the
 * current clip and tells its listener.
 */
public class AudioPlayerManager {

    private static final AudioPlayerManager INSTANCE = new AudioPlayerManager();

    public static AudioPlayerManager getInstance() {
        return INSTANCE;
    }

    /** The player of the current clip; null before the first play and after stop. */
    public MediaPlayer player;
    /** True while the current clip plays (cleared by pause, completion and stop). */
    public boolean isPlaying;
    /** URL of the current clip, or null. */
    public String currentUrl;
    private Listener listener;

    /** True when {@code url} is the current clip, playing or paused. */
    public boolean isCurrent(String url) {
        return url != null && url.equals(currentUrl);
    }

    /** True when {@code url} is the current clip and it is playing. */
    public boolean isPlayingUrl(String url) {
        return isPlaying && isCurrent(url);
    }

    /** Stops the current clip (its listener hears onStop(old, url)) and plays {@code url} from the start. */
    public void play(String url, Listener listener) {
        String oldUrl = currentUrl;
        Listener oldListener = this.listener;
        release();
        if (oldListener != null) {
            oldListener.onStop(oldUrl, url);
        }
        currentUrl = url;
        this.listener = listener;
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            isPlaying = true;
            if (listener != null) {
                listener.onPrepared(mp);
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            isPlaying = false;
            if (listener != null) {
                listener.onCompletion(mp);
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            if (listener != null) {
                listener.onStart(mediaPlayer);
            }
        } catch (Exception e) {
            e.printStackTrace();
            stop();
        }
    }

    /** Goes on playing the paused current clip. */
    public void resume() {
        if (player != null && !player.isPlaying()) {
            player.start();
            isPlaying = true;
        }
    }

    /** Stops and releases the current clip; its listener hears onStop(url, null). */
    public void stop() {
        String oldUrl = currentUrl;
        Listener oldListener = listener;
        release();
        currentUrl = null;
        listener = null;
        if (oldListener != null) {
            oldListener.onStop(oldUrl, null);
        }
    }

    private void release() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // Not prepared yet: nothing to stop.
            }
            player.release();
            player = null;
        }
        isPlaying = false;
    }

    /** Hears what happens to a clip started with {@link #play}. */
    public abstract static class Listener {
        /** The player was created and is preparing. */
        public void onStart(MediaPlayer mediaPlayer) {
        }

        /** The clip is ready and has started. */
        public void onPrepared(MediaPlayer mediaPlayer) {
        }

        /** The clip at {@code oldUrl} was stopped, for {@code newUrl} (null when nothing else plays). */
        public void onStop(String oldUrl, String newUrl) {
        }

        /** The clip played to its end. */
        public void onCompletion(MediaPlayer mediaPlayer) {
        }
    }
}

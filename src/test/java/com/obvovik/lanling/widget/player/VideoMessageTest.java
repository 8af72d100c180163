package com.obvovik.lanling.widget.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLoop.deliverUntil;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.chat.activity.ChatActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import testing.OtherUser;
import testing.Screens;
import testing.SignedIn;

/** A video message in the 1:1 chat: its row shows the video's player, and a tap plays it full screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoMessageTest extends SignedIn {

    private OtherUser other;

    @After
    public void tearDown() {
        other.logout();
    }

    /**
     * Another user sends a 3-second video; its chat, opened from the message tab, shows the video's player with its
     * length; a tap opens the player full screen over the chat, where the video plays; back leaves full screen.
     */
    @Test
    public void aTappedVideoMessagePlaysFullScreen() throws Exception {
        other = new OtherUser(server, user("13800000002", "阿杰").uid);
        String url = server.baseUrl() + "/files/clip.mp4";
        // the device's decoder knows the clip (Robolectric decodes none): 3 s, ready after 100 ms
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(3000, 100));
        other.send(me.uid, 1005, "{\"url\":\"" + url + "\",\"mediaKey\":\"" + url + "\",\"duration\":3,"
                + "\"attrs\":{\"first_picture\":\"" + server.baseUrl() + "/files/clip.jpg?w=720&h=1280\"}}");
        main = screens.first(SignedIn.openMain(2));
        deliverUntil(() -> row("阿杰") != null);
        Screens.waitOutDebounce();
        row("阿杰").performClick();
        ChatActivity chat = screens.follow(ChatActivity.class);
        RecyclerView list = chat.findViewById(R.id.message_recyclerview);
        deliverUntil(() -> list.findViewById(R.id.chat_message_video_player) != null);
        MessageVideoPlayer player = list.findViewById(R.id.chat_message_video_player);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals("00:03", player.durationView.getText().toString());

        player.findViewById(R.id.thumb).performClick();
        ViewGroup content = chat.findViewById(Window.ID_ANDROID_CONTENT);
        deliverUntil(() -> content.findViewById(R.id.full_id) != null);
        MessageVideoPlayer full = content.findViewById(R.id.full_id);
        deliverUntil(() -> full.getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING);
        assertTrue(GSYVideoManager.instance().isPlaying());
        assertEquals(View.VISIBLE, full.getVisibility());

        full.findViewById(R.id.back).performClick();
        // the copy shrinks back to the row for 400 ms before it goes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        deliverUntil(() -> content.findViewById(R.id.full_id) == null);
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_NORMAL, player.getCurrentState());
        // the inline player has the shared player back, and let the video go
        assertTrue(GSYVideoManager.instance().listener() == player);
        assertFalse(GSYVideoManager.instance().isPlaying());
    }
}

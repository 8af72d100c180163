package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLoop.deliverUntil;
import static testing.Screens.texts;

import android.Manifest;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvovik.base.view.ViewPagerCompat;
import com.obvovik.camera.JCameraView;
import com.obvovik.lanling.R;
import com.obvovik.lanling.event.media.mediaselector.MediaSelectorResultEvent;
import com.obvovik.lanling.feature.camera.CameraActivity;
import com.obvovik.lanling.feature.chat.activity.ChatActivity;
import com.obvovik.lanling.feature.main.activity.MainActivity;
import com.obvovik.lanling.feature.room.activity.RoomActivity;
import com.obvovik.lanling.media.selector.matisse.MediaMatisseActivity;
import com.obvovik.media.matisse.internal.entity.SelectionResult;
import com.qiniu.android.storage.UploadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

import apiserver.ApiServer;
import apiserver.RoomStore;
import apiserver.Store;
import app.base.GiftPagerAdapter;
import testing.OtherUser;
import testing.Screens;
import testing.SignedIn;

/**
 * More of the 1:1 chat: the history's pages, send states, short videos, the in-app bar, the voice-room entry, dice
 * and games.
 */
@RunWith(RobolectricTestRunner.class)
public class ImChatMoreTest extends SignedIn {

    private OtherUser other;

    @Before
    public void setUp() throws Exception {
        other = new OtherUser(server, user("13800000002", "阿杰").uid);
    }

    @After
    public void tearDown() {
        other.logout();
    }

    /** The chat opened from the message tab's row of the other user's last message, once its history is listed. */
    private ChatActivity openChat(String text) {
        main = screens.first(SignedIn.openMain(2));
        deliverUntil(() -> row(text) != null);
        Screens.waitOutDebounce();
        row(text).performClick();
        ChatActivity chat = screens.follow(ChatActivity.class);
        RecyclerView list = chat.findViewById(R.id.message_recyclerview);
        deliverUntil(() -> list.getAdapter().getItemCount() > 0);
        return chat;
    }

    /** The chat's list scrolled to its top: the texts shown there. */
    private static String topTexts(ChatActivity chat) {
        RecyclerView list = chat.findViewById(R.id.message_recyclerview);
        list.scrollToPosition(0);
        deliverUntil(() -> list.getChildCount() > 0);
        return texts(list);
    }

    /**
     * The chat opens on the newest page of its history (20 messages), at its bottom: the newest message on screen;
     * pulling down at its top loads the older ones.
     */
    @Test
    public void pullingDownAtTheTopLoadsOlderMessages() throws Exception {
        for (int i = 1; i <= 25; i++) {
            other.sendText(me.uid, String.format("第%02d条", i));
        }
        ChatActivity chat = openChat("第25条");
        RecyclerView list = chat.findViewById(R.id.message_recyclerview);
        // the list scrolls once the page is committed, after the delays the chat gives it
        Screens.waitOutDebounce();
        deliverUntil(() -> texts(list).contains("第25条"));
        assertFalse(texts(list).contains("第06条"));
        int shown = list.getAdapter().getItemCount();
        deliverUntil(() -> topTexts(chat).contains("第06条"));
        assertFalse(topTexts(chat).contains("第05条"));

        // the pull's end: the layout hands it to the listener the chat set
        SwipeRefreshLayout pull = chat.findViewById(R.id.swipe_refresh_layout);
        Screens.pullDown(pull);
        deliverUntil(() -> list.getAdapter().getItemCount() >= shown + 5 && topTexts(chat).contains("第01条"));
        assertFalse(pull.isRefreshing());
    }

    /** The visible failed-send icon of a row of the chat, or null. */
    private static View failedIcon(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View icon = list.getChildAt(i).findViewById(R.id.chat_send_fail);
            if (icon != null && icon.getVisibility() == View.VISIBLE) {
                return icon;
            }
        }
        return null;
    }

    /** A picture whose upload fails shows its failed state; a tap on it, with uploads working again, resends it. */
    @Test
    public void aFailedSendShowsItsStateAndATapResendsIt() throws Exception {
        UploadManager.uploadHost = ""; // no upload host can be reached
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        other.sendText(me.uid, "你好呀");
        ChatActivity chat = openChat("你好呀");
        Screens.waitOutDebounce();
        chat.findViewById(R.id.album).performClick();
        Screens.started(MediaMatisseActivity.class);
        new MediaSelectorResultEvent("image", 3, new SelectionResult(ImChatTest.jpeg("photo.jpg")), false).post();
        RecyclerView list = chat.findViewById(R.id.message_recyclerview);
        deliverUntil(() -> failedIcon(list) != null);

        UploadManager.uploadHost = server.baseUrl();
        failedIcon(list).performClick();
        deliverUntil(() -> other.received().stream().anyMatch(content -> content.optString("url").startsWith(server.baseUrl())));
        deliverUntil(() -> failedIcon(list) == null);
    }

    /**
     * With intimacy 2, a message that arrives while the main page shows another tab slides in the in-app bar with
     * the sender and the text; a tap on the bar opens the chat.
     */
    @Test
    public void aMessageArrivingOnAnotherTabShowsTheInAppBar() throws Exception {
        other.sendText(me.uid, "第一条");
        other.sendText(me.uid, "第二条");
        openChat("第二条");
        screens.back();
        main.get().findViewById(R.id.bottom_button_fate).performClick();

        other.sendText(me.uid, "在吗");
        ViewGroup content = main.get().findViewById(android.R.id.content);
        deliverUntil(() -> content.getChildAt(content.getChildCount() - 1).findViewById(R.id.tvName) != null);
        View bar = content.getChildAt(content.getChildCount() - 1);
        assertEquals("阿杰", ((TextView) bar.findViewById(R.id.tvName)).getText().toString());
        assertEquals("在吗", ((TextView) bar.findViewById(R.id.tvContent)).getText().toString());
        bar.performClick();
        ChatActivity chat = screens.follow(ChatActivity.class);
        RecyclerView list = chat.findViewById(R.id.message_recyclerview);
        deliverUntil(() -> texts(list).contains("在吗"));
    }

    /** The peer is in a voice room: the chat shows the room's entry, and a tap takes the user into that room. */
    @Test
    public void theVoiceRoomEntryTakesTheUserIntoThePeersRoom() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RoomStore.Room room = server.rooms.create();
        room.name = "夜聊";
        room.ownerUid = other.uid;
        room.online.add(other.uid);
        other.sendText(me.uid, "来我房间");
        ChatActivity chat = openChat("来我房间");
        View entry = chat.findViewById(R.id.voice_room_enter);
        deliverUntil(() -> entry.getVisibility() == View.VISIBLE);
        Screens.waitOutDebounce();
        Screens.tappable(entry, "TA正在语音房聊天，点击进入").performClick();
        RoomActivity screen = screens.follow(RoomActivity.class);
        deliverUntil(() -> "夜聊".contentEquals(((TextView) screen.findViewById(R.id.room_name)).getText()));
    }

    /** The points the chat's dice rows show, in order. */
    public static String dicePoints(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        StringBuilder points = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView dice = list.getChildAt(i).findViewById(R.id.dice_lottie_view);
            if (dice != null && dice.isShown()) {
                points.append(dice.getText());
            }
        }
        return points.toString();
    }

    /**
     * The "more" panel's dice sends a throw of 1 to 6, and its game button a game invite, to the peer; the chat
     * shows the points of one's own dice and of the peer's.
     */
    @Test
    public void theDiceAndTheGameInviteReachThePeer() throws Exception {
        other.sendText(me.uid, "玩吗");
        ChatActivity chat = openChat("玩吗");
        Screens.waitOutDebounce();
        chat.findViewById(R.id.toast_button).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_more_dialog_layout).getVisibility());
        Screens.waitOutDebounce();
        chat.findViewById(R.id.toast).performClick();
        deliverUntil(() -> other.received().stream().anyMatch(content -> {
            int count = content.optJson("attrs").optInt("count");
            return count >= 1 && count <= 6;
        }));
        int[] thrown = new int[1];
        other.received().forEach(content -> thrown[0] = Math.max(thrown[0], content.optJson("attrs").optInt("count")));
        // the panel closed, the chat shows the dice's points; the peer's dice shows its points too
        Screens.waitOutDebounce();
        chat.findViewById(R.id.toast_button).performClick();
        RecyclerView list = chat.findViewById(R.id.message_recyclerview);
        deliverUntil(() -> dicePoints(list).endsWith(String.valueOf(thrown[0])));
        other.send(me.uid, 1012, "{\"attrs\":{\"count\":" + (7 - thrown[0]) + "}}");
        deliverUntil(() -> dicePoints(list).endsWith(String.valueOf(7 - thrown[0])));
        assertFalse(texts(list).contains("当前版本不支持该消息"));
        Screens.waitOutDebounce();
        chat.findViewById(R.id.toast_button).performClick();
        Screens.waitOutDebounce();
        chat.findViewById(R.id.risk).performClick();
        deliverUntil(() -> other.received().stream().anyMatch(content -> content.optJson("attrs").has("gameId")));
    }

    /** At intimacy level 2 the chat's camera records a short video, which is uploaded and reaches the peer. */
    @Test
    public void aShortVideoFromTheChatsCameraReachesThePeer() throws Exception {
        UploadManager.uploadHost = server.baseUrl();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        for (int i = 1; i <= 10; i++) {
            other.sendText(me.uid, "第" + i + "条");
        }
        ChatActivity chat = openChat("第10条");
        Screens.waitOutDebounce();
        chat.findViewById(R.id.camera).performClick();
        CameraActivity camera = screens.follow(CameraActivity.class);
        JCameraView view = camera.findViewById(R.id.camera_view);
        SurfaceHolder holder = view.previewView.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(view.previewView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 1080, 1920);
        }
        Button capture = camera.findViewById(R.id.capture_button);
        capture.performClick();
        // the device's decoder gives the recording's frame, which the upload measures (Robolectric decodes none)
        ShadowMediaMetadataRetriever.addFrame(RuntimeEnvironment.getApplication(), Uri.fromFile((File) capture.getTag()),
                1, Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        SystemClock.sleep(2000);
        capture.performClick();
        deliverUntil(() -> other.received().stream().anyMatch(content ->
                content.optString("url").startsWith(server.baseUrl()) && content.optInt("duration") == 2));
    }
}

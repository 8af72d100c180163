package com.obvovik.lanling.feature.chatroom;

import static testing.MainLoop.deliverUntil;
import static testing.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.chatroom.activity.ChatRoomActivity;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import apiserver.JsonForTests;
import apiserver.Store;
import app.config.ApiUrls;
import testing.Screens;
import testing.SignedIn;

/** The public chat room, entered from the message tab's chat room row. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest extends SignedIn {

    private Store.Account other;
    private ActivityController<ChatRoomActivity> room;

    @Before
    public void setUp() throws Exception {
        other = user("13800000002", "阿杰", "male");
    }

    @After
    public void tearDown() {
        if (room != null) {
            room.pause().stop().destroy();
        }
    }

    /** The other user's client enters the room through the API server. */
    private void otherEnters(String chatroomId) throws Exception {
        Screens.call(server, (String) server.store.newToken(other.uid).get("accessToken"), ApiUrls.CHATROOM_ENTER,
                Map.of("chatroomId", chatroomId));
    }

    /** The other user's client sends a text into the IM room. */
    private void otherSays(String imRoomId, String text, long time) {
        Map<String, Object> content = new HashMap<>();
        content.put("text", text);
        Map<String, Object> extension = new HashMap<>();
        extension.put("type", 1000);
        extension.put("user", JsonForTests.write(other.toJson()));
        NIMClient.getService(ChatRoomService.class).sendMessage(new ChatRoomMessage(UUID.randomUUID().toString(),
                imRoomId, other.uid, time, JsonForTests.write(content), extension), false);
    }

    /** Opens the message tab and taps the chat room's row; the started screen is the chat room. */
    private void openRoomFromMessageTab(String name) {
        main = SignedIn.openMain(2);
        deliverUntil(() -> row(name) != null);
        row(name).performClick();
        room = Robolectric.buildActivity(ChatRoomActivity.class, Screens.started(ChatRoomActivity.class)).setup();
    }

    @Test
    public void enteringShowsHistoryWelcomeMembersThenSendsReceivesAndLeaves() throws Exception {
        server.store.chatRooms.addRoom("8", "交友大厅");
        otherEnters("8");
        otherSays("im_chatroom_8", "大家好", System.currentTimeMillis() - 60000);

        openRoomFromMessageTab("交友大厅");
        View messages = room.get().findViewById(R.id.message_recyclerview);
        deliverUntil(() -> texts(messages).contains("大家好") && texts(messages).contains("欢迎来到聊天室，请文明发言"));
        deliverUntil(() -> String.valueOf(room.get().getTitle()).equals("交友大厅（2人）"));
        assertEquals(java.util.Arrays.asList(other.uid, me.uid), server.store.chatRooms.members("8"));

        EditText input = room.get().findViewById(R.id.edit_text);
        input.setText("晚上好");
        room.get().findViewById(R.id.send).performClick();
        deliverUntil(() -> texts(messages).contains("晚上好"));
        assertEquals("", input.getText().toString());

        otherSays("im_chatroom_8", "欢迎欢迎", System.currentTimeMillis());
        deliverUntil(() -> texts(messages).contains("欢迎欢迎"));

        room.pause().stop().destroy();
        room = null;
        deliverUntil(() -> !server.store.chatRooms.members("8").contains(me.uid));
    }

    @Test
    public void theBanPushLocksTheInputUntilTheMuteEnds() throws Exception {
        server.store.chatRooms.addRoom("9", "夜聊");
        openRoomFromMessageTab("夜聊");
        EditText input = room.get().findViewById(R.id.edit_text);
        deliverUntil(() -> input.isEnabled() && String.valueOf(room.get().getTitle()).startsWith("夜聊"));

        // A ban for someone else leaves the input alone; one for the user locks it with the time left.
        server.store.chatRooms.ban("9", other, 600);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(input.isEnabled());
        server.store.chatRooms.ban("9", me, 600);
        deliverUntil(() -> !input.isEnabled());
        assertTrue(String.valueOf(input.getHint()).startsWith("你已被禁言"));
        assertFalse(room.get().findViewById(R.id.gift).isEnabled());

        server.store.chatRooms.ban("9", me, 0);
        deliverUntil(input::isEnabled);
        assertEquals("说点什么吧", String.valueOf(input.getHint()));
    }
}

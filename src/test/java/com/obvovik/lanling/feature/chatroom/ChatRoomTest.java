/*
 * Tests the public chat room, opened from its row on the message tab, against the test API server
 * and the IM room service. A second account stands in for another member: it enters rooms through
 * the API server, and its texts are sent straight into the IM room with a given timestamp. Each
 * test adds a room, lets that member act, opens the room, and then waits with deliverUntil for the
 * screen or the server to show the result. The room activity is built by hand from the started
 * intent and kept in a field, so tearDown can close it if a test ends without doing so.
 */
package com.obvovik.lanling.feature.chatroom;

import static testing.MainLoop.deliverUntil;
import static testing.Screens.tappable;
import static testing.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.obvovik.base.remoteconfig.RemoteConfigClient;
import in.srain.cube.request.JsonData;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import java.util.ArrayList;
import java.util.List;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.report.activity.ReportActivity;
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

    /**
     * The other member, created fresh before each test and used both for API calls and as the
     * sender of IM messages.
     */
    private Store.Account other;
    /**
     * Set by openRoomFromMessageTab. Tests set it back to null after closing the room themselves,
     * so tearDown does not close it a second time.
     */
    private ActivityController<ChatRoomActivity> room;

    @Before
    public void setUp() throws Exception {
        other = user("13800000002", "阿杰", "MAN");
    }

    @After
    public void tearDown() {
        if (room != null) {
            room.pause().stop().destroy();
        }
    }

    /** The other user's client enters the room through the API server. */
    private void otherEnters(String chatroomId) throws Exception {
        // The call is made as the other account, so the server lists that member in the room
        // before the user enters.
        call(other, ApiUrls.CHATROOM_ENTER, "chatroomId", chatroomId);
    }

    /** The other user's client sends a text into the IM room. */
    private void otherSays(String imRoomId, String text, long time) {
        // The text goes in the JSON content; the extension carries a type value and the sender's
        // profile JSON, matching what the screen reads to show the sender.
        Map<String, Object> content = new HashMap<>();
        content.put("text", text);
        Map<String, Object> extension = new HashMap<>();
        extension.put("type", 1000);
        extension.put("user", JsonForTests.write(other.toJson()));
        NIMClient.getService(ChatRoomService.class).sendMessage(new ChatRoomMessage(UUID.randomUUID().toString(),
                imRoomId, other.uid, time, JsonForTests.write(content), extension), false);
    }

    /** Opens the message tab and taps the chat room's row (it says how many are in); the chat room starts. */
    private void openRoomFromMessageTab(String name) {
        // The main screen is opened once on tab 2 and reused, so later openings in the same test,
        // such as the two visits in the re-entry test, go back to the same tab.
        if (main == null) {
            main = SignedIn.openMain(2);
        }
        deliverUntil(() -> row(name) != null);
        // The row must show a number followed by 人在聊. (?s) lets . match the newlines that texts()
        // puts between views.
        assertTrue(texts(row(name)), texts(row(name)).matches("(?s).*\\d+人在聊.*"));
        row(name).performClick();
        // The started intent builds the activity, and setup() takes it through create, start and
        // resume.
        room = Robolectric.buildActivity(ChatRoomActivity.class, Screens.started(ChatRoomActivity.class)).setup();
    }

    @Test
    public void enteringShowsHistoryWelcomeMembersThenSendsReceivesAndLeaves() throws Exception {
        server.store.chatRooms.addRoom("8", "交友大厅");
        otherEnters("8");
        // Stamped a minute in the past, so the message is already history when the user enters.
        otherSays("im_chatroom_8", "大家好", System.currentTimeMillis() - 60000);

        openRoomFromMessageTab("交友大厅");
        View messages = room.get().findViewById(R.id.message_recyclerview);
        deliverUntil(() -> texts(messages).contains("大家好") && texts(messages).contains("欢迎来到聊天室，请文明发言"));
        // The title counts the other member plus the user, hence 2人.
        deliverUntil(() -> String.valueOf(room.get().getTitle()).equals("交友大厅（2人）"));
        assertEquals("交友大厅（2人）", ((TextView) room.get().findViewById(R.id.toolbar_title)).getText().toString());
        // Members are listed in the order they entered: the other member first, then the user.
        assertEquals(java.util.Arrays.asList(other.uid, me.uid), server.store.chatRooms.members("8"));

        EditText input = room.get().findViewById(R.id.edit_text);
        input.setText("晚上好");
        room.get().findViewById(R.id.send).performClick();
        deliverUntil(() -> texts(messages).contains("晚上好"));
        // A successful send clears the input.
        assertEquals("", input.getText().toString());

        otherSays("im_chatroom_8", "欢迎欢迎", System.currentTimeMillis());
        deliverUntil(() -> texts(messages).contains("欢迎欢迎"));

        // Destroying the screen makes the user leave; the server's member list is then polled
        // until the user is gone.
        room.pause().stop().destroy();
        room = null;
        deliverUntil(() -> !server.store.chatRooms.members("8").contains(me.uid));
    }

    @Test
    public void reEnteringTheRoomShowsEachMessageOnce() throws Exception {
        server.store.chatRooms.addRoom("13", "交友大厅");
        otherEnters("13");
        otherSays("im_chatroom_13", "大家好", System.currentTimeMillis() - 60000);
        // Two full visits. Each must show the old message and the welcome exactly once, so a
        // second entry must not add a duplicate of either.
        for (int visit = 0; visit < 2; visit++) {
            openRoomFromMessageTab("交友大厅");
            View messages = room.get().findViewById(R.id.message_recyclerview);
            deliverUntil(() -> texts(messages).contains("欢迎来到聊天室，请文明发言"));
            // The limit -1 keeps trailing empty pieces, so pieces minus one counts every match.
            // For example, "x大家好" splits into ["x", ""], which is 2 pieces, giving 1.
            assertEquals(texts(messages), 1, texts(messages).split("大家好", -1).length - 1);
            assertEquals(texts(messages), 1, texts(messages).split("欢迎来到聊天室", -1).length - 1);
            room.pause().stop().destroy();
            room = null;
            deliverUntil(() -> !server.store.chatRooms.members("13").contains(me.uid));
        }
    }

    /** The newest message of the IM room, as the IM server keeps it. */
    private static ChatRoomMessage lastInRoom(String imRoomId) {
        List<ChatRoomMessage> last = new ArrayList<>();
        // Asks for one message older than Long.MAX_VALUE, which is the newest. last.get(0) then
        // needs the callback to have added it before the call returns; if it has not, or if
        // onFailed runs instead, get(0) throws IndexOutOfBoundsException.
        NIMClient.getService(ChatRoomService.class).pullMessageHistoryEx(imRoomId, Long.MAX_VALUE, 1,
                QueryDirectionEnum.QUERY_OLD).setCallback(new RequestCallback<List<ChatRoomMessage>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMessage> result) {
                        last.addAll(result);
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
        return last.get(0);
    }


    /** The avatar of the message row showing [text]. */
    private static View avatarOf(View messages, String text) {
        // Walks only the row views currently attached to the RecyclerView, so a row scrolled out
        // of view is not found. That is why the list is scrolled to the top before the long press.
        ViewGroup rows = (ViewGroup) messages;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i).findViewById(R.id.chat_message_avatar);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void anEmojiAMentionAndAStickerGoIntoTheRoom() throws Exception {
        // The config is stored, fetched, and then waited on until the client holds the key, before
        // the room is opened.
        server.store.putConfigValue("chatConfig", Map.of("enabled", true));
        RemoteConfigClient.getInstance().fetch();
        deliverUntil(() -> RemoteConfigClient.instance.getConfig().getJson().has("chatConfig"));
        String sticker = server.baseUrl() + "/files/sticker/haha.png";
        server.store.chat.addSticker("哈哈大笑", sticker);
        server.store.chatRooms.addRoom("10", "交友大厅");
        otherEnters("10");
        otherSays("im_chatroom_10", "大家好", System.currentTimeMillis() - 60000);
        openRoomFromMessageTab("交友大厅");
        View messages = room.get().findViewById(R.id.message_recyclerview);
        deliverUntil(() -> texts(messages).contains("大家好"));
        EditText input = room.get().findViewById(R.id.edit_text);

        // The emoji button opens the emoji panel; a tapped emoji goes into the input.
        room.get().findViewById(R.id.emoji).performClick();
        View panel = room.get().findViewById(R.id.chat_bottom_emoji_layout);
        // Waits both for the panel to show and for the emoji to be tappable inside it.
        deliverUntil(() -> panel.getVisibility() == View.VISIBLE && tappable(panel, "😀") != null);
        tappable(panel, "😀").performClick();
        assertEquals("😀", input.getText().toString());
        room.get().findViewById(R.id.send).performClick();
        // Checks the newest message on the IM side rather than the screen, so the content actually
        // sent is what is tested.
        deliverUntil(() -> lastInRoom("im_chatroom_10").getContent().contains("😀"));

        // The emoji button closes the panel again; a long press on a member's avatar mentions them; the message
        // names them.
        room.get().findViewById(R.id.emoji).performClick();
        deliverUntil(() -> panel.getVisibility() != View.VISIBLE);
        ((RecyclerView) messages).scrollToPosition(0);
        // Running the main looper lets the scroll lay out the first row before avatarOf searches
        // for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        avatarOf(messages, "大家好").performLongClick();
        // The mention ends with a space, so text appended afterwards reads "@阿杰 你好".
        assertEquals("@阿杰 ", input.getText().toString());
        input.append("你好");
        room.get().findViewById(R.id.send).performClick();
        deliverUntil(() -> lastInRoom("im_chatroom_10").getContent().contains("@阿杰 你好"));
        // The mentioned uid is sent as a string under attrs.atUids in the message's JSON content.
        assertEquals(other.uid, JsonData.create(lastInRoom("im_chatroom_10").getContent()).optJson("attrs").optString("atUids"));

        // A typed word finds stickers; a tapped one is sent and the input clears.
        input.setText("哈哈");
        RecyclerView stickers = room.get().findViewById(R.id.chat_search_sticker_recycler_view);
        // The word 哈哈 must match exactly one result, the single sticker added above as 哈哈大笑.
        deliverUntil(() -> stickers.getVisibility() == View.VISIBLE && stickers.getChildCount() == 1);
        stickers.getChildAt(0).findViewById(R.id.chat_search_sticker).performClick();
        // A sticker message carries the sticker's URL in its content JSON.
        deliverUntil(() -> sticker.equals(JsonData.create(lastInRoom("im_chatroom_10").getContent()).optString("url")));
        assertEquals("", input.getText().toString());
    }

    @Test
    public void aMembersAvatarOpensTheirCardToFollowGiveAGiftAndReportThem() throws Exception {
        other.address = "浙江·杭州";
        server.store.chatRooms.addRoom("11", "交友大厅");
        otherEnters("11");
        otherSays("im_chatroom_11", "大家好", System.currentTimeMillis() - 60000);
        openRoomFromMessageTab("交友大厅");
        View messages = room.get().findViewById(R.id.message_recyclerview);
        deliverUntil(() -> texts(messages).contains("大家好"));

        avatarOf(messages, "大家好").performClick();
        FragmentManager fm = room.get().getSupportFragmentManager();
        // A one-element array lets the lambda store the dialog it finds, since a lambda can
        // capture only effectively final locals.
        DialogFragment[] card = new DialogFragment[1];
        // The wait covers three steps: the dialog is shown, its view exists, and the follow button
        // is present.
        deliverUntil(() -> (card[0] = Screens.shown(fm, "UserBottomDialog")) != null && card[0].getView() != null
                && tappable(card[0].getView(), "关注") != null);
        String shown = texts(card[0].getView());
        // The charm label and its value 0 sit in separate views, so texts() joins them with a
        // newline.
        assertTrue(shown, shown.contains("阿杰") && shown.contains("浙江·杭州") && shown.contains("魅力\n0")
                && shown.contains("送礼物"));

        tappable(card[0].getView(), "关注").performClick();
        deliverUntil(() -> tappable(card[0].getView(), "取消关注") != null);
        // The follow is checked on the server, after the button has changed to 取消关注.
        assertTrue(server.store.people.follows(me.uid, other.uid));

        tappable(card[0].getView(), "送礼物").performClick();
        deliverUntil(() -> Screens.shown(fm, "ChatroomGiftBottomSheetDialog") != null);

        // more: the report opens the report form on the member
        Screens.waitOutDebounce();
        card[0].getView().findViewById(R.id.more_button).performClick();
        Screens.pick("举报");
        assertEquals(other.uid, Screens.started(ReportActivity.class).getStringExtra("objectId"));
    }

    @Test
    public void aGiftAnotherMemberGivesPlaysItsAnimationInTheRoom() throws Exception {
        // The config maps the rose gift to this URL on the test server, which is where the
        // animation is loaded from.
        String animation = server.baseUrl() + "/static/avatar/man/1.png";
        server.store.putConfigValue("GIFT_COIN_DYNAMIC", "{\"rose\":{\"gift_remote_url\":\"" + animation + "\"}}");
        RemoteConfigClient.getInstance().fetch();
        deliverUntil(() -> RemoteConfigClient.instance.getConfig().getJson().has("GIFT_COIN_DYNAMIC"));
        server.gifts.addGift("rose", "玫瑰", 10, "");
        // The other member starts with 50 coins; one rose at 10 leaves 40, which is checked after
        // the gift.
        server.store.screens.addCoins(other.uid, 50);
        server.store.chatRooms.addRoom("12", "交友大厅");
        otherEnters("12");
        openRoomFromMessageTab("交友大厅");
        // Waits until the server lists the user as a member, so the gift is given after the user
        // has joined.
        deliverUntil(() -> server.store.chatRooms.members("12").contains(me.uid));

        // The other member gives the user a rose, as their client does.
        call(other, ApiUrls.CHATROOM_GIVE_GIFT_URL, "uids", me.uid, "productId", "rose", "productCount", "1",
                "chatroomId", "12", "from", "chatroom", "giftWay", "normal");
        assertEquals(40, server.store.screens.coinBalance(other.uid));

        SVGAImageView player = room.get().findViewById(R.id.svga_animation_view);
        // The wait ends only when the player holds a loaded SVGADrawable and its visibility is
        // GONE.
        deliverUntil(() -> player.getDrawable() instanceof SVGADrawable && player.getVisibility() == View.GONE);
        // The loaded animation must have non-empty bytes.
        assertTrue(((SVGADrawable) player.getDrawable()).videoItem.bytes.length > 0);
    }

    @Test
    public void theBanPushLocksTheInputUntilTheMuteEnds() throws Exception {
        server.store.chatRooms.addRoom("9", "夜聊");
        openRoomFromMessageTab("夜聊");
        EditText input = room.get().findViewById(R.id.edit_text);
        // The input is enabled and the title starts with the room name once the room has loaded.
        deliverUntil(() -> input.isEnabled() && String.valueOf(room.get().getTitle()).startsWith("夜聊"));

        // A ban for someone else leaves the input alone; one for the user locks it with the time left.
        server.store.chatRooms.ban("9", other, 600);
        // One run of the main looper handles any push for the other member's ban, after which the
        // user's input must still be enabled.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(input.isEnabled());
        server.store.chatRooms.ban("9", me, 600);
        deliverUntil(() -> !input.isEnabled());
        assertTrue(String.valueOf(input.getHint()).startsWith("你已被禁言"));
        assertFalse(room.get().findViewById(R.id.gift).isEnabled());

        // A ban with 0 lifts it: the input is enabled again and the hint returns to its default.
        server.store.chatRooms.ban("9", me, 0);
        deliverUntil(input::isEnabled);
        assertEquals("说点什么吧", String.valueOf(input.getHint()));
    }
}

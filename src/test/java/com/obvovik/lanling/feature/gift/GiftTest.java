/*
 * Sends gifts from three gift sheets (the 1:1 chat's, the chat room's and the voice room's) and
 * checks the server side: coin balance, what reaches the peer's messages, income, charm and
 * backpack counts. setUp registers the peer, wraps it as an OtherUser and adds a 10-coin rose to
 * the catalogue for every test. The helpers chain: openChat has the peer message the user so the
 * message tab lists a row, and tapMessageRow opens that row. openSheet taps a gift button while
 * holding the server's gifts lock, so the list arrives after layout, and send picks a gift and
 * taps send. peerGot searches the peer's whole IM sync for a piece of text.
 */
package com.obvovik.lanling.feature.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLoop.deliverUntil;
import static testing.Screens.tappable;
import static testing.Screens.texts;
import static testing.Screens.withText;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.chat.activity.ChatActivity;
import com.obvovik.lanling.feature.room.activity.RoomActivity;
import com.obvovik.lanling.feature.room.activity.RoomListActivity;
import com.obvovik.lanling.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import apiserver.RoomStore;
import apiserver.Store;
import testing.OtherUser;
import testing.Screens;
import testing.SignedIn;

/** Gifts from the gift sheet of the 1:1 chat and the voice room, over the replacement server's gift store. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest extends SignedIn {

    private Store.Account peer;
    private OtherUser other;

    @Before
    public void setUp() throws Exception {
        peer = user("13800000002", "阿杰");
        other = new OtherUser(server, peer.uid);
        // The rose costs 10 coins, so 100 coins become 90, and the receiver's point income and
        // charm each rise by 10.
        server.gifts.addGift("rose", "玫瑰", 10, "");
    }

    /** Opens the main page's message tab and taps the row showing [name] once it is listed. */
    private void tapMessageRow(String name) {
        // Main page 2 is the message tab. The row may appear only after the list loads, hence the
        // wait for both.
        main = screens.first(SignedIn.openMain(2));
        deliverUntil(() -> messageList() != null && tappable(messageList(), name) != null);
        // Screens.waitOutDebounce is called before each tap on a screen, here and throughout these
        // tests.
        Screens.waitOutDebounce();
        tappable(messageList(), name).performClick();
    }

    /** The peer's message reaches the message tab; a tap on its row opens the chat. */
    private ChatActivity openChat() throws Exception {
        // The peer's text creates the conversation row that tapMessageRow then taps.
        other.sendText(me.uid, "你好呀");
        tapMessageRow("阿杰");
        return screens.follow(ChatActivity.class);
    }

    /** Taps the gift button and waits for the gift sheet (of that tag) to list the catalogue's rose. */
    private View openSheet(FragmentActivity screen, int button, String tag) {
        Screens.waitOutDebounce();
        // The gift list answers once the sheet has laid out its pages, as it does over a real network.
        synchronized (server.gifts) {
            screen.findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        DialogFragment[] sheet = new DialogFragment[1];
        // The assignment inside the condition keeps the sheet once it is shown and lists the rose.
        deliverUntil(() -> (sheet[0] = Screens.shown(screen.getSupportFragmentManager(), tag)) != null
                && tappable(sheet[0].requireView(), "玫瑰") != null);
        return sheet[0].requireView();
    }

    /** Picks the gift shown as [name] and taps send. */
    private static void send(View sheet, String name) {
        tappable(sheet, name).performClick();
        // Idles after picking so the selection is applied before send is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.waitOutDebounce();
        sheet.findViewById(R.id.send_button).performClick();
    }

    private boolean peerGot(String part) {
        try {
            // sync from 0 returns the peer's whole history, and its string form is searched.
            return String.valueOf(server.store.im.sync(peer.uid, 0, 0)).contains(part);
        } catch (InterruptedException e) {
            // Rethrown unchecked so peerGot can be called inside deliverUntil lambdas.
            throw new AssertionError(e);
        }
    }

    @Test
    public void aGiftInTheChatTakesTheCoinsReachesThePeerAndTheirGiftPlaysInTheChat() throws Exception {
        server.store.screens.addCoins(me.uid, 100);
        ChatActivity chat = openChat();
        View sheet = openSheet(chat, R.id.gift, "FamilyChatGiftBottomSheetDialog");
        send(sheet, "玫瑰");
        // 100 - 10 = 90 once the rose is paid.
        deliverUntil(() -> server.store.screens.coinBalance(me.uid) == 90);
        deliverUntil(() -> peerGot("玫瑰 x1"));
        assertEquals(10, server.store.mine.income(peer.uid).get("point"));
        assertEquals(10L, server.store.chatRooms.charm(peer.uid));

        // The peer gives two back, as their client does: they play in the open chat, which confirms their bill.
        server.store.screens.addCoins(peer.uid, 50);
        // Ordered map holding the fields the peer's client sends when giving a chat gift: two
        // roses to the user.
        Map<String, String> give = new LinkedHashMap<>();
        give.put("uids", me.uid);
        give.put("productId", "rose");
        give.put("productCount", "2");
        give.put("familyId", "");
        give.put("from", "chat");
        give.put("giftWay", "normal");
        // The request is made as the peer, with a fresh access token from the store.
        String token = (String) server.store.newToken(peer.uid).get("accessToken");
        String reply = Screens.call(server, token, app.config.ApiUrls.GIVE_FAMILY_GIFT, give);
        // 50 - 2 × 10 = 30 coins left for the peer.
        assertEquals(30, server.store.screens.coinBalance(peer.uid));
        // Pulls the billId value out of the JSON reply text.
        String billId = reply.replaceAll("(?s).*\"billId\":\"([^\"]+)\".*", "$1");
        deliverUntil(() -> {
            synchronized (server.store.calls) {
                return server.store.calls.receivedBills.contains(billId);
            }
        });
    }

    @Test
    public void aGiftShortOfCoinsOpensTheRechargeDialogAndGivesNothing() throws Exception {
        // 5 coins are fewer than the rose's 10, so sending must fail.
        server.store.screens.addCoins(me.uid, 5);
        ChatActivity chat = openChat();
        View sheet = openSheet(chat, R.id.gift, "FamilyChatGiftBottomSheetDialog");
        send(sheet, "玫瑰");
        deliverUntil(() -> Screens.shown(chat.getSupportFragmentManager(), "CoinRechargeDialogFragment") != null);
        // Nothing is taken, nothing reaches the peer, and the send button is enabled again for
        // another try.
        assertEquals(5, server.store.screens.coinBalance(me.uid));
        assertFalse(peerGot("玫瑰"));
        assertTrue(sheet.findViewById(R.id.send_button).isEnabled());
    }

    @Test
    public void aBackpackGiftIsGivenWithoutCoins() throws Exception {
        // Two roses in the backpack and no coins, so the gift can only come from the backpack.
        server.gifts.putBackpack(me.uid, "rose", 2);
        ChatActivity chat = openChat();
        View sheet = openSheet(chat, R.id.gift, "FamilyChatGiftBottomSheetDialog");
        tappable(sheet, "背包").performClick();
        // The backpack tab shows the rose by its count "x2", so that label is the one tapped.
        deliverUntil(() -> tappable(sheet, "x2") != null);
        send(sheet, "x2");
        // The backpack count drops from 2 to 1, and the balance stays 0.
        deliverUntil(() -> server.gifts.backpackCount(me.uid, "rose") == 1);
        deliverUntil(() -> peerGot("玫瑰 x1"));
        assertEquals(0, server.store.screens.coinBalance(me.uid));
    }

    @Test
    public void aGiftInTheChatRoomGoesToTheChosenMember() throws Exception {
        server.store.screens.addCoins(me.uid, 100);
        // Room "8" is created, and the peer enters it through the API so the receiver chooser can
        // list him.
        server.store.chatRooms.addRoom("8", "交友大厅");
        peer.sex = "MAN";
        call(peer, app.config.ApiUrls.CHATROOM_ENTER, "chatroomId", "8");

        tapMessageRow("交友大厅");
        FragmentActivity room = screens.follow(com.obvovik.lanling.feature.chatroom.activity.ChatRoomActivity.class);
        // Opening the room makes the user a member on the server before the gift sheet is used.
        deliverUntil(() -> server.store.chatRooms.members("8").contains(me.uid));

        View sheet = openSheet(room, R.id.gift, "ChatroomGiftBottomSheetDialog");
        Screens.waitOutDebounce();
        sheet.findViewById(R.id.gift_receiver_layout).performClick();
        Activity chooser = screens.follow(com.obvovik.lanling.feature.chatroom.activity.ChatroomGiftReceiverChooseActivity.class);
        deliverUntil(() -> withText(chooser.getWindow().getDecorView(), "阿杰") != null);
        Screens.waitOutDebounce();
        // Select all, then confirm. The sheet's label must then show one chosen receiver.
        chooser.findViewById(R.id.select_all).performClick();
        Screens.waitOutDebounce();
        chooser.findViewById(R.id.confirm_button).performClick();
        screens.back();
        deliverUntil(() -> withText(sheet, "已选择1人") != null);
        send(sheet, "玫瑰");
        deliverUntil(() -> server.store.screens.coinBalance(me.uid) == 90);
        // the charm is added after the coins are taken
        deliverUntil(() -> server.store.chatRooms.charm(peer.uid) == 10L);
    }

    @Test
    public void aGiftInTheVoiceRoomGoesToTheListenerPickedFromTheRoomsListAndShowsOnTheChannel() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server.store.screens.addCoins(me.uid, 100);
        // The peer owns the room and is online. A third account becomes a listener online in the
        // same room.
        RoomStore.Room room = server.rooms.create();
        room.name = "夜聊";
        room.tag = "ROOM_TAG_TALK";
        room.ownerUid = peer.uid;
        room.ownerName = peer.name;
        room.online.add(peer.uid);
        Store.Account listener = server.store.accountByCellphone("13800000003");
        listener.name = "小林";
        listener.hasProfile = true;
        room.online.add(listener.uid);
        // the user follows the owner: the room list's 关注 tab lists the room
        server.store.people.follow(me.uid, peer.uid, true);

        main = screens.first(SignedIn.openMain(2));
        // Opens the room list from main with the source "conversation_list".
        Router.Companion.getInstance().openRoomList(main.get(), "conversation_list");
        Activity list = screens.follow(RoomListActivity.class);
        deliverUntil(() -> tappable(list.getWindow().getDecorView(), "夜聊") != null);
        Screens.waitOutDebounce();
        tappable(list.getWindow().getDecorView(), "夜聊").performClick();
        RoomActivity screen = screens.follow(RoomActivity.class);
        // Waits until the room screen shows the room's name, so its data has loaded.
        deliverUntil(() -> "夜聊".contentEquals(((TextView) screen.findViewById(R.id.room_name)).getText()));

        View sheet = openSheet(screen, R.id.gift_button, "ChatroomGiftBottomSheetDialog");
        // The receiver: the owner, unless another is picked from the room's listeners.
        Screens.waitOutDebounce();
        sheet.findViewById(R.id.gift_receiver_layout).performClick();
        Activity chooser = screens.follow(com.obvovik.lanling.feature.room.activity.RoomGiftReceiveMemberListActivity.class);
        deliverUntil(() -> tappable(chooser.getWindow().getDecorView(), "小林") != null);
        Screens.waitOutDebounce();
        tappable(chooser.getWindow().getDecorView(), "小林").performClick();
        Screens.waitOutDebounce();
        chooser.findViewById(R.id.confirm_button).performClick();
        screens.back();
        deliverUntil(() -> withText(sheet, "已选择1人") != null);
        send(sheet, "玫瑰");
        // Both the coin charge and the listener's charm entry are awaited.
        deliverUntil(() -> server.store.screens.coinBalance(me.uid) == 90 && room.charm.containsKey(listener.uid));
        // The picked listener gets the rose's 10 charm, and the owner gets none.
        assertEquals(Long.valueOf(10), room.charm.get(listener.uid));
        assertFalse(room.charm.containsKey(peer.uid));
        View messages = screen.findViewById(R.id.message_recyclerview);
        // The channel's message list must lay out the gift line naming the sender and the
        // receiver.
        deliverUntil(() -> Screens.laidOut(messages).contains("小雨送给小林"));
    }
}

/*
 * Robolectric tests that drive the family chat screen through its UI as the signed-in user,
 * against the in-process fake server that holds accounts, families, rooms, coins and IM
 * conversations. Before each test, setUp creates the family with jie as its creator and joins the
 * user as a plain member. Each test then seeds any further server state, opens the chat through
 * myFamilyChat and acts by clicks. It waits on the main loop with deliverUntil and checks both the
 * screen's text and the server's side: coin balances, received API paths, and what OtherUser
 * clients got. Server data the chat reads as it opens, such as remote config, rooms or roles, is
 * seeded before the chat is opened.
 */
package family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLoop.deliverUntil;
import static testing.Screens.shown;
import static testing.Screens.texts;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.normevo.aiyu.R;
import com.obvovik.base.remoteconfig.RemoteConfigClient;
import com.obvovik.base.view.ViewPagerCompat;
import com.obvovik.lanling.event.media.mediaselector.MediaSelectorResultEvent;
import com.obvovik.lanling.feature.family.activity.DalbeVikReceiverChooseActivity;
import com.obvovik.lanling.feature.family.activity.FamilyActivity;
import com.obvovik.lanling.feature.family.activity.FamilyVoiceRoomHangupListActivity;
import com.obvovik.lanling.feature.room.activity.RoomActivity;
import com.obvovik.lanling.media.selector.matisse.MediaMatisseActivity;
import com.obvovik.media.matisse.internal.entity.SelectionResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

import apiserver.FamilyStore;
import apiserver.RoomStore;
import apiserver.Store;
import app.base.GiftPagerAdapter;
import app.config.ApiUrls;
import app.chat.ImChatTest;
import app.mine.controller.MineViewController;
import in.srain.cube.request.JsonData;
import testing.OtherUser;
import testing.Screens;
import testing.SignedIn;

/** More of the family chat's jobs from the main page: its red packets, gifts, voice room strip, top-1 spot, history. */
@RunWith(RobolectricTestRunner.class)
public class FamilyChatMoreTest extends SignedIn {

    /**
     * The family's creator, passed to create, and the other member most tests interact with.
     */
    private Store.Account jie;
    private FamilyStore.Family family;

    /**
     * Runs before each test; the user joins with role "member", which the mine-entry test checks
     * is unchanged and the manager test raises to co_owner.
     */
    @Before
    public void setUp() {
        jie = user("13800000002", "阿杰");
        family = server.families.create("星光家族", jie.uid, jie.name);
        server.families.join(family, me.uid, me.name, "member");
    }

    /** Message tab → family button → family list → the user's family → its chat. */
    private FamilyActivity myFamilyChat() {
        FamilyActivity chat = openFamilyChat();
        // The toolbar title becomes the family's name once the chat has its family data, so the
        // tests act only after that; contentEquals compares the String with the CharSequence that
        // getText returns.
        deliverUntil(() -> "星光家族".contentEquals(((TextView) chat.findViewById(R.id.toolbar_title)).getText()));
        return chat;
    }

    /**
     * Waits until the tagged dialog is shown and its view exists, so callers can use getView() at
     * once; the one-element array lets the lambda store the found dialog, since a lambda can only
     * capture effectively final locals.
     */
    private static DialogFragment waitShown(FragmentManager fm, String tag) {
        DialogFragment[] dialog = new DialogFragment[1];
        deliverUntil(() -> (dialog[0] = shown(fm, tag)) != null && dialog[0].getView() != null);
        return dialog[0];
    }

    /**
     * The user starts with 100 coins and sends one packet of 30, so the server keeps 100 - 30 = 70
     * and the single recipient gets all 30.
     */
    @Test
    public void aRedPacketSentInTheChatTakesTheCoinsAndAnotherMemberOpensIt() throws Exception {
        server.store.screens.addCoins(me.uid, 100);
        FamilyActivity chat = myFamilyChat();
        FragmentManager fm = chat.getSupportFragmentManager();
        chat.findViewById(R.id.red_packet).performClick();
        View send = waitShown(fm, "RedPacketSendDialogFragment").getView();
        // the server's prompt gives the fields their hints
        deliverUntil(() -> ((EditText) send.findViewById(R.id.coin_amount_edit_text)).getHint() != null);
        ((EditText) send.findViewById(R.id.coin_amount_edit_text)).setText("30");
        ((EditText) send.findViewById(R.id.amount_edit_text)).setText("1");
        send.findViewById(R.id.send_button).performClick();
        // The send dialog going away marks a successful send; the coin check follows it.
        deliverUntil(() -> shown(fm, "RedPacketSendDialogFragment") == null);
        assertEquals(70, server.store.screens.coinBalance(me.uid));
        // the packet's card reaches the family's other member, who opens it and gets all of it
        deliverUntil(() -> server.store.im.conversations(jie.uid, server.store).toString().contains("恭喜发财"));
        // The test opens the packet as id "1", taking it to be the only packet the server has
        // made; flag 0 is the success answer.
        JsonData taken = call(jie, ApiUrls.openRedPacketUrl, "redPacketId", "1", "from", "family");
        assertEquals(0, taken.optInt("flag"));
        assertEquals(30, server.store.screens.coinBalance(jie.uid));
        // the chat shows the card
        deliverUntil(() -> texts(chat.findViewById(R.id.message_recyclerview)).contains("恭喜发财，大吉大利"));
    }
    /**
     * Makes the user the only woman with prestige, so the default board shows her with 50. It then
     * checks that the boys' weekly tab filters by sex, and that the dialog comes back after the
     * activity is rebuilt.
     */
    @Test
    public void theTopOneSpotOpensTheFamilyBoardWithTheWeeksBestWoman() {
        // Every member but the user is marked MAN, so the user is the only woman on the boards.
        for (FamilyStore.Member member : family.members) {
            member.sex = member.uid.equals(me.uid) ? "WOMAN" : "MAN";
        }
        // Stamped with the current time so the points fall in this week's board.
        server.families.addPrestige(family, me.uid, 50, System.currentTimeMillis());
        FamilyActivity chat = myFamilyChat();
        View top1 = chat.findViewById(R.id.family_top1_layout);
        deliverUntil(top1::isShown);
        // Lets the click-debounce window pass before the tap.
        Screens.waitOutDebounce();
        top1.performClick();
        DialogFragment board = waitShown(chat.getSupportFragmentManager(), "FamilyBoardBottomDialog");
        deliverUntil(() -> texts(board.getView()).contains("小雨") && texts(board.getView()).contains("50"));
        // the boys' board of the week lists the men only
        server.families.addPrestige(family, jie.uid, 30, System.currentTimeMillis());
        board.getView().findViewById(R.id.family_board_boy_week).performClick();
        deliverUntil(() -> texts(board.getView()).contains("阿杰") && texts(board.getView()).contains("30"));
        // The user, a woman, missing from the boys' board shows the list is filtered by sex.
        assertFalse(texts(board.getView()).contains("小雨"));
        // Built again (a configuration change), the chat shows the board with its first page
        FamilyActivity rebuilt = screens.recreate();
        // The dialog is looked up in the rebuilt activity's fragment manager; the old one belongs
        // to the destroyed activity.
        DialogFragment again = waitShown(rebuilt.getSupportFragmentManager(), "FamilyBoardBottomDialog");
        deliverUntil(() -> texts(again.getView()).contains("小雨") && texts(again.getView()).contains("50"));
    }
    @Test
    public void theHungUpRoomStripShowsTheBusiestMembersRoomAndATapEntersIt() {
        // Permissions are granted up front so entering the voice room on tap meets no permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A room the user owns with nobody online, against which the busier room below must win
        // the strip.
        RoomStore.Room quiet = server.rooms.create();
        quiet.name = "小房间";
        quiet.ownerUid = me.uid;
        // Jie's room with jie online and in the first seat; the strip is expected to show this
        // one.
        RoomStore.Room room = server.rooms.create();
        room.name = "家族夜聊";
        room.ownerUid = jie.uid;
        room.ownerName = jie.name;
        room.online.add(jie.uid);
        room.seats[0] = jie.uid;
        FamilyActivity chat = myFamilyChat();
        View strip = chat.findViewById(R.id.family_voice_room_layout);
        deliverUntil(strip::isShown);
        RecyclerView seats = chat.findViewById(R.id.seatlist);
        deliverUntil(() -> seats.getAdapter().getItemCount() == 2);
        Screens.waitOutDebounce();
        strip.performClick();
        RoomActivity screen = screens.follow(RoomActivity.class);
        deliverUntil(() -> "家族夜聊".contentEquals(((TextView) screen.findViewById(R.id.room_name)).getText()));
        deliverUntil(() -> server.received.contains(ApiUrls.roomDetail));
        // Two seconds of main-loop time let any delayed work in the room run before the checks
        // that the user is still there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the user stays in the room
        assertFalse(screen.isFinishing());
        assertFalse(server.received.contains(ApiUrls.ROOM_EXIT));
        assertTrue(room.online.contains(me.uid));
    }

    /** A manager's strip has the settings button, which lists the family's voice rooms. */
    @Test
    public void aManagerListsTheFamilysVoiceRoomsFromTheStripsSettings() {
        // co_owner makes the user a manager, the role whose strip shows the settings button.
        family.member(me.uid).role = "co_owner";
        RoomStore.Room room = server.rooms.create();
        room.name = "家族夜聊";
        room.ownerUid = jie.uid;
        room.ownerName = jie.name;
        room.online.add(jie.uid);
        FamilyActivity chat = myFamilyChat();
        View settings = chat.findViewById(R.id.settings);
        deliverUntil(settings::isShown);
        Screens.waitOutDebounce();
        settings.performClick();
        FamilyVoiceRoomHangupListActivity list = screens.follow(FamilyVoiceRoomHangupListActivity.class);
        RecyclerView rooms = list.findViewById(R.id.recyclerview);
        deliverUntil(() -> texts(rooms).contains("家族夜聊"));
        // The list row carries the room owner's name as well as the room's.
        assertTrue(texts(rooms).contains("阿杰"));
    }

    /** The dice button sends a dice of 1 to 6 to the family's other members. */
    @Test
    public void theDiceReachesTheOtherMembers() throws Exception {
        FamilyActivity chat = myFamilyChat();
        Screens.waitOutDebounce();
        // The dice is sent by the view with id toast.
        chat.findViewById(R.id.toast).performClick();
        OtherUser other = new OtherUser(server, jie.uid);
        deliverUntil(() -> !other.received().isEmpty());
        // The first message jie's client got carries the dice's points in attrs.count.
        int count = other.received().get(0).optJson("attrs").optInt("count");
        // Logged out before the range check, so the client is released whatever count came.
        other.logout();
        assertTrue(count >= 1 && count <= 6);
        // the chat's dice row shows the points
        RecyclerView list = chat.findViewById(R.id.message_recyclerview);
        // The dice row is read with the helper from the one-to-one chat tests and must show the
        // same points jie got.
        deliverUntil(() -> app.chat.ImChatMoreTest.dicePoints(list).equals(String.valueOf(count)));
    }

    /** The family chat's row showing the text, else null. */
    private static View messageRow(RecyclerView list, String text) {
        // Looks only at attached children, so a row scrolled out of the list is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Members the app hasn't met come from the server: their rows show their names; a long press on an avatar puts
     * "@name" in the input, and the message mentions only the members named in it.
     */
    @Test
    public void membersNotMetBeforeShowTheirNamesAndTheAtMentionsThem() throws Exception {
        // Lin joins only now, and neither lin nor jie has sent anything before, so their names in
        // the rows must come from the server.
        Store.Account lin = user("13800000003", "小林");
        server.families.join(family, lin.uid, lin.name, "member");
        OtherUser jieClient = new OtherUser(server, jie.uid);
        OtherUser linClient = new OtherUser(server, lin.uid);
        // The finally block logs out both clients even when an assertion fails.
        try {
            FamilyActivity chat = myFamilyChat();
            jieClient.send(family.chatId, "Team", "{\"text\":\"欢迎\"}");
            linClient.send(family.chatId, "Team", "{\"text\":\"你好\"}");
            RecyclerView list = chat.findViewById(R.id.message_recyclerview);
            deliverUntil(() -> messageRow(list, "欢迎") != null && texts(messageRow(list, "欢迎")).contains("阿杰")
                    && messageRow(list, "你好") != null && texts(messageRow(list, "你好")).contains("小林"));

            EditText input = chat.findViewById(R.id.edit_text);
            messageRow(list, "欢迎").findViewById(R.id.chat_message_avatar).performLongClick();
            // The long press inserts the mention with a trailing space, ready for the message
            // text.
            assertEquals("@阿杰 ", input.getText().toString());
            // Clearing the input drops jie's mention, so only lin is named in what is sent.
            input.setText("");
            messageRow(list, "你好").findViewById(R.id.chat_message_avatar).performLongClick();
            input.append("晚上一起");
            assertEquals("@小林 晚上一起", input.getText().toString());
            Screens.waitOutDebounce();
            chat.findViewById(R.id.send).performClick();
            deliverUntil(() -> linClient.received().stream().anyMatch(content -> content.optString("text").equals("@小林 晚上一起")));
            JsonData sent = linClient.received().stream()
                    .filter(content -> content.optString("text").equals("@小林 晚上一起")).findFirst().get();
            // atUids holds lin's uid alone, although jie was mentioned and then cleared before
            // sending.
            assertEquals(lin.uid, sent.optJson("attrs").optString("atUids"));
        } finally {
            jieClient.logout();
            linClient.logout();
        }
    }

    /** A red packet from a member the app hasn't met pops up as it arrives with the sender's name. */
    @Test
    public void aRedPacketFromAMemberNotMetBeforePopsUpWithTheSendersName() throws Exception {
        // Exactly the 10 coins the packet below costs.
        server.store.screens.addCoins(jie.uid, 10);
        FamilyActivity chat = myFamilyChat();
        // Jie's client sends the packet through the API; the chat learns of it only from the
        // custom message that follows.
        JsonData sent = call(jie, ApiUrls.sendRedPacketUrl, "coinAmount", "10", "num", "1", "toOtherId", family.id,
                "title", "手快有", "from", "family");
        assertTrue(sent.optBoolean("success"));
        OtherUser other = new OtherUser(server, jie.uid);
        // Type 1010 carries the title and the red_packet_id taken from the send's answer; this
        // card is what the chat turns into its popup.
        other.send(family.chatId, "Team", 1010, "{\"attrs\":{\"title\":\"手快有\",\"red_packet_id\":\""
                + sent.optString("redPacketId") + "\"}}");
        other.logout();
        View popup = waitShown(chat.getSupportFragmentManager(), "RedPacketDialogFragment").getView();
        deliverUntil(() -> texts(popup).contains("阿杰"));
        assertTrue(texts(popup).contains("手快有"));
    }

    /** The chat opens on the newest page of its history (20 messages); pulling down loads the older ones. */
    @Test
    public void pullingDownTheFamilyChatLoadsOlderMessages() throws Exception {
        // 25 messages against a first page of 20, so the newest page starts at message 25 - 20 + 1
        // = 6.
        OtherUser other = new OtherUser(server, jie.uid);
        for (int i = 1; i <= 25; i++) {
            other.send(family.chatId, "Team", String.format("{\"text\":\"第%02d条\"}", i));
        }
        FamilyActivity chat = myFamilyChat();
        RecyclerView list = chat.findViewById(R.id.message_recyclerview);
        deliverUntil(() -> topTexts(list).contains("第06条"));
        // After the pull the list must hold at least 5 more items, the messages 01 to 05 left off
        // the first page.
        int shown = list.getAdapter().getItemCount();
        assertFalse(topTexts(list).contains("第05条"));
        SwipeRefreshLayout pull = chat.findViewById(R.id.swipe_refresh_layout);
        Screens.pullDown(pull);
        deliverUntil(() -> list.getAdapter().getItemCount() >= shown + 5 && topTexts(list).contains("第01条"));
        // The refresh spinner must stop once the older page has loaded.
        assertFalse(pull.isRefreshing());
        other.logout();
    }

    /**
     * Scrolls to the top and waits for laid-out rows, so the returned text is that of the list's
     * first rows.
     */
    private static String topTexts(RecyclerView list) {
        list.scrollToPosition(0);
        deliverUntil(() -> list.getChildCount() > 0);
        return texts(list);
    }

    /** The mine page's family entry visits the user's family and opens its chat. */
    @Test
    public void theMinePagesFamilyEntryOpensTheFamilyChat() throws Exception {
        main = screens.first(openMain(3));
        ViewPagerCompat pager = main.get().findViewById(R.id.main_view_pager);
        // The main pager's item 3 is taken to be the mine page.
        androidx.fragment.app.Fragment mine = ((GiftPagerAdapter) pager.getAdapter()).getItem(3);
        // The private field loader is read by reflection to wait until its controller has loaded
        // the user's family, so the entry tap has a family to open.
        java.lang.reflect.Field loader = mine.getClass().getDeclaredField("loader");
        loader.setAccessible(true);
        deliverUntil(() -> {
            try {
                MineViewController controller = (MineViewController) loader.get(mine);
                return controller != null && controller.family != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        mine.getView().findViewById(R.id.llMyFamily).performClick();
        FamilyActivity chat = screens.follow(FamilyActivity.class);
        // The chat is opened with the family's id in the "family_id" extra.
        assertEquals(family.id, chat.getIntent().getStringExtra("family_id"));
        deliverUntil(() -> "星光家族".contentEquals(((TextView) chat.findViewById(R.id.toolbar_title)).getText()));
        // Opening the family from the mine page leaves the user's role as it was.
        assertEquals("member", family.roleOf(me.uid));
    }

    @Test
    public void aFamilyGiftFromTheGiftButtonGoesToTheChosenMember() throws Exception {
        // 100 coins and a rose at 10, so one rose leaves 100 - 10 = 90.
        server.store.screens.addCoins(me.uid, 100);
        server.gifts.addGift("rose", "玫瑰", 10, "");
        // Jie is marked MAN for the chooser's second page, where the test looks for him.
        jie.sex = "MAN";
        FamilyActivity chat = myFamilyChat();
        Screens.waitOutDebounce();
        // the gift list answers once the sheet has laid out its pages, as it does over a real network
        synchronized (server.gifts) {
            chat.findViewById(R.id.gift).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        DialogFragment[] shownSheet = new DialogFragment[1];
        // Same one-element array pattern as waitShown, with the added wait for the rose to be
        // listed.
        deliverUntil(() -> (shownSheet[0] = shown(chat.getSupportFragmentManager(), "FamilyChatGiftBottomSheetDialog")) != null
                && shownSheet[0].getView() != null && texts(shownSheet[0].getView()).contains("玫瑰"));
        View sheet = shownSheet[0].getView();
        Screens.waitOutDebounce();
        sheet.findViewById(R.id.gift_receiver_layout).performClick();
        DalbeVikReceiverChooseActivity chooser = screens.follow(DalbeVikReceiverChooseActivity.class);
        RecyclerView men = chooser.getFragments().get(1).getView().findViewById(R.id.recyclerview);
        deliverUntil(() -> texts(men).contains("阿杰"));
        Screens.waitOutDebounce();
        men.getChildAt(0).performClick();
        // the tapped member is ticked and counted
        deliverUntil(() -> men.getChildAt(0).findViewById(R.id.member_select_indicator).isSelected());
        assertEquals("确定(1)", ((TextView) chooser.findViewById(R.id.confirm_button)).getText().toString());
        Screens.waitOutDebounce();
        chooser.findViewById(R.id.confirm_button).performClick();
        // Back leaves the chooser for the chat, where the sheet shows the choice.
        screens.back();
        deliverUntil(() -> texts(sheet).contains("已选择1人"));
        Screens.tappable(sheet, "玫瑰").performClick();
        Screens.waitOutDebounce();
        sheet.findViewById(R.id.send_button).performClick();
        deliverUntil(() -> server.store.screens.coinBalance(me.uid) == 90);
        deliverUntil(() -> server.store.im.conversations(jie.uid, server.store).toString().contains("送给阿杰"));
    }

    /** Another member's family gift to the user plays in the open chat, which confirms its receipt. */
    @Test
    public void aFamilyGiftReceivedInTheOpenChatIsConfirmed() throws Exception {
        // Jie pays 10 of his 100 coins for the rose, leaving 90.
        server.store.screens.addCoins(jie.uid, 100);
        server.gifts.addGift("rose", "玫瑰", 10, "");
        FamilyActivity chat = myFamilyChat();
        call(jie, ApiUrls.GIVE_FAMILY_GIFT, "familyId", family.id, "uids", me.uid, "productId", "rose",
                "productCount", "1", "giftWay", "coin", "from", "default");
        // The open chat confirms the gift by calling the receipt endpoint.
        deliverUntil(() -> server.received.contains(ApiUrls.FAMILY_GIFT_RECEIPT));
        deliverUntil(() -> {
            // Locks server.store.calls before reading the bills; exactly one bill is expected for
            // the one gift.
            synchronized (server.store.calls) {
                return server.store.calls.receivedBills.size() == 1;
            }
        });
        assertEquals(90, server.store.screens.coinBalance(jie.uid));
    }

    /** An emoji, a found sticker, a picture from the album and a voice take, sent in the chat, reach another member. */
    @Test
    public void emojiStickerPictureAndVoiceReachAnotherMember() throws Exception {
        // Uploads go to the fake server, so the picture and voice URLs below start with its base
        // URL.
        com.qiniu.android.storage.UploadManager.uploadHost = server.baseUrl();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
        server.store.putConfigValue("chatConfig", Map.of("enabled", true));
        RemoteConfigClient.getInstance().fetch();
        deliverUntil(() -> RemoteConfigClient.instance.getConfig().getJson().has("chatConfig"));
        String sticker = server.baseUrl() + "/files/sticker/haha.png";
        // The sticker's keyword contains the "哈哈" typed later, so the search finds exactly this
        // one.
        server.store.chat.addSticker("哈哈大笑", sticker);
        OtherUser other = new OtherUser(server, jie.uid);
        FamilyActivity chat = myFamilyChat();
        // emoji
        Screens.waitOutDebounce();
        chat.findViewById(R.id.emoji).performClick();
        ViewPagerCompat pager = chat.findViewById(R.id.chat_emoji_view_pager);
        // Waits for the first emoji page's list to have rows; its first row is expected to be "😀".
        deliverUntil(() -> ((GiftPagerAdapter) pager.getAdapter()).getItem(0).getView() != null
                && ((RecyclerView) ((GiftPagerAdapter) pager.getAdapter()).getItem(0).getView()).getChildCount() > 0);
        ((RecyclerView) ((GiftPagerAdapter) pager.getAdapter()).getItem(0).getView()).getChildAt(0).performClick();
        Screens.waitOutDebounce();
        chat.findViewById(R.id.send).performClick();
        deliverUntil(() -> other.received().stream().anyMatch(content -> "😀".equals(content.optString("text"))));
        // picture
        Screens.waitOutDebounce();
        chat.findViewById(R.id.album).performClick();
        Screens.started(MediaMatisseActivity.class);
        // Posts the album's result as if one JPEG had been picked, in place of using the picker
        // screen.
        new MediaSelectorResultEvent("image", 9, new SelectionResult(ImChatTest.jpeg("photo.jpg")), false).post();
        // Pictures upload under a path holding the sender's uid.
        String uploaded = server.baseUrl() + "/files/chat/" + me.uid + "/";
        deliverUntil(() -> other.received().stream().anyMatch(content -> content.optString("url").startsWith(uploaded)));
        // voice
        Screens.recordVoice(chat);
        // The recorded take is expected to arrive with a duration of 2.
        deliverUntil(() -> other.received().stream().anyMatch(content -> content.optInt("duration") == 2));
        // sticker
        ((EditText) chat.findViewById(R.id.edit_text)).setText("哈哈");
        RecyclerView stickers = chat.findViewById(R.id.chat_search_sticker_recycler_view);
        // Typing shows the sticker search list, which must hold exactly the one matching sticker.
        deliverUntil(() -> stickers.getVisibility() == View.VISIBLE && stickers.getChildCount() == 1);
        stickers.getChildAt(0).findViewById(R.id.chat_search_sticker).performClick();
        deliverUntil(() -> other.received().stream().anyMatch(content -> sticker.equals(content.optString("url"))));
        other.logout();
    }

    /** A message another member sends while the chat is open shows at the list's bottom. */
    @Test
    public void aMessageArrivingWhileTheChatIsOpenShowsAtTheBottom() throws Exception {
        OtherUser other = new OtherUser(server, jie.uid);
        // 15 messages fit in one page of 20, so all of them load at once.
        for (int i = 1; i <= 15; i++) {
            other.send(family.chatId, "Team", String.format("{\"text\":\"第%02d条\"}", i));
        }
        FamilyActivity chat = myFamilyChat();
        RecyclerView list = chat.findViewById(R.id.message_recyclerview);
        deliverUntil(() -> list.getAdapter().getItemCount() >= 15);
        Screens.waitOutDebounce();
        deliverUntil(() -> texts(list).contains("第15条"));
        int shown = list.getAdapter().getItemCount();
        other.send(family.chatId, "Team", "{\"text\":\"晚上好\"}");
        // The new message adds one item before the scroll is checked.
        deliverUntil(() -> list.getAdapter().getItemCount() > shown);
        // the list scrolls after the delays the chat gives it, once the new page is committed
        Screens.waitOutDebounce();
        deliverUntil(() -> texts(list).contains("晚上好"));
        // canScrollVertically(1) false means the list rests at its bottom.
        assertFalse(list.canScrollVertically(1));
        other.logout();
    }

    /**
     * The world speaker costs 50 and the family speaker 20, while the user has 30. The world send
     * is refused and keeps all 30; the family send then leaves 30 - 20 = 10 and closes the sheet.
     */
    @Test
    public void aFamilySpeakerSentFromTheChatTakesItsConfiguredPriceAndTooFewCoinsKeepTheSheetOpen() {
        server.store.putConfigValue("familySpeakerConfig", "{\"worldSpeaker\": {\"price\": \"50\", \"originPrice\": \"80\"},"
                + " \"familySpeaker\": {\"price\": \"20\", \"originPrice\": \"30\"}}");
        RemoteConfigClient.getInstance().fetch();
        deliverUntil(() -> RemoteConfigClient.instance.getConfig().getJson().has("familySpeakerConfig"));
        server.store.screens.addCoins(me.uid, 30);
        FamilyActivity chat = myFamilyChat();
        FragmentManager fm = chat.getSupportFragmentManager();
        chat.findViewById(R.id.speaker).performClick();
        View sheet = waitShown(fm, "SpeakerBottomDialogFragment").getView();
        ((EditText) sheet.findViewById(R.id.edit_text)).setText("今晚八点家族语音房见");
        // the world speaker (the default) costs more than the user has: the sheet stays and its button comes back
        sheet.findViewById(R.id.send_button).performClick();
        // The button comes back enabled after the refused send, with the sheet still open.
        deliverUntil(() -> sheet.findViewById(R.id.send_button).isEnabled());
        assertEquals(30, server.store.screens.coinBalance(me.uid));
        sheet.findViewById(R.id.family_speaker).performClick();
        // Choosing the family speaker shows its configured price of 20.
        assertEquals("20金币", ((TextView) sheet.findViewById(R.id.price_text_view)).getText().toString());
        sheet.findViewById(R.id.send_button).performClick();
        deliverUntil(() -> shown(fm, "SpeakerBottomDialogFragment") == null);
        assertEquals(10, server.store.screens.coinBalance(me.uid));
    }
}

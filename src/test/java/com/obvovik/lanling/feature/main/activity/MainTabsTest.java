/*
 * Opens the signed-in main page on each of its four pages after seeding the local server's store,
 * and reads what each page shows. The tests cover the match page's video and voice buttons, the
 * fate page behind the location prompt, the message page's conversations and voice room row, and
 * the mine page's counters and entries. Started screens are read from the application's queue of
 * started intents. The fate test sets a static device location, and tearDown clears it so it does
 * not reach later tests.
 */
package com.obvovik.lanling.feature.main.activity;

import static testing.MainLoop.deliverUntil;
import static testing.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.room.activity.RoomListActivity;
import com.obvovik.lanling.feature.setting.activity.SettingActivity;
import com.obvovik.lanling.feature.videomatch.activity.VideoMatchWaitingActivity;
import com.obvovik.lanling.feature.visitor.VisitorHistoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import apiserver.RoomStore;
import apiserver.Store;
import testing.Screens;
import testing.SignedIn;

/** Each of the main page's four pages shows what the replacement server has for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest extends SignedIn {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // deviceLocation is static, so a value left here would reach every later test in the
        // process.
        AMapLocationClient.deviceLocation = null;
    }

    /**
     * Each call takes the next started intent off the queue, or returns null once it is empty.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theMatchPageOpensTheVideoWaitingScreenOrShowsWhyVoiceIsClosed() {
        // Only voice matching is closed; its message is what the voice button should show.
        server.store.setMatchClosed("voice", "语音匹配维护中");
        main = SignedIn.openMain(0);

        main.get().findViewById(R.id.video_mate).performClick();
        Intent[] next = new Intent[1];
        deliverUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(VideoMatchWaitingActivity.class.getName(), next[0].getComponent().getClassName());
        // The video button opens the waiting screen with the pay mode "first_free".
        assertEquals("first_free", next[0].getStringExtra("pay_mode"));

        // The closed voice match shows an AlertDialog whose message is the one stored on the
        // server.
        main.get().findViewById(R.id.voice_mate).performClick();
        deliverUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog closed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("语音匹配维护中", shadowOf(closed).getMessage().toString());
    }

    @Test
    public void theFatePageListsRecommendedUsersOnceLocationIsAllowed() {
        // A second account, so the fate page has someone to recommend.
        Store.Account other = user("13800000002", "阿杰");
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With location off, the page shows its permission layout and disables pull-to-refresh.
        shadowOf(location).setLocationEnabled(false);
        main = SignedIn.openMain(1);
        View fate = page(1);
        assertEquals(View.VISIBLE, fate.findViewById(R.id.permission_layout).getVisibility());
        assertFalse(((SwipeRefreshLayout) fate.findViewById(R.id.swipe_refresh_layout)).isEnabled());

        // Location is off: the button leads to the location settings; the user turns it on and allows the app.
        fate.findViewById(R.id.permission_button).performClick();
        // Other screens may have been started before; the loop skips them until the location
        // settings intent, and ends at null when there is none.
        Intent settings = nextStarted();
        while (settings != null && !Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(settings.getAction())) {
            settings = nextStarted();
        }
        assertNotNull(settings);
        // Turns location on, grants coarse location and fixes the coordinates the location client
        // will report.
        shadowOf(location).setLocationEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        AMapLocation here = new AMapLocation("gps");
        here.setLongitude(120.15);
        here.setLatitude(30.28);
        AMapLocationClient.deviceLocation = here;
        // Hands the settings intent back as a finished result, with result code 0 and no data, as
        // the return from the settings screen would.
        shadowOf(main.get()).receiveResult(settings, 0, null);

        deliverUntil(() -> texts(fate.findViewById(R.id.recyclerview)).contains("阿杰"));
        assertEquals(View.GONE, fate.findViewById(R.id.permission_layout).getVisibility());
        // The signed-in user's own name is not among the recommendations.
        assertFalse(texts(fate.findViewById(R.id.recyclerview)).contains("小雨"));
    }

    @Test
    public void theMessagePageListsTheConversations() {
        // Keeps the fields in insertion order as the server stores and returns them.
        Map<String, Object> conversation = new LinkedHashMap<>();
        conversation.put("id", "10002");
        conversation.put("uid", "10002");
        conversation.put("name", "阿杰");
        conversation.put("unreadCount", 2);
        server.store.addConversation(me.uid, conversation);
        main = SignedIn.openMain(2);

        deliverUntil(() -> page(2) != null && page(2).findViewById(R.id.recyclerview) != null
                && texts(page(2).findViewById(R.id.recyclerview)).contains("阿杰"));
        // Reads the unread count in the list row; 2 is shown as is.
        TextView unread = page(2).findViewById(R.id.recyclerview).findViewById(R.id.unread_count);
        assertEquals("2", unread.getText().toString());
        // An ordinary account carries no official badge.
        assertEquals(View.GONE, page(2).findViewById(R.id.recyclerview).findViewById(R.id.official_icon).getVisibility());
    }

    @Test
    public void theMessagePagesVoiceRoomRowShowsWhileRoomsAreOpenAndLeadsToTheRoomList() {
        // One open room gives the voice room row its count of one room.
        RoomStore.Room room = server.rooms.create();
        room.name = "夜聊房";
        main = SignedIn.openMain(2);

        deliverUntil(() -> row("语音房") != null);
        assertTrue(texts(row("语音房")).contains("1个房间在聊"));
        // The row ignores taps that follow the last tap too soon, so the debounce window is waited
        // out first.
        Screens.waitOutDebounce();
        row("语音房").performClick();
        Screens.started(RoomListActivity.class);
    }

    @Test
    public void theMinePageShowsTheOwnCardCountersAndEntries() {
        // visitorCount 1500 is past 999 and shows as "999+"; fansAddCount 3 shows as is.
        Map<String, Object> mine = new LinkedHashMap<>();
        mine.put("fansCount", 12);
        mine.put("fansAddCount", 3);
        mine.put("visitorCount", 1500);
        mine.put("visitorAddCount", 1200);
        mine.put("soliloquy", "今天也要开心");
        server.store.putMine(me.uid, mine);
        main = SignedIn.openMain(3);

        View page = page(3);
        // The counters are filled once the mine data arrives, so the wait is on the fans count.
        deliverUntil(() -> page.findViewById(R.id.tvFansNum) != null
                && "12".equals(((TextView) page.findViewById(R.id.tvFansNum)).getText().toString()));
        assertEquals("小雨", ((TextView) page.findViewById(R.id.name)).getText().toString());
        assertEquals("今天也要开心", ((TextView) page.findViewById(R.id.id_desc)).getText().toString());
        assertEquals("3", ((TextView) page.findViewById(R.id.tvNewFansNum)).getText().toString());
        assertEquals("999+", ((TextView) page.findViewById(R.id.visitor_count)).getText().toString());
        // No new friends, so their badge stays hidden; with no moments the empty-moments hint
        // shows.
        assertEquals(View.GONE, page.findViewById(R.id.tvNewFriendNum).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvEmptyMoment).getVisibility());

        // The entries ignore taps within 500 ms of the last one (the first tap counts from the clock's start).
        Screens.waitOutDebounce();
        // Drains intents started before, so the next two reads see only the entries' screens.
        while (nextStarted() != null) {
            // what was opened before
        }
        page.findViewById(R.id.visitor_layout).performClick();
        assertEquals(VisitorHistoryActivity.class.getName(), nextStarted().getComponent().getClassName());
        page.findViewById(R.id.setting).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}

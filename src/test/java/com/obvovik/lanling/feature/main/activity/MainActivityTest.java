/*
 * Opens the signed-in main page through SignedIn and checks three things: the page shell, the
 * requests and popup sent at start-up, and the foreground heartbeat. The first test counts the
 * paths the local server received. It checks the pager's four fragments, and that each bottom
 * button selects a page and leaves only itself selected. The heartbeat test swaps RxJava's
 * computation scheduler for a TestScheduler and moves time by hand. It counts reports through
 * foreground, background and destruction, and tearDown resets the RxJava hooks so the swap does
 * not outlive the test.
 */
package com.obvovik.lanling.feature.main.activity;

import static testing.MainLoop.deliverUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.obvovik.base.view.ViewPagerCompat;
import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.fate.MainRecommendFateFragment;
import com.obvovik.lanling.feature.view.MainBottomAnimButton;
import com.obvovik.lanling.feature.web.activity.Web2Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.base.GiftPagerAdapter;
import app.config.ApiUrls;
import app.conversation.main.MainConversationFragment;
import app.match.MateFragment;
import app.mine.MineFragment;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import testing.SignedIn;

/** The main page as the app opens it after sign-in: its pager and bottom buttons, start-up requests and heartbeat. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends SignedIn {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Counts how often the server received the path; received holds one entry per request, so
     * repeats are counted.
     */
    private int calls(String path) {
        return Collections.frequency(server.received, path);
    }

    @Test
    public void theShellHasFourPagesItsButtonsSwitchThemAndStartUpRequestsAndPopupsGoOut() {
        // Registers a popup for the "app_start" slot; opening the main page should then start a
        // web screen for its URL.
        server.store.addAppPopup("app_start", "https://example.com/notice");
        main = SignedIn.openMain(0);
        MainActivity activity = main.get();

        ViewPagerCompat pager = activity.findViewById(R.id.main_view_pager);
        GiftPagerAdapter pages = (GiftPagerAdapter) pager.getAdapter();
        assertEquals(4, pages.getCount());
        assertTrue(pages.getItem(0) instanceof MateFragment);
        assertTrue(pages.getItem(1) instanceof MainRecommendFateFragment);
        assertTrue(pages.getItem(2) instanceof MainConversationFragment);
        assertTrue(pages.getItem(3) instanceof MineFragment);

        // The start-up popup opens through UrlRouter; the user's home page is asked for.
        Intent[] popup = new Intent[1];
        deliverUntil(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Web2Activity.class.getName(), popup[0].getComponent().getClassName());
        assertEquals("https://example.com/notice", popup[0].getStringExtra("url"));
        deliverUntil(() -> calls(ApiUrls.USER_HOME_PAGE) > 0 && calls(ApiUrls.APP_POPUPS) > 0);

        // Each pair is a button id and the page index it should select; the family button also
        // leads to page 3, and the list ends on fate to return to page 0.
        int[][] buttons = {{R.id.bottom_button_moment, 1}, {R.id.bottom_button_message, 2},
                {R.id.bottom_button_mine, 3}, {R.id.bottom_button_family, 3}, {R.id.bottom_button_fate, 0}};
        for (int[] button : buttons) {
            activity.findViewById(button[0]).performClick();
            // Runs the queued main-loop work so the page switch and selection state take effect
            // before they are checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(button[1], pager.getCurrentItem());
            // Exactly one button, the one just tapped, may be selected; every other button must
            // report false.
            for (int other : new int[] {R.id.bottom_button_fate, R.id.bottom_button_moment, R.id.bottom_button_family,
                    R.id.bottom_button_message, R.id.bottom_button_mine}) {
                assertEquals(other == button[0], ((MainBottomAnimButton) activity.findViewById(other)).isSelected());
            }
        }
        // The message button asks for the conversation list again.
        deliverUntil(() -> calls(ApiUrls.CONVERSATION_MIX_LIST) >= 2);
    }

    @Test
    public void theHeartbeatReportsTheForegroundStateEvery15SecondsUntilThePageIsDestroyed() {
        // The interval runs on RxJava's computation clock; the test moves that clock on.
        TestScheduler clock = new TestScheduler();
        // Every request for the computation scheduler now gets the test clock, so the heartbeat's
        // interval fires only when the clock is moved.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        main = SignedIn.openMain(0);
        // Runs what is due at time zero: the first report, with the foreground state true.
        clock.triggerActions();
        deliverUntil(() -> calls(ApiUrls.APP_STATE) == 1 && Boolean.TRUE.equals(server.store.appState(me.uid)));

        // One report per 15 s: after 15 s the count is 2; 30 s more brings two reports, 4 in all.
        clock.advanceTimeBy(15, TimeUnit.SECONDS);
        deliverUntil(() -> calls(ApiUrls.APP_STATE) == 2);
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        deliverUntil(() -> calls(ApiUrls.APP_STATE) == 4);

        // In the background the state sent is false; after the page is gone nothing more is sent.
        main.pause().stop();
        // Stopped but not destroyed, the page still reports on the next tick, now with false: the
        // fifth report.
        clock.advanceTimeBy(15, TimeUnit.SECONDS);
        deliverUntil(() -> calls(ApiUrls.APP_STATE) == 5 && Boolean.FALSE.equals(server.store.appState(me.uid)));
        main.destroy();
        main = null;
        // 60 s would be four more reports if the interval were still running; the count stays at
        // 5.
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, calls(ApiUrls.APP_STATE));
    }
}

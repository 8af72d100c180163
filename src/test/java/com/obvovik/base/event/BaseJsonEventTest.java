/*
 * Tests how JSON answer events travel over the default EventBus and how a handler keeps only
 * answers to its own request. CheckInScreen drops any event whose tag is not its own. The first
 * test registers two screens, posts one event tagged for the first, and checks the event's result,
 * family id and raw JSON. The second test builds a feedback event straight from a JSON list and
 * checks which entries it keeps.
 */
package com.obvovik.base.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obvovik.lanling.event.family.FamilyCheckInEvent;
import com.obvovik.lanling.event.feedback.submit.FeedbackEvent;
import in.srain.cube.request.JsonData;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseJsonEventTest {

    /** A screen's handler: keeps only the answers to its own request, as the app's handlers do. */
    public static class CheckInScreen {
        /**
         * A new Object for each screen, so every screen has its own tag and two screens never
         * share one.
         */
        final Object requestTag = new Object();
        final List<FamilyCheckInEvent> handled = new ArrayList<>();

        @Subscribe
        public void onEvent(FamilyCheckInEvent event) {
            // Returning early is what leaves the other screen's list empty in the first test.
            if (event.isNotFromThisRequestTag(requestTag)) {
                return;
            }
            handled.add(event);
        }
    }

    @Test
    public void postedAnswerReachesOnlyTheScreenThatAsked() {
        CheckInScreen screen = new CheckInScreen();
        CheckInScreen other = new CheckInScreen();
        // @Subscribe with no thread mode delivers on the posting thread, so both handlers have run
        // by the time post() returns and the asserts below can read the lists.
        EventBus.getDefault().register(screen);
        EventBus.getDefault().register(other);
        try {
            new FamilyCheckInEvent(screen.requestTag, JsonData.create("{\"result\":true}"), "f7").post();
        } finally {
            // Unregistering in finally keeps the process-wide default bus free of these screens
            // even when post() throws.
            EventBus.getDefault().unregister(screen);
            EventBus.getDefault().unregister(other);
        }

        assertEquals(1, screen.handled.size());
        assertTrue(other.handled.isEmpty());
        FamilyCheckInEvent event = screen.handled.get(0);
        assertTrue("result is read from the server's answer", event.getResult());
        assertEquals("f7", event.getFamilyId());
        assertFalse(event.isNotFromThisRequestTag(screen.requestTag));
        assertTrue(event.jsonData.optBoolean("result"));
    }

    @Test
    public void feedbackAnswerKeepsOnlyTextReplies() {
        JsonData answer = JsonData.create("{\"list\":["
                + "{\"fid\":\"1\",\"type\":\"text\",\"object\":\"thanks, fixed\"},"
                + "{\"fid\":\"2\",\"type\":\"image\",\"object\":\"http://x/p.png\"},"
                + "{\"fid\":\"3\",\"type\":\"text\",\"object\":\"anything else?\"}]}");

        FeedbackEvent event = new FeedbackEvent("feedback", answer);

        // Of the three entries only fid "1" and "3" have type "text", so the image entry is
        // dropped and two remain in their original order.
        assertEquals(2, event.getList().size());
        assertEquals("1", event.getList().get(0).getFid());
        assertEquals("thanks, fixed", event.getList().get(0).getText());
        assertEquals("anything else?", event.getList().get(1).getText());
        // An event built with tag "feedback" reports a different tag such as "another screen" as
        // not its own.
        assertTrue(event.isNotFromThisRequestTag("another screen"));
    }
}

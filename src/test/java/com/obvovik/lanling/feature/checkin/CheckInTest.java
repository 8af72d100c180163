/*
 * Checks the daily check-in on the main page. The dialog is pushed by the server, and checking in
 * replaces it with a success dialog and credits the store with 10 coins. Reopening the main page
 * the same day brings no check-in and no further coins. The repeat half first waits for a fresh
 * popups request to reach the server, then one more second, so that a missing dialog means "not
 * sent" rather than "not yet arrived".
 */
package com.obvovik.lanling.feature.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLoop.deliverUntil;
import static testing.Screens.shown;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.obvovik.lanling.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.checkin.CheckInDialog;
import app.checkin.CheckInSuccessDialog;
import app.config.ApiUrls;
import testing.SignedIn;

/** The daily check-in the server pushes to the main page: checking in gives the day's coins once a day. */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest extends SignedIn {

    @Before
    public void setUp() {
        // Tab 0 is opened before each test; its start brings the check-in dialog.
        main = SignedIn.openMain(0);
    }

    @Test
    public void theDaysFirstMainPageBringsTheCheckInThatGivesTheDaysCoinsOnce() {
        FragmentManager fm = main.get().getSupportFragmentManager();
        deliverUntil(() -> shown(fm, CheckInDialog.Companion.getTAG()) != null);
        shown(fm, CheckInDialog.Companion.getTAG()).requireView().findViewById(R.id.check_in_button).performClick();
        deliverUntil(() -> shown(fm, CheckInSuccessDialog.Companion.getTAG()) != null);
        DialogFragment success = shown(fm, CheckInSuccessDialog.Companion.getTAG());
        assertEquals("10", ((TextView) success.requireView().findViewById(R.id.amount)).getText().toString());
        assertNull(shown(fm, CheckInDialog.Companion.getTAG()));
        assertEquals(10, server.store.screens.coinBalance(me.uid));
        success.requireView().findViewById(R.id.close).performClick();
        // Idling lets the close finish before the page is torn down.
        shadowOf(Looper.getMainLooper()).idle();

        // The main page opened again the same day: checked in, no check-in comes.
        main.pause().stop().destroy();
        // Counts popups requests so far, so the wait below can tell when the reopened page has
        // asked again.
        int popups = Collections.frequency(server.received, ApiUrls.APP_POPUPS);
        main = SignedIn.openMain(0);
        deliverUntil(() -> Collections.frequency(server.received, ApiUrls.APP_POPUPS) > popups);
        // The extra second gives the popups answer time to reach the main thread; without it the
        // absence check could pass too early.
        long later = System.currentTimeMillis() + 1000;
        deliverUntil(() -> System.currentTimeMillis() > later);
        assertNull(shown(main.get().getSupportFragmentManager(), CheckInDialog.Companion.getTAG()));
        // Still 10, so the second visit credited nothing.
        assertEquals(10, server.store.screens.coinBalance(me.uid));
    }
}

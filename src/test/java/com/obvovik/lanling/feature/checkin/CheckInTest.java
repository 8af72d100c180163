package com.obvovik.lanling.feature.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLoop.deliverUntil;
import static testing.Screens.shown;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.obvovik.lanling.R;
import com.obvovik.lanling.event.user.ServerPushCheckInEvent;
import com.obvovik.lanling.feature.checkin.datamodel.CheckInInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.checkin.CheckInDialog;
import app.checkin.CheckInSuccessDialog;
import app.config.ApiUrls;
import in.srain.cube.request.JsonData;
import testing.SignedIn;

/** The daily check-in the server pushes to the main page: checking in gives the day's coins once a day. */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest extends SignedIn {

    @Before
    public void setUp() {
        main = SignedIn.openMain(0);
    }

    /** The check-in push arrives (the push channel's event) and the dialog's button is tapped. */
    private DialogFragment pushAndCheckIn(FragmentManager fm) {
        new ServerPushCheckInEvent(new CheckInInfo(JsonData.create("{\"checkInDays\":0,\"list\":[]}"))).post();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment checkIn = shown(fm, CheckInDialog.Companion.getTAG());
        checkIn.requireView().findViewById(R.id.check_in_button).performClick();
        return checkIn;
    }

    @Test
    public void checkingInGivesTheDaysCoinsOnceADay() {
        FragmentManager fm = main.get().getSupportFragmentManager();
        pushAndCheckIn(fm);
        deliverUntil(() -> shown(fm, CheckInSuccessDialog.Companion.getTAG()) != null);
        DialogFragment success = shown(fm, CheckInSuccessDialog.Companion.getTAG());
        assertEquals("10", ((TextView) success.requireView().findViewById(R.id.amount)).getText().toString());
        assertNull(shown(fm, CheckInDialog.Companion.getTAG()));
        assertEquals(10, server.store.screens.coinBalance(me.uid));
        success.requireView().findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A second check-in the same day is refused: the dialog stays, its button works again, no coins.
        DialogFragment again = pushAndCheckIn(fm);
        deliverUntil(() -> Collections.frequency(server.received, ApiUrls.CHECK_IN) == 2
                && again.requireView().findViewById(R.id.check_in_button).isEnabled());
        assertNull(shown(fm, CheckInSuccessDialog.Companion.getTAG()));
        assertTrue(again.getDialog().isShowing());
        assertEquals(10, server.store.screens.coinBalance(me.uid));
    }
}

package com.obvovik.lanling.widget.prioritydialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.obvovik.base.app.App;
import com.obvovik.lanling.widget.prioritydialog.decorator.PriorityDialogFragmentDecorator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Dialogs queued through the priority queue are shown one after another, highest priority first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PriorityDialogQueueTest {

    public static class PlainDialog extends DialogFragment {
    }

    private static boolean shown(FragmentManager fm, String tag) {
        return fm.findFragmentByTag(tag) != null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void queueShowsHeadThenAdvancesByPriorityOnDismiss() {
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(App.getInstance());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertEquals(activity, App.getInstance().getTopActivity());
        FragmentManager fm = activity.getSupportFragmentManager();

        PlainDialog first = new PlainDialog();
        PlainDialog low = new PlainDialog();
        PlainDialog high = new PlainDialog();

        // The first dialog is alone in the queue: it is shown at once.
        new PriorityDialogFragmentDecorator(first, 70, "first", fm).show();
        idle();
        assertNotNull(first.getDialog());
        assertEquals(true, first.getDialog().isShowing());

        // Lower priorities queued while it is up wait their turn.
        new PriorityDialogFragmentDecorator(low, 30, "low", fm).show();
        new PriorityDialogFragmentDecorator(high, 60, "high", fm).show();
        idle();
        assertEquals(false, shown(fm, "low"));
        assertEquals(false, shown(fm, "high"));
        assertEquals(3, PriorityDialogManager.Companion.getInstance().getDialogQueue().size());

        // Dismissing the first one brings up the highest waiting priority.
        first.dismiss();
        idle();
        assertNull(fm.findFragmentByTag("first"));
        assertEquals(true, shown(fm, "high"));
        assertEquals(false, shown(fm, "low"));

        // Then the last one.
        high.dismiss();
        idle();
        assertEquals(false, shown(fm, "high"));
        assertEquals(true, shown(fm, "low"));

        low.dismiss();
        idle();
        assertEquals(0, PriorityDialogManager.Companion.getInstance().getDialogQueue().size());
    }
}

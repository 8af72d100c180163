package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.obvovik.base.event.AppEventBus;
import com.obvovik.base.event.SimpleEventHandler;
import com.obvovik.lanling.event.login.LoginCellphoneClickNextEvent;
import com.obvovik.lanling.feature.login.fragment.LoginCellphoneFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import lib.framework.core.util.AppContextHolder;

/** The phone login's number page: Next is enabled at 11 digits and hands the number on to the code page. */
@RunWith(RobolectricTestRunner.class)
public class LoginCellphoneFragmentTest {

    public static class Next extends SimpleEventHandler {
        String cellphone;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(LoginCellphoneClickNextEvent event) {
            cellphone = event.cellphone;
        }
    }

    @Test
    public void elevenDigitsEnableNextWhichPostsTheNumber() {
        AppContextHolder.getInstance().context = RuntimeEnvironment.getApplication();
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        host.setup();
        LoginCellphoneFragment fragment = new LoginCellphoneFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Next next = new Next();
        AppEventBus.bindContainerAndHandler(host.get(), next);

        EditText number = fragment.requireView().findViewById(com.obvovik.lanling.R.id.edit_text);
        Button nextButton = fragment.requireView().findViewById(com.obvovik.lanling.R.id.next);
        number.setText("1380013800");
        assertFalse(nextButton.isEnabled());
        number.setText("13800138000");
        assertTrue(nextButton.isEnabled());

        nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13800138000", next.cellphone);
        host.destroy();
    }
}

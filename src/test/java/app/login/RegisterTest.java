package app.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLoop.deliverUntil;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.normevo.aiyu.R;
import com.obvovik.lanling.event.media.mediaselector.MediaSelectorResultEvent;
import com.obvovik.lanling.feature.main.activity.MainActivity;
import com.obvovik.lanling.feature.register.activity.RegisterActivity;
import com.obvovik.media.matisse.internal.entity.SelectionResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import apiserver.Store;
import app.config.ApiUrls;
import app.data.UserData;
import app.storage.MmkvStorageKt;
import common.util.ViewUtils;
import testing.Screens;

/**
 * Registration as a new user reaches it: a first one-key login from the app's start (the auth page's login button)
 * opens the register page, where the sex brings a random avatar and name from the replacement API server, the
 * device's location an address, and the birthday and invite code are entered before the profile is submitted; an
 * avatar picked from the gallery goes up to the server's upload host and its URL is the one submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private static final String CELLPHONE = "13800138000";

    private AppRun run;
    private Store.Account inviter;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        inviter = run.server.store.accountByCellphone("13900000000");
        shadowOf(run.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocation shanghai = new AMapLocation("gps");
        shanghai.setLongitude(121.47);
        shanghai.setLatitude(31.23);
        AMapLocationClient.deviceLocation = shanghai;
    }

    @After
    public void tearDown() {
        run.close();
    }

    /** Under Android's own graphics, as a person sees it: the windows show, and pictures draw in them. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNewUserSetsUpAProfileAndReachesTheMainPage() throws IOException {
        RegisterActivity register = fillInProfile(inviter.inviteCode);
        // The random avatar that the sex brought shows the served picture (a 96 × 96 file)
        SimpleDraweeView avatar = register.findViewById(R.id.avatar);
        deliverUntil(() -> Screens.picture(avatar) != null);
        assertEquals(96, Screens.picture(avatar).getIntrinsicWidth());
        assertEquals(96, Screens.picture(avatar).getIntrinsicHeight());
        // A gallery pick, as the media picker posts it, is compressed and uploaded and becomes the avatar.
        View next = register.findViewById(R.id.next);
        new MediaSelectorResultEvent("image", 1, new SelectionResult(picture()), false).post();
        deliverUntil(() -> String.valueOf(ViewUtils.getTag(next, 14)).startsWith(run.server.baseUrl() + "/files/"));
        next.performClick();
        run.awaitStarted(MainActivity.class);

        Store.Account account = run.server.store.accountByCellphone(CELLPHONE);
        assertTrue(MmkvStorageKt.storageById(account.uid).getBoolean("key_has_profile", false));
        assertTrue(account.hasProfile);
        assertEquals("WOMAN", account.sex);
        assertEquals(text(register, R.id.name_edit_text), account.name);
        assertEquals(account.name, UserData.getInstance().user.name);
        assertTrue(account.avatar, account.avatar.startsWith(run.server.baseUrl() + "/files/avatar/" + account.uid + "/"));
        byte[] stored = run.server.uploads.file(account.avatar.substring((run.server.baseUrl() + "/files/").length()));
        File[] compressed = run.app.getCacheDir().listFiles((dir, name) -> name.startsWith("compressed_"));
        assertEquals(1, compressed.length);
        assertArrayEquals(Files.readAllBytes(compressed[0].toPath()), stored);
        try (InputStream served = new URL(account.avatar).openStream()) {
            assertArrayEquals(stored, served.readAllBytes());
        }
        assertEquals(1, run.server.received.stream().filter(ApiUrls.UPLOAD_TOKEN_URL::equals).count());
        assertEquals("2000-05-20", account.birthday);
        assertEquals("上海市", account.address);
        assertEquals(inviter.inviteCode, account.invitedBy);
    }

    @Test
    public void anUnknownInviteCodeIsRefusedAndNothingIsSubmitted() throws IOException {
        RegisterActivity register = fillInProfile("NOSUCH");
        // The random avatar that the sex brought is served.
        try (InputStream avatar = new URL(String.valueOf(ViewUtils.getTag(register.findViewById(R.id.next), 14))).openStream()) {
            assertEquals(0x89, avatar.read());
        }
        register.findViewById(R.id.next).performClick();
        deliverUntil(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(run.server.store.accountByCellphone(CELLPHONE).hasProfile);
    }

    /** From the app's start to a filled-in register page: birthday, sex (the random avatar and name), invite code. */
    private RegisterActivity fillInProfile(String inviteCode) {
        shared.onekey.sdk.tool.ShanYanHelper.carrierToken = run.server.store.newOneKeyToken(CELLPHONE);
        run.launch(ShanYanOneKeyActivity.class).findViewById(ShanYanOneKeyActivity.LOGIN_BUTTON_ID).performClick();
        RegisterActivity register = run.openNext(RegisterActivity.class);
        assertEquals("oneclick_cellphone", register.getIntent().getStringExtra("key_login_type"));
        View next = register.findViewById(R.id.next);
        assertFalse(next.isEnabled());

        register.findViewById(R.id.birthday_edit_text).performClick();
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        birthday.updateDate(2000, 4, 20);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        deliverUntil(() -> "2000-05-20".equals(text(register, R.id.birthday_edit_text)));
        assertFalse(next.isEnabled());

        // The sex brings a random name and avatar; with both (and the birthday) Next is on.
        register.findViewById(R.id.register_sex_woman).performClick();
        deliverUntil(() -> !text(register, R.id.name_edit_text).isEmpty() && ViewUtils.getTag(next, 14) != null
                && ViewUtils.getTag(next, 18) != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(next.isEnabled());

        ((EditText) register.findViewById(R.id.invite_code_edit_text)).setText(inviteCode);
        return register;
    }

    /** A photo in the device's storage, as the gallery would hand it over. */
    private String picture() throws IOException {
        File file = new File(run.app.getExternalFilesDir(null), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 60));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getPath();
    }

    private static String text(RegisterActivity register, int id) {
        return ((TextView) register.findViewById(id)).getText().toString();
    }
}

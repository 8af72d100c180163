package app.login;

import static testing.MainLoop.deliverUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obvovik.base.event.AppEventBus;
import com.obvovik.base.event.SimpleEventHandler;
import com.obvovik.base.net.request.JsonEventRequest;
import com.obvovik.lanling.event.location.AddressEvent;
import com.obvovik.lanling.event.register.CheckInviteCodeEvent;
import com.obvovik.lanling.event.register.RandomAvatarEvent;
import com.obvovik.lanling.event.register.RandomNameEvent;
import com.obvovik.lanling.event.user.UserSetProfileEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.Store;
import app.config.ApiUrls;
import app.data.UserData;
import app.net.ApiHosts;
import in.srain.cube.request.JsonData;
import lib.framework.core.util.AppContextHolder;
import register.data.RegisterRequestsKt;

/**
 * Registration's requests against the replacement API server: random avatar and name by sex (RegisterRequests),
 * the invite-code check, the address of a location and the profile submit. The register screen (RegisterActivity,
 * RegisterFragment and their event handlers) waits for Router.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private ApiServer server;
    private final Events events = new Events();

    public static class Events extends SimpleEventHandler {
        RandomAvatarEvent avatar;
        RandomNameEvent name;
        CheckInviteCodeEvent invite;
        AddressEvent address;
        UserSetProfileEvent profile;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(RandomAvatarEvent event) {
            avatar = event;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(RandomNameEvent event) {
            name = event;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(CheckInviteCodeEvent event) {
            invite = event;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(AddressEvent event) {
            address = event;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(UserSetProfileEvent event) {
            profile = event;
        }
    }

    @Before
    public void setUp() throws Exception {
        AppContextHolder.getInstance().context = RuntimeEnvironment.getApplication();
        com.tencent.mmkv.MMKV.initialize(RuntimeEnvironment.getApplication());
        server = new ApiServer().start(0);
        ApiHosts.apiHost = server.baseUrl();
        AppEventBus.getInstance().register(events);
    }

    @After
    public void tearDown() {
        AppEventBus.getInstance().unregister(events);
        server.stop();
    }

    @Test
    public void aNewUserSetsUpAProfile() {
        Object tag = new Object();
        RegisterRequestsKt.requestRandomAvatar(tag, "WOMAN");
        RegisterRequestsKt.requestRandomName(tag, "WOMAN");
        deliverUntil(() -> events.avatar != null && events.name != null);
        assertTrue(events.avatar.avatar.contains("/avatar/woman/"));
        assertFalse(events.name.name.isEmpty());

        Store.Account inviter = server.store.accountByCellphone("13900000000");
        send(tag, CheckInviteCodeEvent.class, ApiUrls.CHECK_INVITE_CODE_URL, "inviteCode", inviter.inviteCode);
        deliverUntil(() -> events.invite != null);
        assertTrue(events.invite.valid);
        events.invite = null;
        send(tag, CheckInviteCodeEvent.class, ApiUrls.CHECK_INVITE_CODE_URL, "inviteCode", "NOSUCH");
        deliverUntil(() -> events.invite != null);
        assertFalse(events.invite.valid);

        JsonEventRequest<AddressEvent> address = new JsonEventRequest<>(tag, AddressEvent.class);
        address.getRequestData().setRequestUrl(ApiUrls.ADDRESS);
        address.getRequestData().addQueryData("lon", 121.47);
        address.getRequestData().addQueryData("lat", 31.23);
        address.enqueue();
        deliverUntil(() -> events.address != null);
        assertEquals("上海市", events.address.city);

        // A logged-in user without a profile, as after a first login.
        Store.Account account = server.store.accountByCellphone("13800138000");
        JsonData login = JsonData.create("{\"user\":" + apiserver.JsonForTests.write(account.toJson())
                + ",\"token\":" + apiserver.JsonForTests.write(server.store.newToken(account.uid)) + "}");
        UserData.getInstance().update(login);

        JsonEventRequest<UserSetProfileEvent> submit = new JsonEventRequest<>(tag, UserSetProfileEvent.class);
        submit.getRequestData().setRequestUrl(ApiUrls.SET_PROFILE_URL);
        submit.getRequestData().addHeader("accessToken", UserData.getInstance().tokenInfo.accessToken);
        submit.getRequestData().addQueryData("name", events.name.name);
        submit.getRequestData().addQueryData("sex", "WOMAN");
        submit.getRequestData().addQueryData("avatar", events.avatar.avatar);
        submit.getRequestData().addQueryData("birthday", "2000-05-20");
        submit.getRequestData().addQueryData("inviteCode", inviter.inviteCode);
        submit.getRequestData().addQueryData("address", events.address.address);
        submit.setPostEventWhenFail(true);
        submit.enqueue();
        deliverUntil(() -> events.profile != null);
        assertFalse(events.profile.isFailed());
        assertTrue(events.profile.hasSetProfile);
        assertEquals("WOMAN", events.profile.profile.user.sex);
        UserData.getInstance().update(events.profile.jsonData);
        assertEquals(events.name.name, UserData.getInstance().user.name);
        assertTrue(account.hasProfile);
        assertEquals(inviter.inviteCode, account.invitedBy);
        assertEquals("上海市", account.address);
    }

    @Test
    public void aProfileSubmitWithoutATokenIsRefused() {
        Object tag = new Object();
        JsonEventRequest<UserSetProfileEvent> submit = new JsonEventRequest<>(tag, UserSetProfileEvent.class);
        submit.getRequestData().setRequestUrl(ApiUrls.SET_PROFILE_URL);
        submit.getRequestData().addQueryData("name", "x");
        submit.getRequestData().addQueryData("sex", "MAN");
        submit.setPostEventWhenFail(true);
        submit.enqueue();
        deliverUntil(() -> events.profile != null);
        assertTrue(events.profile.isFailed());
    }

    private static <E> void send(Object tag, Class<E> event, String url, String key, String value) {
        JsonEventRequest<E> request = new JsonEventRequest<>(tag, event);
        request.getRequestData().setRequestUrl(url);
        request.getRequestData().addQueryData(key, value);
        request.setPostEventWhenFail(true);
        request.enqueue();
    }

}

/*
 * Runs one call through CallManager's singleton against a local ApiServer started on port 0. setUp
 * points ApiHosts at the server and sets the application context and network manager. It then
 * signs in a cellphone account's uid with a fresh token, installs a CallEventHandler as proxy, and
 * logs both this user and a peer "u2" into RTM. tearDown logs the peer out and stops the server.
 * The test records listener callbacks in order while it starts, accepts and hangs up a call.
 */
package app.av.room.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obvovik.lib_av.datamodel.CallParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import apiserver.ApiServer;
import app.av.base.BaseCallController;
import app.data.UserData;
import app.net.ApiHosts;
import call.event.CallEventHandler;
import in.srain.cube.util.NetworkStatusManager;
import lib.framework.core.util.AppContextHolder;

/** The call engine as AppInitializer wires it: a call's state machine, heard by the screen's controller. */
@RunWith(RobolectricTestRunner.class)
public class CallEngineTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer().start(0);
        ApiHosts.apiHost = server.baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().context = app;
        NetworkStatusManager.init(app);
        // A signed-in user, as the login leaves it.
        String uid = server.store.accountByCellphone("13800000000").uid;
        UserData.getInstance().uid = uid;
        UserData.getInstance().tokenInfo.accessToken = (String) server.store.newToken(uid).get("accessToken");
        CallManager.Companion.getInstance().proxy = new CallEventHandler();
        // Both sides online on RTM: a call to a user who is not fails at once.
        ProxyHolder.instance.getRtmClientHolder().getRtmClient().login("rtm", uid, null);
        peer.login("rtm", "u2", null);
    }

    private final io.agora.rtm.RtmClient peer = new io.agora.rtm.RtmClient();

    @After
    public void tearDown() {
        peer.logout(null);
        server.stop();
    }

    @Test
    public void callIsStartedAcceptedAndHungUp() {
        StringBuilder heard = new StringBuilder();
        CallManager manager = CallManager.Companion.getInstance();
        manager.attachListener(new BaseCallController() {
            @Override
            public void onCallConnected(String fuid) {
                heard.append("connected:").append(fuid).append(';');
            }

            @Override
            public void onHangUp(String fuid, String hangUpType) {
                heard.append("hangup:").append(fuid).append(':').append(hangUpType).append(';');
            }
        });
        CallParams params = new CallParams();
        params.fuid = "u2";
        params.channelId = "c1";
        manager.startCall(params, null);
        assertTrue(manager.isCalling());
        assertTrue(ProxyHolder.getInstance().getCallingSet().contains("u2"));
        // Started but not yet answered: the call is pending, not in call.
        assertFalse(manager.proxy.isInCall());

        // The peer's accept is fed to the manager directly, which moves the proxy into the in-call
        // state.
        manager.respond("u2", "accept", null);
        assertTrue(manager.proxy.isInCall());
        manager.hangupCall("u2", "positive", null);

        assertFalse(manager.isCalling());
        // Only these two callbacks are overridden, so the string shows that the connection came
        // before the hangup and that each fired exactly once.
        assertEquals("connected:u2;hangup:u2:positive;", heard.toString());
    }
}

/*
 * Exercises the app's request stack against an ApiServer that is started on a system-chosen port
 * and set as ApiHosts.apiHost before each test. The first test sends a JsonEventRequest and runs
 * the main loop with deliverUntil until ConfigHandler holds the tagged NoReceiverJsonEvent. The
 * second test checks two failures: a refused connection reaches a RequestJsonHandler as a network
 * failure, and a request to an unknown path, with post-on-fail set, still posts a failed event
 * carrying its tag.
 */
package app.net;

import static testing.MainLoop.deliverUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.obvovik.base.event.AppEventBus;
import com.obvovik.base.event.NoReceiverJsonEvent;
import com.obvovik.base.event.SimpleEventHandler;
import com.obvovik.base.net.request.JsonEventRequest;
import com.obvovik.net.request.RequestWithJsonDataReturn;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import app.config.ApiUrls;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestJsonHandler;

/** The request stack against the replacement API server, started here on a free port. */
@RunWith(RobolectricTestRunner.class)
public class RequestStackTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        // start(0) lets the system pick a free port, so every URL below is taken from
        // server.baseUrl() and not built from a fixed port number.
        server = new ApiServer().start(0);
        // Requests below that name only a path (REMOTE_CONFIG_URL, "/no/such/endpoint") reach this
        // server through this host setting.
        ApiHosts.apiHost = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Keeps the last NoReceiverJsonEvent it is given. ThreadMode.MAIN puts delivery on the main
     * looper, which is the loop that deliverUntil drives.
     */
    public static class ConfigHandler extends SimpleEventHandler {
        NoReceiverJsonEvent event;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(NoReceiverJsonEvent event) {
            this.event = event;
        }
    }

    @Test
    public void jsonEventRequestPostsTheAnswerAsATaggedEvent() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        ConfigHandler handler = new ConfigHandler();
        // Binding to the activity ties the handler's registration to the screen's life; the end of
        // the test checks that destroying the screen removes it from the bus.
        AppEventBus.bindContainerAndHandler(screen.get(), handler);
        Object tag = new Object();

        JsonEventRequest<NoReceiverJsonEvent> request = new JsonEventRequest<>(tag, NoReceiverJsonEvent.class);
        request.getRequestData().setRequestUrl(ApiUrls.REMOTE_CONFIG_URL);
        request.enqueue();

        deliverUntil(() -> handler.event != null);
        // false here means the event carries the very tag object that was passed to the request's
        // constructor.
        assertFalse(handler.event.isNotFromThisRequestTag(tag));
        assertFalse(handler.event.isFailed());
        JsonData hosts = handler.event.jsonData.optJson("genesis").optJson("api_hosts");
        // The remote config served back lists the server's own base URL as the first entry of
        // genesis.api_hosts.
        assertEquals(server.baseUrl(), hosts.optString(0));

        screen.destroy();
        assertFalse(AppEventBus.getInstance().hasRegister(handler));
    }

    @Test
    public void failuresReachTheHandlerAndTheFailedEvent() throws Exception {
        FailData[] failures = new FailData[2];
        int closedPort;
        // Binding port 0 and closing the socket at once yields a port that was just free and now
        // has no listener, so a connection to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        RequestWithJsonDataReturn<JsonData> refused = new RequestWithJsonDataReturn<>();
        // A full URL with its own host, so this request does not go through ApiHosts.apiHost.
        refused.getRequestData().setRequestUrl("http://127.0.0.1:" + closedPort + ApiUrls.REMOTE_CONFIG_URL);
        refused.setRequestHandler(new RequestJsonHandler() {
            @Override
            public void onRequestFinish(JsonData data) {
            }

            @Override
            public void onRequestFail(FailData failData) {
                failures[0] = failData;
            }
        });
        refused.enqueue();
        // The result goes into a one-element array because the anonymous handler and the lambda
        // can capture only effectively final locals.
        deliverUntil(() -> failures[0] != null);
        assertEquals(FailData.ERROR_NETWORK, failures[0].getErrorType());

        ConfigHandler handler = new ConfigHandler();
        // Registered directly on the bus, unlike the first test's container binding, so it is
        // unregistered by hand once the event has arrived.
        AppEventBus.getInstance().register(handler);
        Object tag = new Object();
        JsonEventRequest<NoReceiverJsonEvent> unknown = new JsonEventRequest<>(tag, NoReceiverJsonEvent.class);
        unknown.getRequestData().setRequestUrl("/no/such/endpoint");
        // Asks for an event even when the request fails; the assertions below expect that event,
        // marked as failed and tagged.
        unknown.setPostEventWhenFail(true);
        unknown.enqueue();
        deliverUntil(() -> handler.event != null);
        AppEventBus.getInstance().unregister(handler);
        assertTrue(handler.event.isFailed());
        assertFalse(handler.event.isNotFromThisRequestTag(tag));
    }

}

package com.obvovik.lanling.feature.conversation.data;

import static testing.MainLoop.deliverUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.obvovik.base.event.AppEventBus;
import com.obvovik.base.event.SimpleEventHandler;
import com.obvovik.base.net.request.JsonEventRequest;
import com.obvovik.lanling.event.AppPopupsEvent;
import com.obvovik.lanling.event.conversation.ConversationListUpdateEvent;
import com.obvovik.lanling.event.user.UserMineEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import app.config.ApiUrls;
import app.net.ApiClient;
import app.net.ApiHosts;
import in.srain.cube.request.JsonData;

/** The main page's data from the replacement API server: the conversation list, the popups and the mine page. */
@RunWith(RobolectricTestRunner.class)
public class MainPageDataTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer().start(0);
        ApiHosts.apiHost = server.baseUrl();
        ApiClient.getInstance().extraParams.put("uid", "u1");
    }

    @After
    public void stopServer() {
        ApiClient.getInstance().extraParams.remove("uid");
        server.stop();
    }

    public static class Receiver extends SimpleEventHandler {
        ConversationListUpdateEvent update;
        AppPopupsEvent popups;
        UserMineEvent mine;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(ConversationListUpdateEvent event) {
            update = event;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(AppPopupsEvent event) {
            popups = event;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(UserMineEvent event) {
            mine = event;
        }
    }

    @Test
    public void tabsGetTheirDataFromTheServer() {
        Map<String, Object> conversation = new LinkedHashMap<>();
        conversation.put("id", "c1");
        conversation.put("name", "小雨");
        conversation.put("unreadCount", 2);
        server.store.addConversation("u1", conversation);
        server.store.addAppPopup("app_start", "aiyu://web?url=notice");
        Map<String, Object> mine = new LinkedHashMap<>();
        mine.put("fansCount", 12);
        mine.put("fansAddCount", 3);
        mine.put("soliloquy", "hello");
        server.store.putMine("u1", mine);

        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        Receiver receiver = new Receiver();
        AppEventBus.bindContainerAndHandler(screen.get(), receiver);

        ConversationListData.getInstance().requestMixList();
        deliverUntil(() -> receiver.update != null);
        assertEquals(1, ConversationListData.getInstance().conversationList.size());
        JsonData first = (JsonData) ConversationListData.getInstance().conversationList.get(0);
        assertEquals("c1", first.optString("id"));
        assertEquals(2, first.optInt("unreadCount"));

        Object tag = new Object();
        JsonEventRequest<AppPopupsEvent> popups = new JsonEventRequest<>(tag, AppPopupsEvent.class);
        popups.getRequestData().setRequestUrl(ApiUrls.APP_POPUPS);
        popups.getRequestData().addQueryData("from", "app_start");
        popups.enqueue();
        deliverUntil(() -> receiver.popups != null);
        assertEquals("aiyu://web?url=notice", receiver.popups.getList().optJson(0).optString("url"));

        JsonEventRequest<UserMineEvent> mineRequest = new JsonEventRequest<>(tag, UserMineEvent.class);
        mineRequest.getRequestData().setRequestUrl(ApiUrls.USER_MINE);
        mineRequest.enqueue();
        deliverUntil(() -> receiver.mine != null);
        assertEquals("12", receiver.mine.fansCount);
        assertEquals(3, receiver.mine.fansAddCount);
        assertEquals("hello", receiver.mine.soliloquy);
        assertEquals("0", receiver.mine.friendCount);

        screen.destroy();
    }

}

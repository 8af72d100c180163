package family;

import static org.junit.Assert.assertTrue;
import static testing.MainLoop.deliverUntil;

import android.view.View;
import android.widget.TextView;

import com.normevo.aiyu.R;
import com.obvovik.base.remoteconfig.RemoteConfigClient;
import com.obvovik.lanling.feature.family.activity.FamilyActivity;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.FamilyStore;
import apiserver.Store;
import app.config.ApiUrls;
import testing.SignedIn;

/** Over the open family chat: a big gift's banner and a member riding in on a mount. */
@RunWith(RobolectricTestRunner.class)
public class FamilyBannerTest extends SignedIn {

    private Store.Account jie;
    private Store.Account lin;
    private FamilyStore.Family family;

    @Before
    public void setUp() {
        jie = user("13800000002", "阿杰");
        lin = user("13800000003", "小林");
        family = server.families.create("星光家族", jie.uid, jie.name);
        server.families.join(family, me.uid, me.name, "member");
    }

    /** Message tab → family button → the user's family's chat, once it has asked for its hung-up room. */
    private FamilyActivity familyChat() {
        FamilyActivity chat = openFamilyChat();
        deliverUntil(() -> "星光家族".contentEquals(((TextView) chat.findViewById(R.id.toolbar_title)).getText())
                && server.received.contains(ApiUrls.FAMILY_HANG_UP_ROOM_INFO));
        return chat;
    }

    /** Another user gives a big gift to a third one; its banner shows over the user's open family chat. */
    @Test
    public void aBigGiftAnotherUserGivesShowsItsBannerOverTheFamilyChat() throws Exception {
        server.store.screens.addCoins(jie.uid, 2000);
        server.gifts.addGift("castle", "城堡", 1000, "");
        FamilyActivity chat = familyChat();
        call(jie, ApiUrls.GIVE_FAMILY_GIFT, "uids", lin.uid, "productId", "castle", "productCount", "1",
                "giftWay", "coin", "from", "default");
        // the banner slides in, stays its countdown and slides out; its text stays in the layout
        View banner = chat.findViewById(R.id.all_channel_messages_layout);
        deliverUntil(() -> String.valueOf(((TextView) banner.findViewById(R.id.message)).getText())
                .startsWith("阿杰送给小林 城堡 x1"));
    }

    /** A member with a mount opens the family chat; the user, in it, sees them ride in. */
    @Test
    public void aMemberWithAMountOpeningTheFamilyChatRidesInForTheUser() throws Exception {
        String animation = server.baseUrl() + "/static/avatar/man/1.png";
        server.store.putConfigValue("GIFT_COIN_DYNAMIC", "{\"horse\":{\"gift_remote_url\":\"" + animation + "\"}}");
        RemoteConfigClient.getInstance().fetch();
        deliverUntil(() -> RemoteConfigClient.instance.getConfig().getJson().has("GIFT_COIN_DYNAMIC"));
        server.banners.putMount(jie.uid, "horse");
        FamilyActivity chat = familyChat();
        // jie's client opens the family chat, which asks for its hung-up room
        call(jie, ApiUrls.FAMILY_HANG_UP_ROOM_INFO, "familyId", family.id);
        SVGAImageView riding = chat.findViewById(R.id.svga_animation_riding);
        TextView tips = chat.findViewById(R.id.tips_text);
        deliverUntil(() -> riding.getDrawable() instanceof SVGADrawable
                && String.valueOf(tips.getText()).contains("阿杰 骑着坐骑进入了家族"));
        assertTrue(((SVGADrawable) riding.getDrawable()).videoItem.bytes.length > 0);
    }
}

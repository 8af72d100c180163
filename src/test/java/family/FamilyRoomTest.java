/*
 * Drives the family profile's voice-room list end to end against the test server. setUp builds a
 * family owned by jie with me joined as a member, one room owned by jie with jie online and on
 * seat 0, and a second room whose owner is outside the family. profile() walks from the main
 * screen through the family list and family chat to the profile, following each started activity
 * in turn so the screen behind it is stopped. The test checks that only the family's room is
 * listed, enters it, and waits for the room screen's name, seats and family button to match the
 * server state.
 */
package family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLoop.deliverUntil;
import static testing.Screens.texts;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevo.aiyu.R;
import com.obvovik.lanling.feature.family.activity.FamilyActivity;
import com.obvovik.lanling.feature.family.activity.FamilyProfileActivity;
import com.obvovik.lanling.feature.recomfamily.RecommendFamilyActivity;
import com.obvovik.lanling.feature.room.activity.RoomActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.FamilyStore;
import apiserver.RoomStore;
import apiserver.Store;
import testing.SignedIn;

/** A family's voice rooms: listed on the family profile, entered from there, showing their family and seats. */
@RunWith(RobolectricTestRunner.class)
public class FamilyRoomTest extends SignedIn {

    private Store.Account jie;
    private FamilyStore.Family family;
    private RoomStore.Room room;

    @Before
    public void setUp() throws Exception {
        // Granted before any screen opens, so the room screen entered later finds both permissions
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        jie = user("13800000002", "阿杰", "MAN");
        family = server.families.create("星光家族", jie.uid, jie.name);
        server.families.join(family, me.uid, me.name, "member");
        room = server.rooms.create();
        room.name = "家族夜聊";
        room.ownerUid = jie.uid;
        room.ownerName = jie.name;
        // Being online and on seat 0 is what lets the seat list show 阿杰 once the room is entered.
        room.online.add(jie.uid);
        room.seats[0] = jie.uid;
        // This room's owner is never joined to the family, so it is the room the profile's list
        // must leave out.
        RoomStore.Room other = server.rooms.create();
        other.name = "别家的房间";
        other.ownerUid = server.store.accountByCellphone("13800000003").uid;
    }

    /** The message tab's family button, the user's family, its chat, and the chat's more button to the profile. */
    private FamilyProfileActivity profile() {
        // Tab index 2 is the message tab; handing the controller to screens.first lets each later
        // follow() stop it.
        main = screens.first(SignedIn.openMain(2));
        View page = page(2);
        // The page's content is built asynchronously, so the loop runs until the family button
        // exists before it is tapped.
        deliverUntil(() -> page.findViewById(R.id.iv_family) != null);
        page.findViewById(R.id.iv_family).performClick();
        RecommendFamilyActivity list = screens.follow(RecommendFamilyActivity.class);
        View mine = list.findViewById(R.id.my_family_layout);
        // The user's family row is tapped only once it is displayed; until the family list has
        // arrived it is not shown.
        deliverUntil(mine::isShown);
        mine.performClick();
        FamilyActivity chat = screens.follow(FamilyActivity.class);
        chat.findViewById(R.id.toolbar_more).performClick();
        // Four screens are now open; each follow() consumed the intent the previous tap started.
        return screens.follow(FamilyProfileActivity.class);
    }

    @Test
    public void theProfileListsTheMembersRoomsAndATapEntersOneThatShowsItsFamilyAndSeats() {
        FamilyProfileActivity profile = profile();
        RecyclerView rooms = profile.findViewById(R.id.family_profile_voice_room_recycler);
        // texts joins every visible text with "|", so contains() matches the room's name anywhere
        // in the list.
        deliverUntil(() -> texts(rooms).contains("家族夜聊"));
        assertTrue(texts(rooms).contains("阿杰"));
        // The negative case: the other owner's room must not appear, even though it exists on the
        // server.
        assertTrue(!texts(rooms).contains("别家的房间"));

        // Child 0 is the family's room, the only one of the two created rooms the list shows.
        rooms.getChildAt(0).performClick();
        RoomActivity screen = screens.follow(RoomActivity.class);
        deliverUntil(() -> "家族夜聊".contentEquals(((TextView) screen.findViewById(R.id.room_name)).getText()));
        // Entering the room adds me to the server's online set.
        assertTrue(room.online.contains(me.uid));
        deliverUntil(() -> texts(screen.findViewById(R.id.seat_recyclerview)).contains("阿杰"));
        TextView familyButton = screen.findViewById(R.id.family_button);
        deliverUntil(familyButton::isShown);
        // The button's text is the family name followed by " > ", compared exactly.
        assertEquals("星光家族 > ", familyButton.getText().toString());
    }
}

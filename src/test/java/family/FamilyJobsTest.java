/*
 * Exercises the family management screens as a signed-in user under Robolectric, with families
 * built directly in the server's store by the family helper and other accounts acting through act,
 * which calls the API with their own token. Tests navigate from the main page: familyList opens
 * the message tab's family list, and myFamilyProfile goes on into the user's own family chat and
 * its profile. Screens are taken with screens.next in the order the app starts them, dialogs
 * through ShadowDialog's latest dialog, and deliverUntil runs the main loop until a change shows
 * on screen or on the server. The create test also fakes the media store and steps through the
 * picker and crop screens by hand, passing each result back.
 */
package family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLoop.deliverUntil;
import static testing.Screens.texts;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.normevo.aiyu.R;
import com.obvovik.lanling.feature.family.activity.FamilyActivity;
import com.obvovik.lanling.feature.family.activity.FamilyAnnouncementEditActivity;
import com.obvovik.lanling.feature.family.activity.FamilyApplyJoinListActivity;
import com.obvovik.lanling.feature.family.activity.FamilyMemberListActivity;
import com.obvovik.lanling.feature.family.activity.FamilyMuteMemberListActivity;
import com.obvovik.lanling.feature.family.activity.FamilyPrestigeBoardActivity;
import com.obvovik.lanling.feature.family.activity.FamilyProfileActivity;
import com.obvovik.lanling.feature.family.activity.FamilyProfileEditActivity;
import com.obvovik.lanling.feature.friend.activity.FriendListActivity;
import com.obvovik.lanling.feature.recomfamily.RecommendFamilyActivity;
import com.obvovik.lanling.media.selector.matisse.MediaMatisseActivity;
import com.obvovik.media.matisse.ui.MatisseActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import apiserver.FamilyStore;
import apiserver.Store;
import app.config.ApiUrls;
import testing.Screens;
import testing.SignedIn;

/**
 * The family jobs from the main page: the family list (the message page's family button), a family's profile
 * (from the family chat's more button), members, join requests, creating, editing and the prestige board, against
 * the families the replacement server keeps. Other users act through the server as their clients would.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyJobsTest extends SignedIn {

    /**
     * The Robolectric application, used to look for started activities, grant permissions and find
     * the external files directory.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    /** A family owned by [owner] with the other users as members, as the server keeps it. */
    private FamilyStore.Family family(String name, Store.Account owner, Store.Account... members) {
        // create makes the owner the family's first member, so entry 0 gets the owner's sex; each
        // other account joins with role member and gets its sex on the entry the join returns.
        FamilyStore.Family family = server.families.create(name, owner.uid, owner.name);
        family.members.get(0).sex = owner.sex;
        for (Store.Account member : members) {
            server.families.join(family, member.uid, member.name, "member").sex = member.sex;
        }
        return family;
    }

    /** The user calls the API as their own client would (their access token). */
    private void act(Store.Account who, String path) throws Exception {
        // A fresh access token is made for the uid and the path called with no extra parameters,
        // so the server treats the call as that user's own; the signed-in app plays no part.
        Screens.call(server, (String) server.store.newToken(who.uid).get("accessToken"), path, Map.of());
    }

    /** The row of the list showing [text]. */
    private static View row(RecyclerView list, String text) {
        // Waits until some row shows the text, then returns the first laid-out child holding it; a
        // row the wait saw but that isn't among the current children ends in the AssertionError.
        deliverUntil(() -> texts(list).contains(text));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not listed");
    }

    private static AlertDialog latestDialog() {
        // Waits for a showing AlertDialog and returns it; an older dialog that is still showing
        // and still latest would also pass, so tests take each dialog right after the action that
        // opens it.
        deliverUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks the item of a list dialog. */
    private static void choose(AlertDialog dialog, int item) {
        // Clicks the item at that position with the same value as its id, then idles the main
        // looper so the item's handler, and any dialog it opens, have run.
        dialog.getListView().performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void press(AlertDialog dialog, int button) {
        // Clicks the button and idles the main looper, so its handler and whatever dialog or
        // request it starts have run before the test goes on.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main page's message tab, its family button, and the family list it opens. */
    private RecommendFamilyActivity familyList() {
        // Index 2 is the message tab, whose page holds the family button.
        main = SignedIn.openMain(2);
        View page = page(2);
        deliverUntil(() -> page.findViewById(R.id.iv_family) != null);
        page.findViewById(R.id.iv_family).performClick();
        return screens.next(RecommendFamilyActivity.class);
    }

    /** From the family list: the user's own family, its chat, and the chat's more button to the profile. */
    private FamilyProfileActivity myFamilyProfile() {
        RecommendFamilyActivity list = familyList();
        View mine = list.findViewById(R.id.my_family_layout);
        deliverUntil(mine::isShown);
        mine.performClick();
        FamilyActivity chat = screens.next(FamilyActivity.class);
        // The chat's more button leads to the profile; the chat itself isn't waited on, since only
        // the profile's contents are checked.
        chat.findViewById(R.id.toolbar_more).performClick();
        FamilyProfileActivity profile = screens.next(FamilyProfileActivity.class);
        // The name is filled in once the profile loads; the debounce is waited out afterwards so a
        // test's first click on the profile isn't dropped.
        deliverUntil(() -> ((TextView) profile.findViewById(R.id.family_name)).getText().length() > 0);
        Screens.waitOutDebounce();
        return profile;
    }

    @Test
    public void theFamilyListRanksFamiliesAndAVisitOpensTheChatAsGuest() {
        Store.Account jie = user("13800000002", "阿杰", "MAN");
        Store.Account lan = user("13800000003", "小兰", "WOMAN");
        FamilyStore.Family quiet = family("安静家族", jie);
        FamilyStore.Family busy = family("热闹家族", lan);
        // A check-in gives the busy family activity the quiet one lacks, and the list must then
        // rank it first, at position 1.
        server.families.checkIn(busy, lan.uid, System.currentTimeMillis());

        RecommendFamilyActivity list = familyList();
        RecyclerView rows = list.findViewById(R.id.family_list_recycler);
        deliverUntil(() -> texts(rows).contains("安静家族"));
        assertTrue(texts(rows).indexOf("热闹家族") < texts(rows).indexOf("安静家族"));
        assertEquals("1", ((TextView) row(rows, "热闹家族").findViewById(R.id.position)).getText().toString());
        // The ranking's tags (members, prestige) show their text on a ground of another colour
        TextView members = Screens.withText(row(rows, "热闹家族"), "1人");
        // The tag's background is a GradientDrawable; its fill colour is compared with the text
        // colour to show that the two differ.
        assertNotEquals(((GradientDrawable) members.getBackground()).getColor().getDefaultColor(), members.getCurrentTextColor());

        // The recommended family's dialog: joining visits it.
        dialogShowing("热闹家族").findViewById(R.id.negative_button).performClick();
        FamilyActivity chat = screens.next(FamilyActivity.class);
        assertEquals(busy.id, chat.getIntent().getStringExtra("family_id"));
        // The visit only makes the user a guest of the family, not a member.
        assertEquals("guest", busy.roleOf(me.uid));

        row(rows, "安静家族").findViewById(R.id.family_visit_button).performClick();
        assertEquals(quiet.id, screens.next(FamilyActivity.class).getIntent().getStringExtra("family_id"));
        assertEquals("guest", quiet.roleOf(me.uid));

        list.findViewById(R.id.close).performClick();
        // The close button finishes the family list.
        assertTrue(list.isFinishing());
    }

    @Test
    public void aFamilyClosedToGuestsRefusesTheVisit() {
        Store.Account jie = user("13800000002", "阿杰", "MAN");
        FamilyStore.Family closed = family("私密家族", jie);
        // With guests shut out, the visit's join call is still sent but refused, so no chat opens.
        closed.guestAccessible = false;

        RecommendFamilyActivity list = familyList();
        RecyclerView rows = list.findViewById(R.id.family_list_recycler);
        row(rows, "私密家族").findViewById(R.id.family_visit_button).performClick();
        // Waiting for both the role and the FAMILY_JOIN request means the refusal has been
        // answered before the test checks that nothing was launched.
        deliverUntil(() -> "none".equals(closed.roleOf(me.uid)) && server.received.contains(ApiUrls.FAMILY_JOIN));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity gives null when no activity start was queued, so the chat never
        // opened.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("none", closed.roleOf(me.uid));
    }

    @Test
    public void creatingAFamilyAsksForFullVerificationFirstThenOpensTheNewFamilysChat() throws Exception {
        RecommendFamilyActivity list = familyList();
        list.findViewById(R.id.family_create_button).performClick();
        // The first tap, made before full verification, only brings up the verification prompt.
        dialogShowing(list.getString(R.string.family_create_verify_content));

        // Recording full verification for the user on the server lets the second tap go through to
        // the creation form.
        server.store.screens.putFullVerification(me.uid, "张小雨", "110101199001011234");
        list.findViewById(R.id.family_create_button).performClick();
        FamilyProfileEditActivity create = screens.next(FamilyProfileEditActivity.class);
        // The icon: picked from the gallery, cropped and uploaded
        com.qiniu.android.storage.UploadManager.uploadHost = server.baseUrl();
        // The fake gallery must be in place before the picker opens, since the picker queries the
        // media store for its grid.
        galleryHolds(picture());
        create.findViewById(R.id.family_icon).performClick();
        pickAndCrop();
        deliverUntil(() -> create.getIconUrl().startsWith(server.baseUrl() + "/files/"));
        ((EditText) create.findViewById(R.id.family_name_edit)).setText("星光家族");
        ((EditText) create.findViewById(R.id.family_announcement_edit)).setText("欢迎大家");
        create.findViewById(R.id.submit_button).performClick();
        // Submitting asks for confirmation; its positive button sends the creation.
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);

        FamilyActivity chat = screens.next(FamilyActivity.class);
        // the family's own chat, under its name; no one-to-one relationship is asked for
        deliverUntil(() -> "星光家族".contentEquals(((TextView) chat.findViewById(R.id.toolbar_title)).getText()));
        // No RELATIONSHIP_URL request was made while creating the family and opening its chat.
        assertFalse(server.received.contains(ApiUrls.RELATIONSHIP_URL));
        FamilyStore.Family made = server.families.familyOf(me.uid);
        assertNotNull(made);
        assertEquals("星光家族", made.name);
        assertEquals("欢迎大家", made.announcement);
        assertEquals(create.getIconUrl(), made.icon);
        // The stored file's name is the icon url with the base url and /files/ cut off, and the
        // upload stored under it must be non-empty.
        assertTrue(server.uploads.file(made.icon.substring((server.baseUrl() + "/files/").length())).length > 0);
        assertEquals("owner", made.roleOf(me.uid));
        assertEquals(made.id, chat.getIntent().getStringExtra("family_id"));
        assertTrue(create.isFinishing());
    }

    @Test
    public void aMemberSeesTheProfileChecksInAndFindsThePrestigeOnTheBoard() {
        Store.Account jie = user("13800000002", "阿杰", "MAN");
        FamilyStore.Family family = family("星光家族", jie, me);
        // Set directly in the store, so the profile can only show it by reading it from the
        // server.
        family.announcement = "周末一起唱歌";

        FamilyProfileActivity profile = myFamilyProfile();
        assertEquals("星光家族", ((TextView) profile.findViewById(R.id.family_name)).getText().toString());
        assertTrue(((TextView) profile.findViewById(R.id.family_id_desc)).getText().toString().contains(family.id));
        assertEquals("周末一起唱歌", ((TextView) profile.findViewById(R.id.family_announcement)).getText().toString());
        // The owner and the user make two members, hence the 2 in the title.
        assertEquals("家族成员 (2)", ((TextView) profile.findViewById(R.id.family_member_title)).getText().toString());
        row(profile.findViewById(R.id.family_profile_member_recycler), "阿杰");
        // A member's settings: no approval row, but leave.
        assertFalse(profile.findViewById(R.id.approval_layout).isShown());
        assertTrue(profile.findViewById(R.id.leave_layout).isShown());

        View checkIn = profile.findViewById(R.id.member_check_in);
        assertTrue(checkIn.isShown());
        checkIn.performClick();
        // Once accepted, the check-in button hides; the level then reads 10 out of 1000 for this
        // new family after its one check-in.
        deliverUntil(() -> !checkIn.isShown());
        assertEquals("10/1000", ((TextView) profile.findViewById(R.id.family_level_text)).getText().toString());

        Screens.waitOutDebounce();
        profile.findViewById(R.id.prestige_board_layout).performClick();
        FamilyPrestigeBoardActivity board = screens.next(FamilyPrestigeBoardActivity.class);
        RecyclerView ranking = board.findViewById(R.id.recycler_view);
        // The board lists the user with 10 from the check-in, ranked above the owner.
        assertTrue(texts(row(ranking, "小雨")).contains("10"));
        assertTrue(texts(ranking).indexOf("小雨") < texts(ranking).indexOf("阿杰"));
    }

    @Test
    public void theOwnerAgreesToOneApplicantWhoBecomesAMemberAndIgnoresAnother() throws Exception {
        Store.Account jie = user("13800000002", "阿杰", "MAN");
        FamilyStore.Family family = family("星光家族", me);
        Store.Account lan = user("13800000003", "小兰", "WOMAN");
        // Both accounts ask to join through the API as themselves; the server keeps them as
        // applicants, with role apply, until the owner decides.
        act(jie, ApiUrls.FAMILY_JOIN + "?familyId=" + family.id + "&role=member");
        act(lan, ApiUrls.FAMILY_JOIN + "?familyId=" + family.id + "&role=member");
        assertEquals("apply", family.roleOf(jie.uid));

        FamilyProfileActivity profile = myFamilyProfile();
        // The profile's request count shows both pending applications.
        assertEquals("2", ((TextView) profile.findViewById(R.id.family_request_count)).getText().toString());
        profile.findViewById(R.id.approval_layout).performClick();
        FamilyApplyJoinListActivity requests = screens.next(FamilyApplyJoinListActivity.class);
        RecyclerView list = requests.findViewById(R.id.recycler_view);
        row(list, "阿杰").findViewById(R.id.agree).performClick();
        // Agreeing turns the row's action into the agreed label and makes the applicant a member.
        deliverUntil(() -> texts(list).contains(requests.getString(R.string.family_apply_agreed)));
        assertEquals("member", family.roleOf(jie.uid));

        // the other application is ignored: its row says so, and the applicant stays out
        Screens.waitOutDebounce();
        row(list, "小兰").findViewById(R.id.ignore).performClick();
        deliverUntil(() -> texts(list).contains(requests.getString(R.string.family_apply_ignored)));
        // Ignoring drops the application entirely, so the role goes to none rather than staying
        // apply.
        assertEquals("none", family.roleOf(lan.uid));
    }

    @Test
    public void theOwnerAppointsMutesAndRemovesMembers() {
        Store.Account jie = user("13800000002", "阿杰", "MAN");
        Store.Account lan = user("13800000003", "小兰", "WOMAN");
        FamilyStore.Family family = family("星光家族", me, jie, lan);

        FamilyProfileActivity profile = myFamilyProfile();
        profile.findViewById(R.id.family_member_online_desc).performClick();
        FamilyMemberListActivity members = screens.next(FamilyMemberListActivity.class);
        RecyclerView list = members.findViewById(R.id.recycler_view);
        // Waiting for the last member's row means the list has loaded before manage mode is turned
        // on.
        row(list, "小兰");
        ((android.widget.CompoundButton) members.findViewById(R.id.member_manage_switch)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();

        // kick_out opens a list of actions; item 0 appoints the member, a confirmation follows,
        // and its positive button makes them co_owner.
        row(list, "阿杰").findViewById(R.id.kick_out).performClick();
        AlertDialog actions = latestDialog();
        choose(actions, 0);
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        deliverUntil(() -> "co_owner".equals(family.roleOf(jie.uid)));

        Screens.waitOutDebounce();
        // tappable finds the view in the row labelled with the mute text; a null here would mean
        // the row offers no mute action.
        View mute = Screens.tappable(row(list, "小兰"), members.getString(R.string.family_member_mute));
        assertNotNull(mute);
        mute.performClick();
        deliverUntil(() -> family.muted.containsKey(lan.uid));

        Screens.waitOutDebounce();
        row(list, "小兰").findViewById(R.id.kick_out).performClick();
        // Item 1 of the same action list removes the member; once confirmed, the row leaves the
        // list and the role goes to none.
        choose(latestDialog(), 1);
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        deliverUntil(() -> !texts(list).contains("小兰"));
        assertEquals("none", family.roleOf(lan.uid));
    }

    @Test
    public void theOwnerLiftsAMuteFromTheMutedList() {
        Store.Account lan = user("13800000003", "小兰", "WOMAN");
        FamilyStore.Family family = family("星光家族", me, lan);
        // muted maps a uid to the time its mute began; an entry here is what puts the member on
        // the muted list.
        family.muted.put(lan.uid, System.currentTimeMillis());

        FamilyProfileActivity profile = myFamilyProfile();
        profile.findViewById(R.id.mute_member_list_layout).performClick();
        FamilyMuteMemberListActivity muted = screens.next(FamilyMuteMemberListActivity.class);
        RecyclerView list = muted.findViewById(R.id.recycler_view);
        row(list, "小兰").findViewById(R.id.unmute).performClick();
        deliverUntil(() -> !texts(list).contains("小兰"));
        assertFalse(family.muted.containsKey(lan.uid));
    }

    @Test
    public void theOwnerEditsTheFamilyClosesItToGuestsAndDismissesItAfterTwoConfirmations() {
        FamilyStore.Family family = family("星光家族", me);

        FamilyProfileActivity profile = myFamilyProfile();
        profile.findViewById(R.id.toolbar_more).performClick();
        // Item 0 of the profile's more menu opens the edit form.
        choose(latestDialog(), 0);
        FamilyProfileEditActivity edit = screens.next(FamilyProfileEditActivity.class);
        // The announcement has its own screen; the form saved after it keeps the new one
        edit.findViewById(R.id.family_announcement_entry).performClick();
        FamilyAnnouncementEditActivity announcement = screens.next(FamilyAnnouncementEditActivity.class);
        ((EditText) announcement.findViewById(R.id.edit_text)).setText("今晚八点开会");
        announcement.findViewById(R.id.submit_button).performClick();
        // The announcement screen finishes itself after saving; screens.back then returns to the
        // form beneath it.
        deliverUntil(announcement::isFinishing);
        screens.back(announcement);
        // The profile, which had no announcement, shows the new one at once.
        deliverUntil(() -> profile.findViewById(R.id.family_announcement).isShown());
        ((EditText) edit.findViewById(R.id.family_name_edit)).setText("银河家族");
        edit.findViewById(R.id.submit_button).performClick();
        // Saving the form updates the profile's name once the server has taken the change.
        deliverUntil(() -> "银河家族".equals(((TextView) profile.findViewById(R.id.family_name)).getText().toString()));
        assertEquals("银河家族", family.name);
        assertEquals("今晚八点开会", family.announcement);
        assertEquals("今晚八点开会", ((TextView) profile.findViewById(R.id.family_announcement)).getText().toString());

        SwitchCompat guests = profile.findViewById(R.id.guest_mode_switch);
        // Guest access starts switched on for this family; turning it off must reach the server's
        // guestAccessible flag.
        assertTrue(guests.isChecked());
        guests.setChecked(false);
        deliverUntil(() -> !family.guestAccessible);

        Screens.waitOutDebounce();
        profile.findViewById(R.id.toolbar_more).performClick();
        // Item 1 of the more menu dismisses the family; after the first confirmation the family
        // still exists, and only the second removes it and closes the profile.
        choose(latestDialog(), 1);
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertNotNull(server.families.family(family.id));
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        deliverUntil(profile::isFinishing);
        assertNull(server.families.family(family.id));
    }

    @Test
    public void aMemberLeavesTheFamily() {
        Store.Account jie = user("13800000002", "阿杰", "MAN");
        FamilyStore.Family family = family("星光家族", jie, me);

        FamilyProfileActivity profile = myFamilyProfile();
        profile.findViewById(R.id.leave_layout).performClick();
        // After leaving, the profile stays open but changes to the non-member view with the guest
        // request entry.
        deliverUntil(() -> "none".equals(family.roleOf(me.uid)));
        deliverUntil(() -> profile.findViewById(R.id.guest_request).isShown());
    }

    @Test
    public void aMemberInvitesAFriendPickedFromTheFriendList() throws Exception {
        Store.Account jie = user("13800000002", "阿杰", "MAN");
        Store.Account lan = user("13800000003", "小兰", "WOMAN");
        FamilyStore.Family family = family("星光家族", jie, me);
        // Following each other makes the two users friends, so the friend list shows the other
        // account.
        server.store.people.follow(me.uid, lan.uid, true);
        server.store.people.follow(lan.uid, me.uid, true);

        FamilyProfileActivity profile = myFamilyProfile();
        profile.findViewById(R.id.invite_friends).performClick();
        FriendListActivity friends = screens.next(FriendListActivity.class);
        View confirm = friends.findViewById(R.id.toolbar_confirm);
        // The friend list opened from the invite entry shows a confirm button for the pick.
        assertTrue(confirm.isShown());
        row(friends.findViewById(R.id.recyclerview), "小兰").performClick();
        confirm.performClick();
        deliverUntil(friends::isFinishing);
        // invited maps the invitee's uid to the inviter's; the invitation also reaches the invitee
        // as an IM message naming the family.
        assertEquals(me.uid, family.invited.get(lan.uid));
        assertTrue(server.store.im.conversations(lan.uid, server.store).toString().contains("星光家族"));
    }

    @Test
    public void anInvitationWithNoFriendPickedIsRefused() {
        family("星光家族", user("13800000002", "阿杰", "MAN"), me);

        FamilyProfileActivity profile = myFamilyProfile();
        profile.findViewById(R.id.invite_friends).performClick();
        FriendListActivity friends = screens.next(FriendListActivity.class);
        friends.findViewById(R.id.toolbar_confirm).performClick();
        // Confirming with no friend picked shows a failure toast and leaves the list open.
        deliverUntil(() -> "邀请好友失败!".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertFalse(friends.isFinishing());
    }

    /** The device's gallery holds one picture, [path], as the media store lists it to the picker. */
    private static void galleryHolds(String path) {
        // Registers a content provider for the media store authority in Robolectric's resolver, so
        // the picker's query finds the one picture.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(projection);
                // The four values are the path, JPEG type, file size and a null;
                // MatrixCursor.addRow throws unless the projection has exactly four columns.
                cursor.addRow(new Object[] {path, "image/jpeg", new java.io.File(path).length(), null});
                return cursor;
            }

            // The remaining provider operations do nothing; only query is exercised by the picker.
            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    /**
     * The media picker the app opened (storage and camera allowed): the user taps the gallery's picture and "OK",
     * then the crop's "OK"; each screen's answer goes back to the one that asked for it.
     */
    private void pickAndCrop() {
        // The permissions are granted before the picker is taken, so it can read the gallery
        // without stopping to ask.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MediaMatisseActivity picker = screens.next(MediaMatisseActivity.class);
        // The picker starts the gallery screen in turn; both are taken in the order they were
        // launched.
        MatisseActivity gallery = screens.next(MatisseActivity.class);
        View pickerRoot = gallery.getWindow().getDecorView();
        // The grid is reached by position: the content's first child, then that child's second
        // child.
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // Clicking position 0 picks the gallery's only picture.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // The confirm button is found by its label, which shows the picked count.
        Screens.tappable(pickerRoot, "OK (1/1)").performClick();
        // Robolectric doesn't pass results between activities, so the gallery's result is
        // delivered to the picker by hand; the picker then starts the crop screen.
        shadowOf(picker).receiveResult(gallery.getIntent(), shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        UCropActivity crop = screens.next(UCropActivity.class);
        Screens.tappable(crop.getWindow().getDecorView(), crop.getString(android.R.string.ok)).performClick();
        // The crop's result is likewise handed back to the picker, after which the form's icon url
        // is waited for.
        shadowOf(picker).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** A picture file, as the media picker hands it on. */
    private String picture() throws Exception {
        // Writes a 400 by 400 solid-colour JPEG at quality 90 into the app's external files
        // directory, giving the picker and crop a real image to decode and the upload a non-empty
        // file.
        java.io.File file = new java.io.File(app.getExternalFilesDir(null), "icon.jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(400, 400, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.rgb(200, 120, 60));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** The root of the latest dialog once it shows [text] (the recommendation, the verification prompt). */
    private static View dialogShowing(String text) {
        // A one-element array lets the lambda hand the found root back out, since a local captured
        // by a lambda must be effectively final.
        View[] root = new View[1];
        deliverUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog must also show the text in its window, so an older dialog that is still
            // latest isn't taken for it.
            if (dialog != null && dialog.isShowing() && dialog.getWindow() != null
                    && texts(dialog.getWindow().getDecorView()).contains(text)) {
                root[0] = dialog.getWindow().getDecorView();
            }
            return root[0] != null;
        });
        return root[0];
    }
}

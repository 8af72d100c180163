/*
 * Exercises the mine tab and the user pages reached from it, moving between activities with the
 * screens helper's follow and back and checking each step against the server store. The tests
 * cover editing the own profile: name, self description, profession, birthday, album photo and
 * voice. They also cover a failing avatar upload, the privacy switches, and another user visiting,
 * being followed, befriended, blocked and reported. The rest check the visitor badge, another
 * user's moments and chat, and the fate page's greet button. Uploads are sent to the test server
 * by setting UploadManager.uploadHost. Media picks and recordings are posted as the events the
 * pickers would post. The fate test fakes the device location through a static field it resets in
 * finally.
 */
package com.obvovik.lanling.feature.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLoop.deliverUntil;
import static testing.Screens.pick;
import static testing.Screens.texts;
import static testing.Screens.withText;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obvovik.lanling.R;
import com.obvovik.base.event.AppEventBus;
import com.obvovik.base.event.SimpleEventHandler;
import com.obvovik.lanling.event.user.UserMineEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.obvovik.lanling.feature.profile.activity.UserNameEditActivity;
import com.obvovik.lanling.feature.profile.activity.UserProfessionChooseActivity;
import com.obvovik.lanling.feature.profile.activity.UserProfileActivity;
import com.obvovik.lanling.feature.profile.activity.UserSoliloquyEditActivity;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obvovik.lanling.event.audio.AudioResultEvent;
import com.obvovik.lanling.event.media.mediaselector.MediaSelectorResultEvent;
import com.obvovik.lanling.feature.friend.activity.FriendListActivity;
import com.obvovik.lanling.feature.setting.activity.SettingActivity;
import com.obvovik.lanling.feature.setting.activity.SettingPrivacyActivity;
import com.obvovik.lanling.feature.profile.activity.UserVoiceRecordActivity;
import com.obvovik.lanling.media.selector.matisse.MediaMatisseActivity;
import com.obvovik.media.matisse.internal.entity.SelectionResult;
import com.obvovik.lanling.feature.visitor.VisitorHistoryActivity;
import com.obvovik.lanling.feature.report.activity.ReportActivity;
import com.obvovik.lanling.feature.chat.activity.ChatActivity;
import com.obvovik.lanling.feature.moment.MyMomentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.Map;

import apiserver.Store;
import app.config.ApiUrls;
import testing.Screens;
import testing.SignedIn;

/** Profiles and people, from the main page's mine tab: the own profile, other users' pages, follows and visitors. */
@RunWith(RobolectricTestRunner.class)
public class UserPagesTest extends SignedIn {

    /**
     * Stores the opened main page in the main field, so later calls to page(3) and main.get() read
     * the same screen. Index 3 is the mine tab.
     */
    private View minePage() {
        main = screens.first(SignedIn.openMain(3));
        return page(3);
    }

    @Test
    public void theOwnProfileEditsNameSelfDescriptionAndProfessionAndTheUserPageShowsThem() {
        UserActivity page = ownPage(minePage());
        UserProfileActivity profile = editProfile(page);

        profile.findViewById(R.id.name_layout).performClick();
        UserNameEditActivity nameEdit = screens.follow(UserNameEditActivity.class);
        ((EditText) nameEdit.findViewById(R.id.edit_text)).setText("小雨点");
        // The save menu item sends the name and finishes the editor. screens.back then returns the
        // helper to the profile screen.
        shadowOf(nameEdit).clickMenuItem(R.id.save);
        deliverUntil(nameEdit::isFinishing);
        screens.back();
        // The profile's name row updates only after the save answers, so it is waited for.
        deliverUntil(() -> texts(profile.findViewById(R.id.name)).contains("小雨点"));

        profile.findViewById(R.id.soliloquy_layout).performClick();
        UserSoliloquyEditActivity soliloquyEdit = screens.follow(UserSoliloquyEditActivity.class);
        ((EditText) soliloquyEdit.findViewById(R.id.edit_text)).setText("喜欢看海");
        shadowOf(soliloquyEdit).clickMenuItem(R.id.save);
        deliverUntil(soliloquyEdit::isFinishing);
        screens.back();
        // Opened again, the editor starts from the saved words
        deliverUntil(() -> texts(profile.findViewById(R.id.soliloquy)).contains("喜欢看海"));
        profile.findViewById(R.id.soliloquy_layout).performClick();
        UserSoliloquyEditActivity again = screens.follow(UserSoliloquyEditActivity.class);
        // The reopened editor must be filled with the saved text, not start empty.
        assertEquals("喜欢看海", ((EditText) again.findViewById(R.id.edit_text)).getText().toString());
        screens.back();

        profile.findViewById(R.id.profession_layout).performClick();
        UserProfessionChooseActivity choose = screens.follow(UserProfessionChooseActivity.class);
        View subList = choose.findViewById(R.id.sub_profession_recyclerview);
        // The sub-profession list fills in after loading, so the test waits for it before tapping
        // an item.
        deliverUntil(() -> texts(subList).contains("程序员"));
        withText(subList, "程序员").performClick();
        // Choosing an item finishes the chooser within the same click.
        assertTrue(choose.isFinishing());
        screens.back();
        deliverUntil(() -> "程序员".equals(((TextView) profile.findViewById(R.id.profession)).getText().toString()));
        // The chosen profession must also be stored on the server as a profile detail.
        assertEquals("程序员", server.store.people.detail(me.uid, "profession"));

        screens.back();
        // Back on the user page, the new name shows after the page reloads. The self description
        // is then checked directly.
        deliverUntil(() -> ((TextView) page.findViewById(R.id.name)).getText().toString().equals("小雨点"));
        assertEquals("喜欢看海", ((TextView) page.findViewById(R.id.soliloquy)).getText().toString());

        // Back on the mine tab: the saved name
        screens.back();
        // The mine tab view is fetched again with page(3) and must show the new name as well.
        deliverUntil(() -> texts(page(3).findViewById(R.id.name)).contains("小雨点"));
    }

    @Test
    public void theOwnProfilesBirthdayIsPickedAmongAdultsDatesAndSaved() {
        UserProfileActivity profile = editProfile(ownPage(minePage()));
        profile.findViewById(R.id.birthday_layout).performClick();
        // The latest dialog is cast to a date picker, so any other dialog shown last would fail
        // here.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The picker opens on the current year minus 23.
        assertEquals(year - 23, picker.getDatePicker().getYear());

        // Calendar.MAY is month index 4 and is saved as "05". With a current year Y, the expected
        // value is "(Y-30)-05-20".
        picker.getDatePicker().updateDate(year - 30, Calendar.MAY, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String picked = (year - 30) + "-05-20";
        // The birthday must reach the server's account record in that format. The profile's row
        // then shows the same string.
        deliverUntil(() -> picked.equals(server.store.account(me.uid).birthday));
        assertEquals(picked, ((TextView) profile.findViewById(R.id.birthday)).getText().toString());
    }

    @Test
    public void theOwnProfileUploadsAnAlbumPhotoAndRecordsAVoiceIntroductionThatTheUserPagePlays() throws Exception {
        // Uploads go to the test server's base URL, so the album photo ends up under its /files
        // path.
        com.qiniu.android.storage.UploadManager.uploadHost = server.baseUrl();
        server.store.people.addVoiceTemplate("大家好，我是小雨");
        View mine = minePage();
        UserProfileActivity profile = editProfile(ownPage(mine));

        // The album's add button opens the media picker; its pick comes back as the picker posts it
        profile.findViewById(R.id.album_add).performClick();
        Screens.started(MediaMatisseActivity.class);
        // The picked photo comes back as a media selector event carrying one JPEG file, not
        // through the picker screen.
        new MediaSelectorResultEvent("image", 4, new SelectionResult(file("photo.jpg", jpeg())), false).post();
        deliverUntil(() -> server.store.people.photos(me.uid).size() == 1);
        String photo = server.store.people.photos(me.uid).get(0);
        // The stored photo URL must start with the base URL, then /files/album/, then the user's
        // uid.
        assertTrue(photo, photo.startsWith(server.baseUrl() + "/files/album/" + me.uid + "/"));
        // The album title counts one photo out of ten.
        deliverUntil(() -> "相册（1/10）".equals(((TextView) profile.findViewById(R.id.album_title)).getText().toString()));

        // No voice yet: the voice button opens the recorder, which shows the template text to read
        profile.findViewById(R.id.voice).performClick();
        UserVoiceRecordActivity record = screens.follow(UserVoiceRecordActivity.class);
        deliverUntil(() -> "大家好，我是小雨".equals(((TextView) record.findViewById(R.id.card_desc)).getText().toString()));
        // A 4200 ms recording is rejected with the too-short toast and does not close the
        // recorder. A single idle therefore suffices before reading the toast.
        new AudioResultEvent(record.getRequestTag(), file("voice.aac", new byte[] {1, 2, 3, 4}), 4200).post();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("录音太短了，至少 5 秒", ShadowToast.getTextOfLatestToast());
        // An 8300 ms recording is accepted and closes the recorder. The server stores its duration
        // as 8 seconds, and the profile shows 8″.
        new AudioResultEvent(record.getRequestTag(), file("voice.aac", new byte[] {1, 2, 3, 4}), 8300).post();
        deliverUntil(record::isFinishing);
        assertEquals(8, server.store.people.voice(me.uid).get("duration"));
        screens.back();
        deliverUntil(() -> "8″".equals(((TextView) profile.findViewById(R.id.voice)).getText().toString()));

        // Two backs leave the profile and then the user page. ownPage then opens a fresh user page
        // from the mine tab, where the voice must be visible.
        screens.back();
        screens.back();
        TextView voice = ownPage(mine).findViewById(R.id.voice);
        deliverUntil(() -> voice.getVisibility() == View.VISIBLE && "8″".equals(voice.getText().toString()));
    }

    @Test
    public void aFailedAvatarUploadTakesTheWaitingDialogAway() throws Exception {
        // The upload host points at a path the test server does not accept, so the avatar upload
        // fails.
        com.qiniu.android.storage.UploadManager.uploadHost = server.baseUrl() + "/no-upload";
        UserProfileActivity profile = editProfile(ownPage(minePage()));
        profile.findViewById(R.id.avatar_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The avatar tap shows a choice dialog. Its album option opens the picker, whose result is
        // then posted as an event.
        ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
        new MediaSelectorResultEvent("image", 2, new SelectionResult(file("face.jpg", jpeg())), false).post();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog waiting = ShadowDialog.getLatestDialog();
        // The waiting dialog is up right after the pick. The test then waits for the failed upload
        // to take it away.
        assertTrue(waiting.isShowing());
        deliverUntil(() -> !waiting.isShowing());
    }

    private static String file(String name, byte[] content) throws Exception {
        // Writes the bytes to the app's external files directory and returns the path. Files.write
        // replaces any file already there with the same name.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        Files.write(file.toPath(), content);
        return file.getPath();
    }

    private static byte[] jpeg() {
        // A solid 800×600 bitmap compressed at quality 90 gives real JPEG bytes for the upload
        // code to read.
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(60, 120, 200));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Test
    public void thePrivacySwitchesFromTheSettingsAreKeptByTheServer() {
        // The server starts with the charm switch on. The page must load it from there, which the
        // wait on charm.isChecked confirms before the guard tap.
        server.store.people.setPrivacy(me.uid, "hideGenerosityCharmSwitch", true);
        View mine = minePage();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        mine.findViewById(R.id.setting).performClick();
        screens.follow(SettingActivity.class).findViewById(R.id.setting_privacy).performClick();
        SettingPrivacyActivity privacy = screens.follow(SettingPrivacyActivity.class);
        SwitchCompat guard = privacy.findViewById(R.id.privacy_hide_guard);
        SwitchCompat charm = privacy.findViewById(R.id.privacy_hide_generosity_charm);
        deliverUntil(charm::isChecked);
        guard.performClick();
        // The guard switch is stored under hideGuardSwitch. The preset charm switch must still be
        // true afterwards.
        deliverUntil(() -> Boolean.TRUE.equals(server.store.people.privacy(me.uid).get("hideGuardSwitch")));
        assertEquals(true, server.store.people.privacy(me.uid).get("hideGenerosityCharmSwitch"));
    }

    @Test
    public void aVisitorsPageFollowsThemThenBlocksAndReportsThemAndFriendsListFollowsBothWays() throws Exception {
        Store.Account other = user("13800000002", "阿杰");
        // A token for the other account lets Screens.call reach the API as that user. It first
        // visits this user's page, then follows them.
        String otherToken = (String) server.store.newToken(other.uid).get("accessToken");
        // The other user's client opens this user's page, and follows them
        Screens.call(server, otherToken, ApiUrls.USER_HOME_PAGE, Map.of("uid", me.uid));
        Screens.call(server, otherToken, ApiUrls.SUBSCRIBE_USER, Map.of("uid", me.uid, "subscribe", "true"));

        View mine = minePage();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The fans list must show the follower. The friend tab stays empty because the follow is
        // not yet mutual.
        mine.findViewById(R.id.clFans).performClick();
        FriendListActivity lists = screens.follow(FriendListActivity.class);
        deliverUntil(() -> texts(lists.findViewById(R.id.friend_list_container)).contains("阿杰"));
        lists.findViewById(R.id.friend_tab_friend).performClick();
        deliverUntil(() -> lists.findViewById(R.id.empty_layout) != null
                && lists.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        screens.back();

        mine.findViewById(R.id.visitor_layout).performClick();
        VisitorHistoryActivity visitors = screens.follow(VisitorHistoryActivity.class);
        View row = visitorRow(visitors);
        row.performClick();
        UserActivity page = screens.follow(UserActivity.class);
        // the page has loaded (its moment count comes with it) before the follow is tapped
        deliverUntil(() -> "阿杰".equals(((TextView) page.findViewById(R.id.name)).getText().toString())
                && "动态 0".contentEquals(((TextView) page.findViewById(R.id.user_moment_title)).getText()));
        page.findViewById(R.id.subscribe).performClick();
        // The subscribe button turns disabled once the follow succeeds. The server must then
        // record this user following the other.
        deliverUntil(() -> !page.findViewById(R.id.subscribe).isEnabled());
        assertTrue(server.store.people.follows(me.uid, other.uid));
        page.findViewById(R.id.accost_layout).performClick();
        // The greet tap is confirmed by the test server receiving a request on the COIN_ACCOST
        // path.
        deliverUntil(() -> server.received.contains(ApiUrls.COIN_ACCOST));
        screens.back();
        screens.back();

        // Both follow each other now: friends
        mine.findViewById(R.id.clFriend).performClick();
        FriendListActivity friends = screens.follow(FriendListActivity.class);
        deliverUntil(() -> texts(friends.findViewById(R.id.friend_list_container)).contains("阿杰"));
        screens.back();

        // The entry ignores taps within 500 ms of the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        mine.findViewById(R.id.visitor_layout).performClick();
        visitorRow(screens.follow(VisitorHistoryActivity.class)).performClick();
        UserActivity again = screens.follow(UserActivity.class);
        deliverUntil(() -> !again.findViewById(R.id.subscribe).isEnabled());
        again.findViewById(R.id.toolbar_more).performClick();
        // Blocking must also remove the follows in both directions, as the three checks below
        // show.
        pick("拉黑");
        deliverUntil(() -> "已拉黑".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store.people.blocks(me.uid, other.uid));
        assertFalse(server.store.people.follows(me.uid, other.uid));
        assertFalse(server.store.people.follows(other.uid, me.uid));

        again.findViewById(R.id.toolbar_more).performClick();
        pick("举报");
        ReportActivity reportForm = screens.follow(ReportActivity.class);
        ((EditText) reportForm.findViewById(R.id.reportEdit)).setText("发广告");
        // A report needs a picture
        reportForm.findViewById(com.normevo.aiyu.R.id.report_submit).performClick();
        assertEquals(reportForm.getString(com.normevo.aiyu.R.string.report_image_empty_toast), ShadowToast.getTextOfLatestToast());
        // The upload host is set before the image is added, so the report image is uploaded to the
        // test server.
        com.qiniu.android.storage.UploadManager.uploadHost = server.baseUrl();
        reportForm.findViewById(com.normevo.aiyu.R.id.report_add_image).performClick();
        Screens.started(MediaMatisseActivity.class);
        new MediaSelectorResultEvent("image", 14, new SelectionResult(file("shot.jpg", jpeg())), false).post();
        shadowOf(Looper.getMainLooper()).idle();
        reportForm.findViewById(com.normevo.aiyu.R.id.report_submit).performClick();
        deliverUntil(() -> "举报已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(reportForm.isFinishing());
        // The first stored report must name the other user as a user object and carry the typed
        // text and an uploaded image URL.
        Map<String, Object> report = server.store.people.reports.get(0);
        assertEquals(other.uid, report.get("objectId"));
        assertEquals("user", report.get("objectType"));
        assertEquals("发广告", report.get("text"));
        assertTrue(String.valueOf(report.get("images")).startsWith(server.baseUrl() + "/files/"));
    }

    /** The first row of the visitors list, once it shows. */
    private static View visitorRow(VisitorHistoryActivity visitors) {
        // Finds the view showing the name, then climbs its parents until the parent is a
        // RecyclerView. That view is the row item. If no ancestor is a RecyclerView, the climb
        // ends in a failing cast.
        deliverUntil(() -> texts(visitors.getWindow().getDecorView()).contains("阿杰"));
        View name = withText(visitors.getWindow().getDecorView(), "阿杰");
        View row = name;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The own user page, as the mine tab's avatar opens it, once it has loaded. */
    private UserActivity ownPage(View mine) {
        mine.findViewById(R.id.avatar).performClick();
        UserActivity page = screens.follow(UserActivity.class);
        // The edit button appearing marks the own page as loaded.
        deliverUntil(() -> page.findViewById(R.id.toolbar_edit).getVisibility() == View.VISIBLE);
        return page;
    }

    private UserProfileActivity editProfile(UserActivity page) {
        page.findViewById(R.id.toolbar_edit).performClick();
        return screens.follow(UserProfileActivity.class);
    }

    /** Another user, 阿杰, whose client opens this user's page (a visit); returns their access token. */
    private String visitedBy(Store.Account other) throws Exception {
        // Gives the account a name and a profile, then records a visit by opening this user's page
        // with that account's token.
        other.name = "阿杰";
        other.hasProfile = true;
        String token = (String) server.store.newToken(other.uid).get("accessToken");
        Screens.call(server, token, ApiUrls.USER_HOME_PAGE, Map.of("uid", me.uid));
        return token;
    }

    /** Counts the mine tab's answers as they reach the main thread. */
    public static class MineAnswers extends SimpleEventHandler {
        /**
         * Incremented on the main thread each time a UserMineEvent is posted while the handler is
         * registered.
         */
        int count;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(UserMineEvent event) {
            count++;
        }
    }

    @Test
    public void aNewVisitorIsCountedOnTheMinePageUntilTheVisitorsAreSeen() throws Exception {
        visitedBy(server.store.accountByCellphone("13800000002"));
        View mine = minePage();
        TextView badge = mine.findViewById(R.id.visitor_count);
        deliverUntil(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));

        Screens.waitOutDebounce();
        mine.findViewById(R.id.visitor_layout).performClick();
        visitorRow(screens.follow(VisitorHistoryActivity.class));
        // Counts the USER_MINE requests made so far. The handler is registered after this point,
        // so only later answers are counted.
        long asked = server.received.stream().filter(ApiUrls.USER_MINE::equals).count();
        MineAnswers answers = new MineAnswers();
        AppEventBus.getInstance().register(answers);
        screens.back();
        // Coming back hides the badge at once. The server's count of new visitors must be 0 by
        // then.
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(0, server.store.userMine(me.uid).get("visitorAddCount"));
        // the tab's refresh on coming back is answered before the next visit
        deliverUntil(() -> server.received.stream().filter(ApiUrls.USER_MINE::equals).count() > asked && answers.count > 0);
        // Unregistered here so the handler does not keep counting events from later steps.
        AppEventBus.getInstance().unregister(answers);
        Screens.waitOutDebounce();

        // Another visit: the tab shown again counts it
        visitedBy(server.store.accountByCellphone("13800000003"));
        // Leaving the tab and selecting it again must refresh it and show the new visit as 1.
        main.get().findViewById(R.id.bottom_button_message).performClick();
        main.get().findViewById(R.id.bottom_button_mine).performClick();
        deliverUntil(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));
    }

    @Test
    public void aVisitorsPageShowsTheirMomentsAndOpensAChatWithThem() throws Exception {
        Store.Account other = server.store.accountByCellphone("13800000002");
        // The visiting account posts one moment through the feed API, so the moments screen should
        // count 1.
        Screens.call(server, visitedBy(other), ApiUrls.FEED_ADD_FEED, Map.of("text", "海边日落"));
        View mine = minePage();
        Screens.waitOutDebounce();
        mine.findViewById(R.id.visitor_layout).performClick();
        visitorRow(screens.follow(VisitorHistoryActivity.class)).performClick();
        UserActivity page = screens.follow(UserActivity.class);
        deliverUntil(() -> "阿杰".equals(((TextView) page.findViewById(R.id.name)).getText().toString()));

        Screens.waitOutDebounce();
        page.findViewById(R.id.moment_overview_layout).performClick();
        MyMomentActivity moments = screens.follow(MyMomentActivity.class);
        deliverUntil(() -> "动态 1".equals(((TextView) moments.findViewById(R.id.user_moment_title)).getText().toString()));
        screens.back();

        Screens.waitOutDebounce();
        page.findViewById(R.id.conversation).performClick();
        // No conversation with them yet: the chat's header names them once their profile came
        ChatActivity chat = screens.follow(ChatActivity.class);
        // The chat is opened for the other user's uid, passed as the "uid" extra.
        assertEquals(other.uid, chat.getIntent().getStringExtra("uid"));
        TextView title = chat.findViewById(R.id.toolbar_title);
        deliverUntil(() -> title.isShown() && "阿杰".equals(title.getText().toString()));
    }

    @Test
    public void theFatePagesGreetButtonGreetsAUserWhomTheListThenShowsGreeted() throws Exception {
        Store.Account other = server.store.accountByCellphone("13800000002");
        other.name = "阿杰";
        other.hasProfile = true;
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Location is enabled, coarse location is granted and a fixed position is set. Together
        // these let the fate page list nearby users; the finally block clears the static position.
        shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLocationEnabled(true);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        com.amap.api.location.AMapLocation here = new com.amap.api.location.AMapLocation("gps");
        here.setLongitude(120.15);
        here.setLatitude(30.28);
        com.amap.api.location.AMapLocationClient.deviceLocation = here;
        try {
            main = screens.first(SignedIn.openMain(1));
            RecyclerView users = page(1).findViewById(R.id.recyclerview);
            deliverUntil(() -> texts(users).contains("阿杰"));
            View greet = findRowOf(users, "阿杰").findViewById(R.id.accost_button);
            // The greet button starts unselected for a user not yet greeted.
            assertFalse(greet.isSelected());
            greet.performClick();
            // The greet tap is confirmed by the server receiving a request on coinAccostUrl.
            deliverUntil(() -> server.received.contains(ApiUrls.coinAccostUrl));

            // The page opened again lists the user greeted
            screens.back(main.get());
            main = screens.first(SignedIn.openMain(1));
            RecyclerView again = page(1).findViewById(R.id.recyclerview);
            deliverUntil(() -> texts(again).contains("阿杰") && findRowOf(again, "阿杰").findViewById(R.id.accost_button).isSelected());
        } finally {
            com.amap.api.location.AMapLocationClient.deviceLocation = null;
        }
    }

    /** The row of the list that shows the text. */
    private static View findRowOf(RecyclerView list, String text) {
        // Only the RecyclerView's current child views are searched, so a row that is not laid out
        // is not found. Missing the row fails with an AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}

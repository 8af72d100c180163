/*
 * Exercises the moments screens as the signed-in user, with a second account acting directly
 * against the local API server. asAuthor posts form requests with that account's token, and feedId
 * pulls a moment id out of a reply. The screens are reached through the main page: openMoments and
 * feedPage find a feed's list, and openPublishForm gets to the publish form by posting a picked
 * photo. row and findRow locate a list row by its text. Rows that open another screen are tapped
 * only after Screens.waitOutDebounce, and a test that opens a second main page destroys the first
 * one beforehand.
 */
package com.obvovik.lanling.feature.moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static testing.MainLoop.deliverUntil;
import static testing.Screens.laidOut;
import static testing.Screens.texts;

import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvovik.base.model.User;
import com.obvovik.lanling.event.media.mediaselector.MediaSelectorResultEvent;
import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.moment.activity.PublishActivity;
import com.obvovik.lanling.feature.topic.activity.TopicDetailActivity;
import com.obvovik.lanling.feature.user.UserActivity;
import com.obvovik.lanling.widget.photo.MomentPhotoActivity;
import com.obvovik.lanling.feature.topic.activity.TopicSearchActivity;
import com.obvovik.lanling.media.selector.matisse.MediaMatisseActivity;
import com.obvovik.media.matisse.internal.entity.SelectionResult;
import com.qiniu.android.storage.UploadManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import apiserver.Store;
import app.base.GiftPagerAdapter;
import app.config.ApiUrls;
import app.moment.publish2.MomentPublisher;
import testing.Screens;
import testing.SignedIn;

/**
 * Moments from the main page: the moment screen (the message page's moment entry) with the city, recommended and
 * followed feeds and the notices, a row's like, greeting, detail and topic, the detail's comments and report,
 * publishing from the mine page. Another user (阿杰) acts through the
 * replacement server as that user's client would.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentsTest extends SignedIn {

    /**
     * Set in setUp: the second account and the access token its requests carry.
     */
    private Application app;
    private Store.Account author;
    private String authorToken;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        author = user("13800000002", "阿杰");
        // newToken returns a map, and only its access token is kept for the requests.
        authorToken = (String) server.store.newToken(author.uid).get("accessToken");
    }

    /** 阿杰's client calls the API server with the fields (name, value, ...); returns the reply. */
    private String asAuthor(String path, String... fields) throws Exception {
        // Fields come in name/value pairs, so the array needs an even length; only the values are
        // URL-encoded. For example, ("type", "text", "text", "hi") gives "type=text&text=hi".
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                    .append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // The server identifies the caller by the accessToken header, so these requests count as
        // the author's, not the signed-in user's.
        connection.setRequestProperty("accessToken", authorToken);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Reads the whole reply as UTF-8; if the server answers with an error status,
        // getInputStream throws and the test fails there.
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The id of the moment a publish reply holds. */
    private static String feedId(String reply) {
        // Captures the value of the first "feed":{"id":"…"} in the reply; (?s) lets .* run across
        // line breaks, and a reply without that pattern is returned unchanged.
        return reply.replaceFirst("(?s).*\"feed\":\\{\"id\":\"([^\"]+)\".*", "$1");
    }

    /** The message page's moment entry opens the recommended moments. */
    private RecommendMomentActivity openMoments() {
        main = SignedIn.openMain(2);
        // Page 2's view is built later, so the wait covers both the page and its moment entry.
        deliverUntil(() -> page(2) != null && page(2).findViewById(R.id.iv_dynamic_plaza) != null);
        page(2).findViewById(R.id.iv_dynamic_plaza).performClick();
        return screens.next(RecommendMomentActivity.class);
    }

    private RecyclerView openFeed() {
        return feedPage(openMoments(), 1);
    }

    /** The list of the moment screen's page: 0 the city's, 1 the recommended, 2 the followed users'. */
    private static RecyclerView feedPage(RecommendMomentActivity moments, int index) {
        ViewPager pager = moments.findViewById(R.id.moment_view_pager);
        // The adapter and the page fragment's view both appear later, so the list is looked up
        // only once the page's view exists.
        deliverUntil(() -> pager.getAdapter() != null && ((GiftPagerAdapter) pager.getAdapter()).getItem(index).getView() != null);
        return ((GiftPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.recyclerview);
    }

    /** The mine page's "send a moment": with no draft kept it picks a picture first, then opens the publish form. */
    private PublishActivity openPublishForm() {
        // Uploads go to the local server, where the publish tests can read them back.
        UploadManager.uploadHost = server.baseUrl();
        main = SignedIn.openMain(3);
        deliverUntil(() -> page(3) != null && page(3).findViewById(R.id.send_moment) != null);
        page(3).findViewById(R.id.send_moment).performClick();
        Screens.started(MediaMatisseActivity.class);
        // Posts the result the media picker would post, handing on the photo's path, so the
        // publish form opens without the picker being driven.
        new MediaSelectorResultEvent("image", 7, new SelectionResult(photo()), false).post();
        return screens.next(PublishActivity.class);
    }

    /** A picture as the media picker hands it on. */
    private String photo() {
        File file = new File(app.getExternalFilesDir(null), "photo.jpg");
        // An 800×600 single-colour bitmap saved as a JPEG at quality 90; a write failure becomes
        // an AssertionError.
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(60, 120, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return file.getPath();
    }

    /** The row of the feed that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Only rows the RecyclerView currently has laid out are searched, and the first match is
        // returned; the error lists what the list shows.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    @Test
    public void aRowOfTheFeedIsLikedGreetedAndOpened() throws Exception {
        asAuthor(ApiUrls.FEED_ADD_FEED, "type", "text", "text", "今天去爬山了");
        RecyclerView feed = openFeed();
        deliverUntil(() -> texts(feed).contains("今天去爬山了") && texts(feed).contains("阿杰"));

        // A like raises the row's count to 1 and reaches the author as a like notice naming the
        // signed-in user.
        row(feed, "今天去爬山了").findViewById(R.id.like).performClick();
        deliverUntil(() -> "1".equals(((TextView) row(feed, "今天去爬山了").findViewById(R.id.like)).getText().toString()));
        assertTrue(asAuthor(ApiUrls.MOMENT_LIKE_NOTICE_LIST).contains("小雨"));

        // The greet button shows its word on a pink ground, which turns grey once greeted
        Screens.waitOutDebounce();
        View greet = Screens.tappable(row(feed, "今天去爬山了"), "搭讪");
        assertEquals(R.id.accost_button, greet.getId());
        // Keeps the background colour before the greeting; the word's colour must differ from it
        // to be readable.
        int before = ((GradientDrawable) greet.getBackground().getCurrent()).getColor().getDefaultColor();
        assertNotEquals(before, ((TextView) greet).getCurrentTextColor());
        greet.performClick();
        // Greeting marks the button selected, and its background colour changes.
        deliverUntil(() -> row(feed, "今天去爬山了").findViewById(R.id.accost_button).isSelected());
        View greeted = row(feed, "今天去爬山了").findViewById(R.id.accost_button);
        assertNotEquals(before, ((GradientDrawable) greeted.getBackground().getCurrent()).getColor().getDefaultColor());

        Screens.waitOutDebounce();
        row(feed, "今天去爬山了").performClick();
        MomentDetailActivity detail = screens.next(MomentDetailActivity.class);
        deliverUntil(() -> "今天去爬山了".equals(((TextView) detail.findViewById(R.id.feed_content)).getText().toString()));
        // The detail shows the same like count, and its pager lists the signed-in user among the
        // likers.
        assertEquals("1", ((TextView) detail.findViewById(R.id.like)).getText().toString());
        deliverUntil(() -> texts(detail.findViewById(R.id.view_pager)).contains("小雨"));

        Screens.waitOutDebounce();
        detail.findViewById(R.id.avatar).performClick();
        // The avatar in the detail opens the author's page with the author passed as the
        // "key_user" extra.
        assertEquals(author.uid, ((User) Screens.started(UserActivity.class).getSerializableExtra("key_user")).uid);
    }

    @Test
    public void aRowSaysItsAuthorIsInAVoiceRoom() throws Exception {
        // The author is online in a room, so their row shows the voice room animation.
        server.rooms.create().online.add(author.uid);
        asAuthor(ApiUrls.FEED_ADD_FEED, "type", "text", "text", "来房间聊天");
        RecyclerView feed = openFeed();
        deliverUntil(() -> texts(feed).contains("来房间聊天"));
        assertEquals(View.VISIBLE, row(feed, "来房间聊天").findViewById(R.id.voice_room_anim).getVisibility());
    }

    @Test
    public void theDetailTakesACommentAndDeletesItAgain() throws Exception {
        String fid = feedId(asAuthor(ApiUrls.FEED_ADD_FEED, "type", "text", "text", "新买的相机"));
        // The moment starts with one comment from the author; a second from the signed-in user
        // brings the row's count to 2.
        asAuthor(ApiUrls.MOMENT_COMMENT, "fid", fid, "text", "周末试拍");
        RecyclerView feed = openFeed();
        deliverUntil(() -> texts(feed).contains("新买的相机"));
        Screens.waitOutDebounce();
        row(feed, "新买的相机").performClick();
        MomentDetailActivity detail = screens.next(MomentDetailActivity.class);
        deliverUntil(() -> texts(detail.findViewById(R.id.feed_content)).contains("新买的相机"));
        View comments = detail.findViewById(R.id.view_pager);
        deliverUntil(() -> texts(comments).contains("周末试拍"));

        ((EditText) detail.findViewById(R.id.edit_text)).setText("拍得真好");
        Screens.waitOutDebounce();
        detail.findViewById(R.id.send_button).performClick();
        deliverUntil(() -> laidOut(comments).contains("拍得真好"));
        // The author's comment notices include the new comment.
        assertTrue(asAuthor(ApiUrls.MOMENT_COMMENT_NOTICE_LIST).contains("拍得真好"));
        deliverUntil(() -> "2".equals(((TextView) row(feed, "新买的相机").findViewById(R.id.comment)).getText().toString()));

        // Long-pressing one's own comment offers to delete it; confirming deletes it
        View comment = findRow(comments, "拍得真好");
        comment.performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, 0, 0);
        // The confirmation replaces the menu as the latest dialog, and its positive button
        // confirms.
        deliverUntil(() -> ShadowDialog.getLatestDialog() != menu);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        deliverUntil(() -> !laidOut(comments).contains("拍得真好"));
        // The server's comment list for the moment no longer contains it.
        assertFalse(asAuthor(ApiUrls.MOMENT_COMMENT_LIST, "fid", fid).contains("拍得真好"));
    }

    /** The innermost row under the view that shows the text (a list row). */
    private static View findRow(View view, String text) {
        // A RecyclerView's children are checked first and a matching child is returned as the row;
        // otherwise the search descends depth-first and returns null when nothing matches.
        if (view instanceof RecyclerView) {
            for (int i = 0; i < ((RecyclerView) view).getChildCount(); i++) {
                if (texts(((RecyclerView) view).getChildAt(i)).contains(text)) {
                    return ((RecyclerView) view).getChildAt(i);
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRow(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aMomentPublishedFromTheMinePageShowsInOnesMomentsAndItsTopic() throws Exception {
        // The topic must exist on the server for the topic search to list it.
        server.moments.addTopic("爬山");
        PublishActivity publish = openPublishForm();

        publish.findViewById(R.id.publish_topic).performClick();
        TopicSearchActivity search = screens.next(TopicSearchActivity.class);
        RecyclerView topics = search.findViewById(R.id.topic_search_list);
        deliverUntil(() -> texts(topics).contains("爬山"));
        // The search lists only this topic, so the first row is it; picking it adds it to the
        // form's topics.
        topics.getChildAt(0).performClick();
        deliverUntil(() -> texts(publish.findViewById(R.id.topic_recycler_view)).contains("爬山"));

        ((EditText) publish.findViewById(R.id.input)).setText("周末一起爬山");
        publish.findViewById(R.id.publish_send).performClick();
        // A successful publish finishes the form.
        deliverUntil(publish::isFinishing);

        Screens.waitOutDebounce();
        page(3).findViewById(R.id.moment_overview_layout).performClick();
        MyMomentActivity mine = screens.next(MyMomentActivity.class);
        // The title of one's moments carries their count, here 1.
        deliverUntil(() -> ((TextView) mine.findViewById(R.id.user_moment_title)).getText().toString().contains("1"));
        assertEquals("小雨", ((TextView) mine.findViewById(R.id.toolbar_title)).getText().toString());

        // The moment's topic leads to the topic's page, which lists it
        RecyclerView feed = openFeed();
        deliverUntil(() -> texts(feed).contains("周末一起爬山"));
        Screens.waitOutDebounce();
        // The row's own topics list holds the picked topic; tapping it opens the topic page.
        RecyclerView rowTopics = row(feed, "周末一起爬山").findViewById(R.id.topic_recycler_view);
        deliverUntil(() -> rowTopics.getChildCount() == 1);
        rowTopics.getChildAt(0).performClick();
        TopicDetailActivity topic = screens.next(TopicDetailActivity.class);
        deliverUntil(() -> texts(topic.findViewById(R.id.topic_feed_container)).contains("周末一起爬山"));
    }

    @Test
    public void aMomentWithAPictureIsUploadedAndPublished() throws Exception {
        UploadManager.uploadHost = server.baseUrl();
        RecommendMomentActivity moments = openMoments();
        java.util.ArrayList<View> publishButtons = new java.util.ArrayList<>();
        // Exactly one view is described by the publish string, which keeps the button reachable by
        // its description.
        moments.getWindow().getDecorView().findViewsWithText(publishButtons, moments.getString(
                com.normevo.aiyu.R.string.recommend_moment_publish), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, publishButtons.size());
        moments.findViewById(R.id.publish_button).performClick();
        // The picked picture, as the media picker posts it
        new MediaSelectorResultEvent("image", 12, new SelectionResult(photo()), false).post();
        PublishActivity publish = screens.next(PublishActivity.class);

        ((EditText) publish.findViewById(R.id.input)).setText("晒一张照片");
        publish.findViewById(R.id.publish_send).performClick();
        deliverUntil(publish::isFinishing);
        String feed = asAuthor(ApiUrls.MOMENT_RECOMMEND_LIST_URL);
        // Takes the single URL from the "images" array of the feed reply; a URL under /files/
        // means the server stored the upload, and that file must hold data.
        String image = feed.replaceFirst("(?s).*\"images\":\\[\"([^\"]+)\"\\].*", "$1");
        assertTrue(feed, feed.contains("晒一张照片") && image.startsWith(server.baseUrl() + "/files/"));
        assertTrue(server.uploads.file(image.substring((server.baseUrl() + "/files/").length())).length > 0);
    }

    @Test
    public void leavingAWrittenMomentAsksToKeepTheDraft() {
        PublishActivity publish = openPublishForm();
        ((EditText) publish.findViewById(R.id.input)).setText("还没写完");

        // Going back with text written asks whether to keep the draft; the positive button keeps
        // it under "moment".
        publish.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        deliverUntil(publish::isFinishing);
        assertTrue(MomentPublisher.Companion.hasDraft("moment"));
    }

    @Test
    public void anEmptyFeedSaysSoUntilARefreshBringsAMoment() throws Exception {
        RecyclerView feed = openFeed();
        // The list's grandparent holds both the empty layout and the swipe-refresh layout.
        View empty = ((View) feed.getParent().getParent()).findViewById(R.id.empty_layout);
        deliverUntil(() -> empty.getVisibility() == View.VISIBLE);

        asAuthor(ApiUrls.FEED_ADD_FEED, "type", "text", "text", "第一条动态");
        SwipeRefreshLayout refresh = ((View) feed.getParent().getParent()).findViewById(R.id.swipe_refresh_layout);
        Screens.pullDown(refresh);
        deliverUntil(() -> texts(feed).contains("第一条动态"));
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void aMomentDeletedMeanwhileClosesItsDetail() throws Exception {
        String fid = feedId(asAuthor(ApiUrls.FEED_ADD_FEED, "type", "text", "text", "马上删掉"));
        RecyclerView feed = openFeed();
        deliverUntil(() -> texts(feed).contains("马上删掉"));
        // Deleted only after the feed has loaded, so the row is still shown but its detail finds
        // nothing, closes and shows a toast.
        asAuthor(ApiUrls.DELETE_MOMENT, "fid", fid);

        Screens.waitOutDebounce();
        row(feed, "马上删掉").performClick();
        MomentDetailActivity detail = screens.next(MomentDetailActivity.class);
        deliverUntil(detail::isFinishing);
        assertTrue(ShadowToast.getLatestToast() != null);
    }

    @Test
    public void theAuthorDeletesTheirMomentFromItsDetail() throws Exception {
        PublishActivity publish = openPublishForm();
        ((EditText) publish.findViewById(R.id.input)).setText("发错了");
        publish.findViewById(R.id.publish_send).performClick();
        deliverUntil(publish::isFinishing);
        // openFeed opens another main page, so the first one is destroyed beforehand.
        main.pause().stop().destroy();

        RecyclerView feed = openFeed();
        deliverUntil(() -> texts(feed).contains("发错了"));
        Screens.waitOutDebounce();
        row(feed, "发错了").performClick();
        MomentDetailActivity detail = screens.next(MomentDetailActivity.class);
        deliverUntil(() -> texts(detail.findViewById(R.id.feed_content)).contains("发错了"));

        Screens.waitOutDebounce();
        // On one's own moment the action asks to delete; confirming closes the detail and the row
        // leaves the feed.
        detail.findViewById(R.id.action).performClick();
        deliverUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        deliverUntil(detail::isFinishing);
        deliverUntil(() -> !texts(feed).contains("发错了"));
    }

    @Test
    public void theCityAndFollowedPagesShowTheMomentsOfOnesCityAndOfWhomOneFollows() throws Exception {
        // The signed-in user and the author share a city; the third account is in another.
        me.address = "杭州";
        author.address = "杭州";
        // The lookup by phone number gives the third account, whose name, city and token are set
        // here.
        Store.Account far = server.store.accountByCellphone("13800000003");
        far.name = "小北";
        far.address = "北京";
        String farToken = (String) server.store.newToken(far.uid).get("accessToken");
        asAuthor(ApiUrls.FEED_ADD_FEED, "type", "text", "text", "西湖边散步");
        Screens.call(server, farToken, ApiUrls.FEED_ADD_FEED, Map.of("type", "text", "text", "故宫下雪了"));
        // The signed-in user follows the third account, so its moment belongs on the followed page
        // and not the city one.
        Screens.call(server, (String) server.store.newToken(me.uid).get("accessToken"), ApiUrls.SUBSCRIBE_USER,
                Map.of("uid", far.uid));

        RecommendMomentActivity moments = openMoments();
        RecyclerView city = feedPage(moments, 0);
        RecyclerView followed = feedPage(moments, 2);
        deliverUntil(() -> texts(city).contains("西湖边散步") && texts(followed).contains("故宫下雪了"));
        assertFalse(texts(city).contains("故宫下雪了"));
        assertFalse(texts(followed).contains("西湖边散步"));
    }

    @Test
    public void theNoticesListOthersLikesAndCommentsOnOnesMomentAndClearTheirDots() throws Exception {
        PublishActivity publish = openPublishForm();
        ((EditText) publish.findViewById(R.id.input)).setText("新家的阳台");
        publish.findViewById(R.id.publish_send).performClick();
        deliverUntil(publish::isFinishing);
        // The signed-in user's moment is the only one on the server, so the first id in the
        // recommended list is its id.
        String fid = feedId(asAuthor(ApiUrls.MOMENT_RECOMMEND_LIST_URL));
        asAuthor(ApiUrls.MOMENT_LIKE, "fid", fid, "status", "enable");
        asAuthor(ApiUrls.MOMENT_COMMENT, "fid", fid, "text", "阳光真好");
        // openMoments opens another main page, so the first one is destroyed beforehand.
        main.pause().stop().destroy();

        RecommendMomentActivity moments = openMoments();
        deliverUntil(() -> moments.findViewById(R.id.moment_notice) != null);
        moments.findViewById(R.id.moment_notice).performClick();
        MomentNoticeActivity notices = screens.next(MomentNoticeActivity.class);
        deliverUntil(() -> texts(notices.findViewById(R.id.notice_like_list)).contains("阿杰"));
        // The dots show while notices are unread; once listed, they stay INVISIBLE rather than
        // GONE.
        assertEquals(View.VISIBLE, notices.findViewById(R.id.like_notice_dot).getVisibility());
        notices.findViewById(R.id.notice_comment_tab).performClick();
        deliverUntil(() -> texts(notices.findViewById(R.id.notice_comment_list)).contains("阳光真好"));
        assertEquals(View.VISIBLE, notices.findViewById(R.id.comment_notice_dot).getVisibility());

        // Listed once, they are read: opened again, the dots stay off
        Screens.waitOutDebounce();
        moments.findViewById(R.id.moment_notice).performClick();
        MomentNoticeActivity again = screens.next(MomentNoticeActivity.class);
        deliverUntil(() -> texts(again.findViewById(R.id.notice_like_list)).contains("阿杰"));
        assertEquals(View.INVISIBLE, again.findViewById(R.id.like_notice_dot).getVisibility());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.comment_notice_dot).getVisibility());
    }

    @Test
    public void anotherUsersMomentIsReportedFromItsDetail() throws Exception {
        String fid = feedId(asAuthor(ApiUrls.FEED_ADD_FEED, "type", "text", "text", "买号加我"));
        RecyclerView feed = openFeed();
        deliverUntil(() -> texts(feed).contains("买号加我"));
        Screens.waitOutDebounce();
        row(feed, "买号加我").performClick();
        MomentDetailActivity detail = screens.next(MomentDetailActivity.class);
        deliverUntil(() -> texts(detail.findViewById(R.id.feed_content)).contains("买号加我"));

        Screens.waitOutDebounce();
        // On another user's moment the action asks to report; confirming records a report with the
        // moment's id and the type "feed".
        detail.findViewById(R.id.action).performClick();
        deliverUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        deliverUntil(() -> server.store.people.reports.stream()
                .anyMatch(report -> fid.equals(report.get("objectId")) && "feed".equals(report.get("objectType"))));
    }

    @Test
    public void aRowsPicturesOpenThePhotoViewerAtTheTappedOne() throws Exception {
        String first = server.baseUrl() + "/files/feed/a.jpg";
        String second = server.baseUrl() + "/files/feed/b.jpg";
        // Images go as one comma-joined field, giving the row two pictures.
        asAuthor(ApiUrls.FEED_ADD_FEED, "type", "image", "text", "两张照片", "images", first + "," + second);
        RecyclerView feed = openFeed();
        deliverUntil(() -> texts(feed).contains("两张照片"));
        ViewGroup pictures = row(feed, "两张照片").findViewById(R.id.moment_images);
        deliverUntil(() -> pictures.getChildCount() == 2);

        Screens.waitOutDebounce();
        // Tapping the second picture opens the viewer on it, shown as "2/2".
        pictures.getChildAt(1).performClick();
        MomentPhotoActivity photos = screens.next(MomentPhotoActivity.class);
        assertEquals("2/2", ((TextView) photos.findViewById(R.id.index)).getText().toString());
    }

    @Test
    public void scrollingToTheEndOfTheFeedLoadsItsNextPage() throws Exception {
        // 21 moments is one more than the first page's 20 rows; the newest, the 21st, heads the
        // list.
        for (int i = 1; i <= 21; i++) {
            asAuthor(ApiUrls.FEED_ADD_FEED, "type", "text", "text", "第" + i + "条");
        }
        RecyclerView feed = openFeed();
        deliverUntil(() -> feed.getAdapter().getItemCount() == 20 && texts(feed).contains("第21条"));

        // Scrolls again on each pass until the oldest moment, from the next page, appears.
        deliverUntil(() -> {
            feed.scrollBy(0, 2000);
            return texts(feed).contains("第1条|");
        });
        // The second page adds the one remaining moment, 21 rows in all.
        assertEquals(21, feed.getAdapter().getItemCount());
    }

    @Test
    public void aRowsAvatarOpensTheAuthorsPageWhenTheyAreInNoVoiceRoom() throws Exception {
        // The author is in no room here, so the avatar opens their page with the author passed as
        // "key_user".
        asAuthor(ApiUrls.FEED_ADD_FEED, "type", "text", "text", "在看书");
        RecyclerView feed = openFeed();
        deliverUntil(() -> texts(feed).contains("在看书"));
        Screens.waitOutDebounce();
        row(feed, "在看书").findViewById(R.id.avatar).performClick();
        assertEquals(author.uid, ((User) Screens.started(UserActivity.class).getSerializableExtra("key_user")).uid);
    }
}

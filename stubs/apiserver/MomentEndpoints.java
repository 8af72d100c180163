// Part of the stand-in for the app's HTTP API server: the moment and topic endpoints.
package apiserver;

import app.config.ApiUrls;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Moments (over {@link MomentStore}, the caller being the account of the access token): publishing, the recommend,
 * subscribe, city and topic feeds, a moment's detail, likes, comments and greetings, deleting, the like and comment
 * notices of one's moments, and topic search. A user's home page counts the user's moments and shows their pictures.
 */
final class MomentEndpoints {

    private MomentEndpoints() {
    }

    static void register(ApiServer server) {
        MomentStore moments = server.moments;
        server.route("*", ApiUrls.FEED_ADD_FEED, call -> {
            Store.Account account = server.store.account(MainEndpoints.callerKey(server, call));
            if (account == null) {
                return ApiServer.Reply.refuse(401, "请先登录");
            }
            String text = value(call, "text").trim();
            List<String> images = split(value(call, "images"), ",");
            String audio = value(call, "audio");
            if (text.isEmpty() && images.isEmpty() && audio.isEmpty()) {
                return ApiServer.Reply.refuse(400, "说点什么吧");
            }
            if (images.size() > 9) {
                return ApiServer.Reply.refuse(400, "最多9张图片");
            }
            MomentStore.Moment moment = moments.add(account.uid, images.isEmpty() ? "text" : "image", text, images, audio,
                    split(value(call, "topicIds"), ","), city(server, account.uid));
            updateHomePage(server, account.uid);
            return ApiServer.Reply.ok(row(server, moment, account.uid));
        });
        feed(server, ApiUrls.MOMENT_RECOMMEND_LIST_URL, "recommend");
        feed(server, ApiUrls.MOMENT_SUBSCRIBE_LIST_URL, "subscribe");
        feed(server, ApiUrls.MOMENT_CITY_LIST_URL, "city");
        feed(server, ApiUrls.TOPIC_FEED_LIST_URL, "topic");
        server.route("*", ApiUrls.MOMENT_DETAIL, call -> {
            MomentStore.Moment moment = moments.moment(call.param("fid"));
            return moment == null ? ApiServer.Reply.refuse(404, "动态已删除")
                    : ApiServer.Reply.ok(row(server, moment, MainEndpoints.callerKey(server, call)));
        });
        server.route("*", ApiUrls.MOMENT_LIKE, call -> {
            String caller = MainEndpoints.callerKey(server, call);
            MomentStore.Moment moment = moments.moment(call.param("fid"));
            if (server.store.account(caller) == null || moment == null) {
                return ApiServer.Reply.refuse(moment == null ? 404 : 401, moment == null ? "动态已删除" : "请先登录");
            }
            moments.like(moment, caller, !"disable".equals(call.param("status")));
            return ApiServer.Reply.ok(moments.feedJson(moment, caller));
        });
        server.route("*", ApiUrls.MOMENT_ACCOST_URL, call -> {
            String caller = MainEndpoints.callerKey(server, call);
            String to = call.param("to");
            if (server.store.account(caller) == null || to == null || server.store.account(to) == null || to.equals(caller)) {
                return ApiServer.Reply.refuse(400, "不能打招呼");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("to", to);
            data.put("firstTime", moments.greet(caller, to));
            return ApiServer.Reply.ok(data);
        });
        server.route("*", ApiUrls.MOMENT_COMMENT, call -> {
            String caller = MainEndpoints.callerKey(server, call);
            MomentStore.Moment moment = moments.moment(call.param("fid"));
            String text = value(call, "text").trim();
            if (server.store.account(caller) == null) {
                return ApiServer.Reply.refuse(401, "请先登录");
            }
            if (moment == null) {
                return ApiServer.Reply.refuse(404, "动态已删除");
            }
            if (text.isEmpty()) {
                return ApiServer.Reply.refuse(400, "评论不能为空");
            }
            String replyTo = value(call, "puid");
            MomentStore.Comment comment = moments.comment(moment, caller,
                    text, moments.findComment(moment, value(call, "pcid")) == null ? "" : replyTo);
            return ApiServer.Reply.ok(commentRow(server, comment));
        });
        server.route("*", ApiUrls.MOMENT_COMMENT_LIST, call -> {
            MomentStore.Moment moment = moments.moment(call.param("fid"));
            List<MomentStore.Comment> comments = moment == null ? List.of() : new ArrayList<>(moment.comments);
            return ApiServer.Reply.ok(Paging.page(comments, call, comment -> commentRow(server, comment)));
        });
        server.route("*", ApiUrls.MOMENT_LIKE_LIST, call -> {
            MomentStore.Moment moment = moments.moment(call.param("fid"));
            List<Map.Entry<String, Long>> likes = new ArrayList<>();
            if (moment != null) {
                synchronized (moments) {
                    likes.addAll(moment.likes.entrySet());
                }
            }
            java.util.Collections.reverse(likes);
            return ApiServer.Reply.ok(Paging.page(likes, call, like -> {
                Map<String, Object> user = user(server, like.getKey());
                user.put("activeTime", MomentStore.ago(like.getValue()));
                return user;
            }));
        });
        server.route("*", ApiUrls.DELETE_COMMENT, call -> {
            String caller = MainEndpoints.callerKey(server, call);
            MomentStore.Moment moment = moments.moment(call.param("fid"));
            MomentStore.Comment comment = moment == null ? null : moments.findComment(moment, call.param("cid"));
            if (comment == null) {
                return ApiServer.Reply.refuse(404, "评论已删除");
            }
            if (!comment.uid.equals(caller)) {
                return ApiServer.Reply.refuse(403, "只能删除自己的评论");
            }
            moments.deleteComment(moment, comment);
            return ApiServer.Reply.ok(moments.feedJson(moment, caller));
        });
        server.route("*", ApiUrls.DELETE_MOMENT, call -> {
            String caller = MainEndpoints.callerKey(server, call);
            MomentStore.Moment moment = moments.moment(call.param("fid"));
            if (moment == null) {
                return ApiServer.Reply.refuse(404, "动态已删除");
            }
            if (!moment.author.equals(caller)) {
                return ApiServer.Reply.refuse(403, "只能删除自己的动态");
            }
            moments.delete(moment);
            updateHomePage(server, caller);
            return ApiServer.Reply.ok(Map.of("fid", moment.id));
        });
        notices(server, ApiUrls.MOMENT_LIKE_NOTICE_LIST, "like");
        notices(server, ApiUrls.MOMENT_COMMENT_NOTICE_LIST, "comment");
        server.route("*", ApiUrls.TOPIC_SEARCH,
                call -> ApiServer.Reply.ok(Map.of("list", moments.searchTopics(value(call, "keyword").trim()))));
    }

    /** A paged feed of the kind, newest first, as the caller sees it. */
    private static void feed(ApiServer server, String path, String kind) {
        server.route("*", path, call -> {
            String caller = MainEndpoints.callerKey(server, call);
            String key = "city".equals(kind) ? city(server, caller) : call.param("topicId");
            return ApiServer.Reply.ok(Paging.page(server.moments.feed(kind, caller, key, server.store.people), call, moment -> row(server, moment, caller)));
        });
    }

    /** The caller's notices of the kind, newest first, paged; each says whether it had been read; those shown become read. */
    private static void notices(ApiServer server, String path, String kind) {
        server.route("*", path, call -> {
            String caller = MainEndpoints.callerKey(server, call);
            List<MomentStore.Notice> all = server.moments.notices(kind, caller);
            Map<String, Object> page = Paging.page(all, call, notice -> {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("user", user(server, notice.from));
                item.put("feed", server.moments.feedJson(server.moments.moment(notice.feedId), caller));
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("text", notice.text);
                info.put("createTimeDes", MomentStore.ago(notice.time));
                info.put("updateTimeDesc", MomentStore.ago(notice.time));
                item.put("like".equals(kind) ? "likeInfo" : "commentInfo", info);
                item.put("isRead", notice.read);
                return item;
            });
            int start = Math.max(0, Math.min(all.size(), parse(call.param("start"))));
            server.moments.markRead(all.subList(start, Math.min(all.size(), start + ((List<?>) page.get("list")).size())));
            return ApiServer.Reply.ok(page);
        });
    }

    private static Map<String, Object> row(ApiServer server, MomentStore.Moment moment, String caller) {
        return server.moments.row(moment, user(server, moment.author), caller);
    }

    private static Map<String, Object> commentRow(ApiServer server, MomentStore.Comment comment) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", comment.id);
        json.put("text", comment.text);
        json.put("user", comment.replyTo.isEmpty() ? Map.of() : user(server, comment.replyTo));
        json.put("createTimeDes", MomentStore.ago(comment.time));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user", user(server, comment.uid));
        row.put("comment", json);
        return row;
    }

    /** A user as the moment screens read it. */
    private static Map<String, Object> user(ApiServer server, String uid) {
        Store.Account account = server.store.account(uid);
        Map<String, Object> user = account == null ? new LinkedHashMap<>(Map.of("uid", uid)) : account.toJson();
        user.put("voiceRoom", server.rooms.publicRooms(null).stream().anyMatch(room -> room.online.contains(uid)));
        return user;
    }

    /** The user's city: the one set on the fate tab, else the account's address. */
    private static String city(ApiServer server, String uid) {
        String city = server.store.fate.city(uid);
        Store.Account account = server.store.account(uid);
        return city != null ? city : account == null ? "" : account.address;
    }

    /** The user's home page counts the user's moments and shows the first picture of each. */
    private static void updateHomePage(ApiServer server, String uid) {
        List<Object> pictures = new ArrayList<>();
        List<MomentStore.Moment> own = server.moments.feed("author", uid, uid, server.store.people);
        for (MomentStore.Moment moment : own) {
            Map<String, Object> picture = new LinkedHashMap<>();
            picture.put("feedId", moment.id);
            picture.put("url", moment.images.isEmpty() ? "" : moment.images.get(0));
            pictures.add(picture);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("feedCount", own.size());
        page.put("feedImages", pictures);
        server.store.putHomePage(uid, page);
    }

    private static String value(ApiServer.Call call, String name) {
        String value = call.param(name);
        return value == null ? "" : value;
    }

    private static List<String> split(String value, String separator) {
        List<String> parts = new ArrayList<>();
        for (String part : value.split(separator)) {
            if (!part.trim().isEmpty()) {
                parts.add(part.trim());
            }
        }
        return parts;
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

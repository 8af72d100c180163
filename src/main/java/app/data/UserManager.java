package app.data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import android.os.Looper;

import com.obvovik.base.event.UserNameUpdateEvent;
import com.obvovik.base.model.User;
import com.obvovik.net.request.RequestWithJsonDataReturn;

import app.config.ApiUrls;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestDefaultHandler;

/** The users the app has met, by uid. */
public class UserManager {

    /** Looks users up by uid. */
    public static class UnreadTracker {

        private static final Map<String, User> users = new ConcurrentHashMap<>();
        /** Unread message counts of the conversations, by the peer's uid. */
        private static final Map<String, Integer> unreadCounts = new ConcurrentHashMap<>();

        /** Marks the conversation with {@code uid} as read. */
        public static void clearUnread(String uid) {
            if (uid != null) {
                unreadCounts.remove(uid);
            }
        }

        /**
         * The signed-in user for its own uid; else the user known under the uid, kept from the first look-up. A uid
         * not met before is asked of the server (its profile): off the main thread the answer is waited for, on it
         * the user returned fills in when the answer arrives.
         */
        public static User getUser(String uid) {
            if (uid == null) {
                return User.NOBODY;
            }
            if (UserData.getInstance().isSelf(uid)) {
                return UserData.getInstance().user;
            }
            User user = users.get(uid);
            if (user == null) {
                user = new User();
                user.uid = uid;
                users.put(uid, user);
                ask(user);
            }
            return user;
        }

        /** Asks the server for the user's profile (USER_PROFILE) and fills the user in from it. */
        private static void ask(User user) {
            RequestWithJsonDataReturn<JsonData> request = new RequestWithJsonDataReturn<>();
            request.getRequestData().setRequestUrl(ApiUrls.USER_PROFILE).addQueryData("uid", user.uid);
            if (Looper.myLooper() != Looper.getMainLooper()) {
                fill(user, request.requestSync());
                return;
            }
            request.setRequestHandler(new RequestDefaultHandler<JsonData>() {
                @Override
                public JsonData processOriginData(JsonData reply) {
                    return reply;
                }

                @Override
                public void onRequestFinish(JsonData reply) {
                    fill(user, reply);
                }
            });
            request.enqueue();
        }

        /** Takes the name, avatar and the rest from the profile's answer; the views showing the user update. */
        private static void fill(User user, JsonData reply) {
            User profile = User.fromJson(reply == null ? JsonData.newMap()
                    : reply.optJson("data").optJson("profile").optJson("user"));
            if (profile.isNobody()) {
                return;
            }
            user.name = profile.name;
            user.avatar = profile.avatar;
            user.sex = profile.sex;
            user.remark = profile.remark;
            user.age = profile.age;
            user.verified = profile.verified;
            new UserNameUpdateEvent(user).post();
        }

        /** Keeps {@code user} under its uid, so later look-ups of that uid find it. */
        public static void track(User user) {
            if (user != null && user.uid != null) {
                users.put(user.uid, user);
            }
        }
    }

    public static final UserManager instance = new UserManager();

    /** The online state of users, by uid, as the IM vendors report it. */
    public final Map<String, com.obvovik.base.model.UserOnlineWarp> onlineMap = new ConcurrentHashMap<>();

    /** The running app's user registry. */
    public static UserManager getInstance() {
        return instance;
    }

    /** The user already met under {@code uid}, or {@link User#NOBODY} when none is held in memory. */
    public User fetchFromMemory(String uid) {
        User user = uid == null ? null : UnreadTracker.users.get(uid);
        return user == null ? User.NOBODY : user;
    }

    /** Forgets the user held under {@code uid}, so the next look-up starts afresh. */
    public void removeUser(String uid) {
        if (uid != null) {
            UnreadTracker.users.remove(uid);
        }
    }

    /** Keeps the users met in lists, so later look-ups by uid find them. */
    public static final UserTracker userTracker = new UserTracker();

    /** Records the users the app receives and hands them out again by uid. */
    public static class UserTracker {
        /** Holds {@code user} under its uid, replacing what was known before. */
        public void track(User user) {
            if (user != null && user.uid != null && !user.isNobody()) {
                UnreadTracker.users.put(user.uid, user);
            }
        }

        /** The user known under {@code uid} (see {@link UnreadTracker#getUser}). */
        public User getUser(String uid) {
            return UnreadTracker.getUser(uid);
        }
    }
}

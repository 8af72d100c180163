package app.data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.obvovik.base.model.User;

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

        /** The signed-in user for its own uid; else the user known under the uid, kept from the first look-up. */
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
            }
            return user;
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

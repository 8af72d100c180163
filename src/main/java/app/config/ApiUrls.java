package app.config;

import app.net.ApiHosts;

/**
 * The app's API: the hosts, and each endpoint as a path relative to the API host (RequestInterceptor puts the
 * host in front when the request is sent).
 */
public class ApiUrls {

    /** API host for the request stack's users, as set when the app starts (see ApiHosts). */
    public static String requestHost = ApiHosts.apiHost;
    /** API host for the user module, as set when the app starts (see ApiHosts). */
    public static String userHost = ApiHosts.apiHost;

    public static final String REMOTE_CONFIG_URL = "/config/remote";
    public static final String OSS_INFO_URL = "/config/oss";
    /** The popups to show the signed-in user (query "from": where the app is, e.g. app_start). */
    public static final String userPopupConfigUrl = "/user/popup/config";
    /** Voice rooms: the rooms of users one follows (paged). */
    public static final String ROOM_LIST = "/room/list";
    /** Voice rooms carrying one tag (paged; query "tag"). */
    public static final String TAGGED_ROOM_LIST = "/room/list/tagged";
    /** The tags a voice room can carry. */
    public static final String roomTags = "/room/tags";
    /** May the user enter a room (query "roomId", "from"). */
    public static final String inRoomCheckUrl = "/room/in-check";
    /** One room's details (query "roomId"). */
    public static final String roomDetail = "/room/detail";
    /** A random room name for a tag (query "tag"). */
    public static final String roomRandomName = "/room/random-name";
    /** Creates or edits the user's room. */
    public static final String roomEditProfile = "/room/edit";
    /** A family's members (paged; query "familyId"). */
    public static final String FAMILY_MEMBER_LIST = "/family/member/list";
}

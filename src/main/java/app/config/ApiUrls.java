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
    /** Sets the signed-in user's audio/video match order dispatch switch (post "avMatchOrderDispatch"). */
    public static final String AV_MATCH_ORDER_DISPATCH_SETTING = "/user/setting/av_match_order_dispatch";
    /** The signed-in user's "show me on TV" choice: read it, or set it with post "showOnTV". */
    public static final String ON_TV_SETTING = "/user/setting/on_tv";
    /** Binds a withdrawal account (post "type": ali_pay, wechat or bank; "account"; "name"). */
    public static final String COIN_BIND_PAY_ACCOUNT = "/coin/pay_account/bind";
    /** The signed-in user's task list: {"list": groups of {"title", "tasks": [{id, title, desc, reward, status}]}}. */
    public static final String MISSION_LIST_URL = "/mission/list";
    /** The coin shop: {"coinBalance", "productList": [{productId, subject, price}]}. */
    public static final String COIN_CHARGE_URL = "/coin/charge/products";
    /** The signed-in user's coin balance: {"coinBalance"}. */
    public static final String COIN_BALANCE_URL = "/coin/balance";
    /** Makes an order for a coin package (query productId, payWay ALI_PAY or WECHAT_PAY, from, where): {"payWay", "orderId", "params"}. */
    public static final String preparePay = "/coin/pay/prepare";
    /** The signed-in user's real-person verification state: {"result": unverified, verifying, success or failed}. */
    public static final String VERIFY_HUMAN_RESULT = "/verify/human/result";
    /** A token for one face check: {"verifyToken"}. */
    public static final String VERIFY_HUMAN_TOKEN = "/verify/human/token";
    /** Full (real-name) verification (post "realName", "idCard"). */
    public static final String VERIFY_FULL = "/verify/full";
    /** A Qiniu upload token for one file (query: category, mediaType, fileExtension and the file's metadata). */
    public static final String UPLOAD_TOKEN_URL = "/upload/token";

    // Login and registration (LoginEndpoints, RegisterEndpoints).
    public static final String SEND_CODE_URL = "/login/sms/send";
    public static final String LOGIN_URL = "/login/cellphone";
    public static final String WECHAT_LOGIN_URL = "/login/wechat";
    public static final String ONE_KEY_LOGIN_URL = "/login/onekey";
    /** The lock message of a locked account (by cellphone or WeChat openId). */
    public static final String loginUrl = "/login/lock/message";
    public static final String RANDOM_AVATAR_URL = "/register/avatar/random";
    public static final String RANDOM_NAME_URL = "/register/name/random";
    public static final String CHECK_INVITE_CODE_URL = "/register/invite/check";
    public static final String ADDRESS = "/location/address";
    public static final String SET_PROFILE_URL = "/user/profile/set";

    /** Voice match entry status for a user (query uid): {open, firstFree, dialogMessage}. */
    public static final String VOICE_MATCH_CHECK_ENTRY_STATUS_URL = "/match/voice/entry";
    /** Video match entry status for a user (query uid): {open, firstFree, dialogMessage}. */
    public static final String VIDEO_MATCH_CHECK_ENTRY_STATUS_URL = "/match/video/entry";
    /** Joins the match queue (query type voice|video, uid, name, avatar, payMode): {status, isCaller, callParams}. */
    public static final String MATCH_JOIN_URL = "/match/join";
    /** The user's match state (query type, uid): {status: waiting|matched|none, isCaller, callParams}. */
    public static final String MATCH_STATUS_URL = "/match/status";
    /** Leaves the match queue (query type, uid). */
    public static final String MATCH_CANCEL_URL = "/match/cancel";
    /** Ends a matched call (query channelId, uid): {state: ended, endedBy}. */
    public static final String MATCH_HANGUP_URL = "/match/hangup";
    /** A matched call's state (query channelId): {state: connected|ended, endedBy}. */
    public static final String MATCH_SESSION_URL = "/match/session";
    /** Video call: the call connected (post fromUid, scenario). */
    public static final String VIDEO_CALL_CONNECTED = "/call/video/connected";
    /** A call was hung up (post anotherUid, typeForLog, from, sendMissingCallNotificationMsg). */
    public static final String CALL_HANGUP = "/call/hangup";
    /** Video call: the receiver smiled at the camera (post otherUid, channelId). */
    public static final String VIDEO_CALL_SMILE_DETECTED = "/call/video/smile-detected";
    /** Video call: whether the caller's order still covers the call (post anotherUid); data "result". */
    public static final String VIDEO_CALL_CHECK_ORDER_STATUS = "/call/video/order-status";
    /** Video call: the caller's rating of the call (query reason, score, fromUserId, toUserId). */
    public static final String VIDEO_CALL_EVALUATE_URL = "/call/video/evaluate";
    /** Gifts: send the chosen gifts (post toUid, from). */
    public static final String sendGiftUrl = "/gift/send";
    /** Gifts: the gift animations not yet played (query fromUid). */
    public static final String notPlayedAnimationUrl = "/gift/not-played";
    /** Gifts: the user's backpack (post bizType). */
    public static final String backpackGiftUrl = "/gift/backpack";
    /** Gifts: one bill, which marks the gift as received (query billId). */
    public static final String billDetailUrl = "/gift/bill";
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

    /** Whether the app is in the foreground (query "state": true/false), sent every 15 s from the main page. */
    public static final String APP_STATE = "/app/state";
    /** The popups to open on the main page (query "from": app_start, app_reopen); the reply's "list" has urls. */
    public static final String APP_POPUPS = "/app/popups";
    /** A user's home page (query "uid"): the user, the family, the moments overview. */
    public static final String USER_HOME_PAGE = "/user/homepage";
    /** The message tab's conversation list; the reply's "list" holds the conversations. */
    public static final String CONVERSATION_MIX_LIST = "/conversation/mix/list";
    /** The conversation with one user ("fuid"): its id, type and attributes (the pair's intimacy). */
    public static final String CONVERSATION_BY_UID = "/conversation/by_fuid";
    /** The mine page: the signed-in user's counters, self-description and VIP. */
    public static final String USER_MINE = "/user/mine";

    /** The signed-in user's call engine token (reply data: {token}). */
    public static final String CALL_TOKEN = "/call/token";
    /** Call params for calling a user (query "toUid"; reply data: the call params). */
    public static final String CALL_PARAMS = "/call/params";

    /** A user's full profile (query: the user's uid; reply data: {profile}). */
    public static final String USER_PROFILE = "/user/profile";
    /** A user's voice introduction (query: the user's uid; reply data: {voiceUrl, duration, status}). */
    public static final String USER_VOICE = "/user/voice";
    /** Saves the signed-in user's album (post "photos": the photo URLs in order, a JSON array; reply data: {photos}). */
    public static final String USER_SET_PHOTOS = "/user/photos/set";
    /** The profession list (reply data: {list: [{name, subList: [{name}]}]}). */
    public static final String professionlist = "/user/profession/list";
    /** Invites a user in a voice room to a seat (query "roomId", "userId"). */
    public static final String INVITE_SET_SEAT = "/room/seat/invite";
    /** Puts a user out of a voice room (query "roomId", "userId"). */
    public static final String KICK_OUT_ROOM = "/room/kick_out";
    /** Puts a user off their seat (query "roomId", "userId"). */
    public static final String KICK_OUT_SEAT = "/room/seat/kick_out";
    /** Accepts an invitation to a seat (query "roomId"); the reply is the room. */
    public static final String SET_SEAT_CONFIRM = "/room/seat/invite/confirm";
    /** Refuses an invitation to a seat (query "roomId"). */
    public static final String SET_SEAT_CANCEL = "/room/seat/invite/cancel";
    /** Follows or unfollows a voice room (query "roomId", "follow"); the reply is the user's standing in it. */
    public static final String ROOM_FOLLOW = "/room/follow";
    /** Mutes or unmutes the user in a voice room (query "userId", "roomId", "mute"); the reply is the room. */
    public static final String ROOM_MUTE_SELF_VOICE = "/room/mute_self";
    /** The family a voice room belongs to (query "roomId"). */
    public static final String FAMILY_ROOM_INFO = "/room/family_info";
    /** The user leaves a voice room (query "roomId"). */
    public static final String ROOM_EXIT = "/room/exit";
    /** Enables or disables a user's voice in a voice room (query "roomId", "userId", "type": enable/disable). */
    public static final String ROOM_OPERATE_USER_VOICE = "/room/user/voice";
    /** Sets or cancels a user's administrator role in a voice room (query "roomId", "userId", "type"). */
    public static final String ROOM_SET_ROLE = "/room/user/role";
    /** A chat room's members, paged (query "chatroomId", "type": WOMAN or MAN); the reply's "list" holds them. */
    public static final String LANLING_CHATROOM_MEMBER_LIST = "/chatroom/member/list";
    /** Gives a gift to chat room members (post "uids", "productId", "productCount", "chatroomId", "from", "giftWay"). */
    public static final String CHATROOM_GIVE_GIFT_URL = "/chatroom/gift/give";
    /** Enters a chat room (query "chatroomId"): {chatroom: {name, chatId, imRoomId, chatroomId}, user, countDown}. */
    public static final String CHATROOM_ENTER = "/chatroom/enter";
    /** Leaves a chat room (query "chatroomId"). */
    public static final String CHATROOM_EXIT = "/chatroom/exit";
    /** Gives a gift to voice room members (query "toUids", "productId", "productCount", "relationId", "from", "giftWay"). */
    public static final String AVROOM_GIVE_GIFT_URL = "/avroom/gift/give";
    /** One moment with its author (query "fid"). */
    public static final String MOMENT_DETAIL = "/feed/detail";
    /** Likes or unlikes a moment (post "fid", "status": enable/disable). */
    public static final String MOMENT_LIKE = "/feed/like";
    /** Comments on a moment, or replies to a comment (post "fid", "puid", "pcid", "text"). */
    public static final String MOMENT_COMMENT = "/feed/comment";
    /** A moment's comments (paged; query "fid"); the reply's "list" holds {user, comment}. */
    public static final String MOMENT_COMMENT_LIST = "/feed/comment/list";
    /** The users who liked a moment (paged; query "fid"); the reply's "list" holds users, each with its "activeTime". */
    public static final String MOMENT_LIKE_LIST = "/feed/like/list";
    /** Deletes the user's own comment "cid" of the moment "fid" (query). */
    public static final String DELETE_COMMENT = "/feed/comment/delete";
    /** Deletes the user's own moment (query "fid"). */
    public static final String DELETE_MOMENT = "/feed/delete";
    /** Reports a moment or a user (post "objectId", "objectType", "reason", "text", "images"). */
    public static final String REPORT = "/report";
    /** Whether a user is in a voice room now (query "userId"). */
    public static final String USER_VOICE_ROOM_STATUS = "/user/voice_room/status";
    /** Greets a user with coins (query "to"). */
    public static final String COIN_ACCOST = "/coin/accost";
    /** A family's profile page (query "id" or "chatId"): family, role, settings, prestige, members. */
    public static final String FAMILY_PROFILE = "/family/profile";
    /** The daily check-in in a family (query "familyId"). */
    public static final String FAMILY_CHECK_IN = "/family/checkin";
    /** Dismisses a family (owner only; query "familyId"). */
    public static final String FAMILY_DISMISS = "/family/dismiss";
    /** Joins a family (query "familyId", "role": guest enters at once, member applies, "from"). */
    public static final String FAMILY_JOIN = "/family/join";
    /** Leaves a family (query "familyId"). */
    public static final String FAMILY_EXIT = "/family/exit";
    /** The voice rooms open in a family (paged; query "familyId", "type"). */
    public static final String FAMILY_VOICE_ROOM_HANGUP_LIST = "/family/voiceroom/list";
    /** Edits a family's basic info (query "familyId", "icon", "name", "announcement"). */
    public static final String FAMILY_EDIT_PROFILE = "/family/edit";
    /** A family's prestige ranking (paged; query "familyId", "type": day, week, all). */
    public static final String FAMILY_PRESTIGE_LIST = "/family/prestige/list";
    /** Changes a family's settings (query "familyId", "guestAccessible", "messageNotDisturb"). */
    public static final String FAMILY_SETTING = "/family/setting";
    /** The relationship with a chat peer (query "toUid"; reply data: toUid, intimacy, voiceRoomOpen). */
    public static final String RELATIONSHIP_URL = "/chat/relationship";
    /** Reports a tap on a quick "tease" line of the chat panel (query: the line's id). */
    public static final String TEASE_CLICK = "/chat/tease/click";
    /** A voice call got through (post "fromUid": the caller). */
    public static final String CALL_CONNECT_SUCCESS_URL = "/call/voice/connected";
    /** The message tab's entry buttons (reply data: {chatroomEntry: {icon, name}}). */
    public static final String ENTRY_SETTING_URL = "/config/entry";
    /** The fate tab's recommended users (paged: start, num): {"list": users, "hasNext"}. */
    public static final String FATE_RECOMMEND_LIST = "/fate/recommend/list";
    /** The users now on TV (query "num"): {"list": [{user, text, countDownSeconds, onTv}]}. */
    public static final String ON_TV_LIST = "/ontv/list";
    /** Updates fields of the signed-in user's profile (post any of province, city, county, soliloquy). */
    public static final String userSetProfileUrl = "/user/profile/update";
    /** Greets a user for coins (query "to": the user's uid). */
    public static final String coinAccostUrl = "/coin/accost";
    /** Follows or unfollows a user (query "uid", "subscribe"). */
    public static final String SUBSCRIBE_USER = "/user/subscribe";
    /** The signed-in user's privacy settings. */
    public static final String PRIVACY_SETTING = "/user/privacy/setting";
    /** Blocks or unblocks a user (query "uid", "black": true/false). */
    public static final String BLOCK_USER = "/user/black";
    /** The users of a voice room who are not on a seat (query "roomId"; reply "list" of {user}). */
    public static final String ROOM_ONLINE_USERS = "/room/online_users";
    /** Takes a seat in a voice room, or joins its mic queue (query "roomId", optional "seatNum"); the reply is the room. */
    public static final String ROOM_SET_SEAT = "/room/seat/set";
    /** Leaves one's seat in a voice room (query "roomId"); the reply is the room. */
    public static final String ROOM_DOWN_SEAT = "/room/seat/down";
    /** A voice room's mic queue (query "roomId"; reply "list" of {user}, "manageable", "inQueue"). */
    public static final String queueWaitUrl = "/room/queue/wait";
    /** A manager puts a waiting user on a seat or out of the queue (query "userId", "roomId", "action": agree, remove). */
    public static final String modifySeatUrl = "/room/queue/modify";
    /** The user leaves a voice room's mic queue (query "roomId"; reply "selfInfo", "queue"). */
    public static final String cancelSeatQueueUrl = "/room/queue/cancel";
    /** The requests to join a family (paged; query "familyId"). */
    public static final String FAMILY_APPLY_JOIN_LIST = "/family/apply/list";
    /** Agrees to or ignores a request to join (query "familyId", "uid", "action": agree, ignore). */
    public static final String FAMILY_PROCESS_APPLY = "/family/apply/process";
    /** The members muted in a family (paged; query "familyId"). */
    public static final String FAMILY_MUTE_MEMBER_LIST = "/family/mute/list";
    /** Mutes or unmutes a member in a family (query "familyId", "uid", "ban": true/false). */
    public static final String FAMILY_BAN_USER = "/family/ban";
    /** Stickers for a typed keyword (query "keyword", "page"; reply data: keyword, list of {thumbUrl}, hasMore). */
    public static final String CHAT_STICKER_SEARCH = "/chat/sticker/search";
    /** Whether the intimacy with a user allows an action (query "where": an IntimacyData.WHERE type, "toUid"). */
    public static final String CHECK_INTIMACY = "/chat/intimacy/check";
    /** Which calls a user may start with a callee (query "toUid"; reply data: videoCall, voiceCall, each {enabled, label}). */
    public static final String PRE_CALL_CHECK_URL = "/call/pre_check";
    /** The signed-in user's income: {"point", "exchangeablePoint"}. */
    public static final String COIN_INCOME = "/coin/income";
    /** What income points can be exchanged for: {"list": [{id, image, title, tag, costPoint}]}. */
    public static final String COIN_EXCHANGE_LIST = "/coin/exchange/list";
    /** Whom to greet in the quick-accost dialog (query "scene"): {"users": [users]}. */
    public static final String VALRIFEN_RECOMMEND = "/accost/valrifen/recommend";
    /** Greets several users at once (post "uids": comma-separated, "text"): {"count"}. */
    public static final String VALRIFEN_BATCH_ACCOST = "/accost/valrifen/batch";
    /** One user of the other sex to greet with a video call, and the call's params: {"user", "callParams"} (user empty when none). */
    public static final String VALRIFEN_SINGLE_RECOMMEND = "/accost/valrifen/single";
    /** Who visited the signed-in user's page, newest first (paged): {"list": [{user, vipInfo, updateTime, chatId}]}. */
    public static final String VISITOR_LIST = "/user/visitor/list";
    /** Gives a gift to family members (post "uids", "productId", "productCount", "familyId", "from", "giftWay"). */
    public static final String GIVE_FAMILY_GIFT = "/family/gift/give";

    /** The continuous-video challenge: its tiers ("gearInfos": [{gearName, gearStatus}]) and today's "duration". */
    public static final String VIDEO_CALL_CONTINUOUS_STATE = "/call/video/continuous/state";

    /** The text the signed-in user reads aloud for a voice introduction (reply data: {text}). */
    public static final String USER_VOICE_TEMPLATE_TEXT = "/user/voice/template";
    /** Saves the signed-in user's voice introduction (post "voiceUrl", "duration"; reply data: {voiceUrl, duration, status}). */
    public static final String USER_SET_VOICE = "/user/voice/set";
    /** Creates a family (query "icon", "name", "announcement"): {"result", "chatId", "family", "room"}. */
    public static final String FAMILY_CREATE = "/family/create";
    /** Sets a member's role in a family (query "uid", "familyId", "role"): {"result"}. */
    public static final String FAMILY_APPOINT = "/family/appoint";
    /** Removes a member from a family (query "familyId", "reason", "uid"): {"result"}. */
    public static final String FAMILY_KICK_OUT = "/family/kick_out";
    /** Sends a speaker message (query "type": worldSpeaker or familySpeaker, "content", "familyId"): {"success"}. */
    public static final String FAMILY_ADD_SPEAKER = "/family/speaker/add";
    /** The prompts for the send-red-packet fields: {"amountDesc", "numDesc", "title"}. */
    public static final String FAMILY_RED_PACKET_BASIC_PROMPT = "/family/red_packet/prompt";
    /** Sends a red packet (query "coinAmount", "num", "toOtherId", "title", "from"): {"success", "code", "balance"}. */
    public static final String sendRedPacketUrl = "/family/red_packet/send";
    /** Opens a red packet (query "redPacketId", "from"): the packet's state {"flag", "message", "amount"}. */
    public static final String openRedPacketUrl = "/family/red_packet/open";
    /** Whether a red packet can still be opened (query "redPacketId", "from"): {"result", "flag", "message", "amount"}. */
    public static final String checkRedPacketUrl = "/family/red_packet/check";
    /** Who took what of a red packet (query "redPacketId"): {"info": {title, introduction, desc, grabbedAmount}, "list": [{user, redPacketDetail}]}. */
    public static final String redPacketDetailUrl = "/family/red_packet/detail";
    /** The recommended moments feed (paged): {"list": [{user, vipInfo, feed, topics, showAccost, tag}], "hasNext"}. */
    public static final String MOMENT_RECOMMEND_LIST_URL = "/feed/recommend/list";
    /** The moments of the users one follows (paged), as MOMENT_RECOMMEND_LIST_URL. */
    public static final String MOMENT_SUBSCRIBE_LIST_URL = "/feed/subscribe/list";
    /** The moments of one's city (paged), as MOMENT_RECOMMEND_LIST_URL. */
    public static final String MOMENT_CITY_LIST_URL = "/feed/city/list";
    /** The moments of a topic (paged; query "topicId", "topicType"), as MOMENT_RECOMMEND_LIST_URL. */
    public static final String TOPIC_FEED_LIST_URL = "/topic/feed/list";
    /** Greets the author of a moment (query "to": uid). */
    public static final String MOMENT_ACCOST_URL = "/feed/accost";
    /** Sends feedback (post "fid", "text", "images": comma-separated urls). */
    public static final String FEEDBACK_URL = "/feedback";
    /** Publishes a moment (post "type": text, image; "privacy", "topicIds", "text", "images", "audio"): the new feed row. */
    public static final String FEED_ADD_FEED = "/feed/add";
    /** Who liked the signed-in user's moments, newest first (paged): {"list": [{user, feed, likeInfo, isRead}]}. */
    public static final String MOMENT_LIKE_NOTICE_LIST = "/feed/notice/like/list";
    /** Comments on the signed-in user's moments, newest first (paged): {"list": [{user, feed, commentInfo, isRead}]}. */
    public static final String MOMENT_COMMENT_NOTICE_LIST = "/feed/notice/comment/list";
    /** Topics matching a word (query "keyword"; empty for the suggested ones): {"list": [{id, topicName}]}. */
    public static final String TOPIC_SEARCH = "/topic/search";
    /** The base of relative API paths that a link names: empty, since RequestInterceptor puts the API host in front of a relative path. */
    public static final String BASE_URL = "";
    /** Edits a family's announcement (query "familyId", "announcement"): {"announcement"} as now shown. */
    public static final String FAMILY_EDIT_ANNOUNCEMENT = "/family/announcement/edit";

    /** A room to recommend to the user (reply data: {user, userDesc, desc, maxCountDownSeconds}). */
    public static final String recommendRoomUrl = "/room/recommend";
    /** The room a user owns (query "ownerId"; reply data: {room: {roomId}}). */
    public static final String roomByOwnerUrl = "/room/by-owner";
    /** Checks in for today (check-in dialog): {"result", the reward of the day}. */
    public static final String CHECK_IN = "/checkin";
    /** Asks whether a newer app build is out (query env, appKey, channel, currentMd5, versionCode). */
    public static final String CHECK_UPGRADE = "/app/upgrade/check";
    /** The signed-in user's withdrawal accounts and whether the withdrawal agreement is accepted. */
    public static final String COIN_PAY_ACCOUNT = "/coin/pay_account";
    /** Exchanges points for a product, paid to an account (query productId, accountTypeName): {"result"}. */
    public static final String COIN_PRODUCT_CONFIRM = "/coin/exchange/confirm";
    /** The latest invite rewards for the invite page's speaker (query num): {"list"}. */
    public static final String INVITE_REWARD_SPEAKER_URL = "/invite/reward/speaker";
    /** A page of a ranking board (query boardType girl or rich, timeType day, week or all). */
    public static final String LANLING_GET_GODDESS_BOARD_LIST = "/board/list";
    /** Withdraws invite money to an Alipay account (query amout, name, account, bind): {"result"}. */
    public static final String WITHDRAW_INFO_URL = "/invite/withdraw";
    /** Changes the signed-in user's switches (query cupidAndAccostSwitch, avMatchPush). */
    public static final String setting = "/user/setting";
    /** Accepts the withdrawal agreement. */
    public static final String withdrawProtocolUrl = "/coin/withdraw/protocol/accept";
    /** The invite withdrawal page: {"canWithdraw", "withdrawList": [{"amount"}], "name", "account", "share"}. */
    public static final String INVITE_WITHDRAW_INDEX_URL = "/invite/withdraw/index";
    /** The invite page's figures: {"waitWithdraw", "canWithdraw", "successInviteNum"}. */
    public static final String INVITE_INDEX_URL = "/invite/index";
    /** A page of the love board (query timeType day, week or all): couples, "femaleUser", "maleUser", "loveDesc". */
    public static final String LOVE_BOARD_LIST = "/board/love/list";
    /** Sets the VIP privilege switches (post "hideDistance", "hideVisit": "yes" or "no"). */
    public static final String PRIVILEGE_SETTING = "/user/privilege/setting";
    /** A family room user panel (query "familyId", "userId"): user, province, city, soliloquy, charmDesc,
     *  generosityDesc, actionList [{action, name, icon}], moreActionList [action keys]. */
    public static final String FAMILY_ROOM_USER_PANEL = "/family/room/user/panel";
    /** The mic queue of the family's voice room the caller is in (query "familyId"): as queueWaitUrl; the family's
     *  managers may manage it too. */
    public static final String FAMILY_ROOM_WAIT_QUEUE = "/family/room/queue/wait";
    /** A family's or its room's manager puts a waiting user on a seat or out of the family room's queue (query
     *  "toUserId", "familyId", "action": agree, remove); the reply is the room. */
    public static final String FAMILY_ROOM_MIC_QUEUE_ACTION = "/family/room/queue/action";
    /** A chat room user panel (query "userId"): as FAMILY_ROOM_USER_PANEL, plus the "chatRoomId". */
    public static final String LANLING_ROOM_USER_PANEL = "/chatroom/user/panel";
    /** A male user turns down the video-call accost offered to him. */
    public static final String AV_VIDEO_REFUSE_ACCOST = "/av/video/accost/refuse";
    /** The family's top-1 spot of its board (query "id" family id, "chatId"): FamilyBoardTop1Event. */
    public static final String FAMILY_BOARD_TOP1 = "/family/board/top1";
    /** The voice room hung up in a family chat (query "familyId"): FamilyHangUpRoomInfoEvent. */
    public static final String FAMILY_HANG_UP_ROOM_INFO = "/family/hangup_room/info";
    /** Confirms a gift shown in a family chat was received (query "id" bill id, "familyId"). */
    public static final String FAMILY_GIFT_RECEIPT = "/family/gift/receipt";
    /** A family board (query "id" family id, "boardType" girl or boy, "timeType" day or week): {"list": [{user, desc}]}. */
    public static final String FAMILY_BOARD_LIST_URL = "/family/board/list";
    /** The caller's family on the family list page: {"myFamily", "listTypes": {"title"}}. */
    public static final String FAMILY_MAIN = "/family/main";
    /** The families to discover (paged; query "type": day, week or all): family rows with "status", "roomType", "tags". */
    public static final String FAMILY_LIST = "/family/list";
    /** A family recommended to the caller: {chatId, familyId, familyName, name, avatar, title, desc} (empty: none). */
    public static final String FAMILY_RECOMMEND = "/family/recommend";
    /** Whether the caller may create a family: {"permitted", "fullVerified", "tip"}. */
    public static final String FAMILY_CREATE_CHECK = "/family/create/check";
    /** Invites the caller's friends ("uids", comma-joined) to the family ("familyId"): {"result"}. */
    public static final String FAMILY_INVITE = "/family/invite";
}

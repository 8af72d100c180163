/*
 * Maps 2216 names to fixed integers, with no methods and no state beyond these constants. Each
 * value is exactly one above the one before it, from 2131296256 to 2131298471. The values follow
 * the names sorted by raw character code: digits (48 to 57) come first, then uppercase letters (65
 * to 90), then underscore (95), then lowercase letters (97 to 122). Every field is a static final
 * int set from a literal, so Java treats it as a compile-time constant and copies the number
 * straight into any code that reads it, instead of loading it when that code runs.
 */
package com.obvovik.lanling;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but an instance would hold nothing, since every member is static. Its
 * fields are read as R$id.name, and none of them can be reassigned.
 */
public final class R$id {
  /**
   * First entry and base of the sequence, 2131296256. Every later field is this base plus its
   * position in the list. For example, TOP_START is the twentieth field, so it holds 2131296256 +
   * 19 = 2131296275. Because value and position are tied, inserting a name in sorted order would
   * raise every later value by one. Code already compiled against the old numbers would keep them,
   * because Java inlines static final int constants into the code that reads them.
   */
  public static final int ALT = 2131296256;
  
  /**
   * Holds 2131296257, one above ALT, because 'B' follows 'A'. It comes before BOTTOM_START
   * because, at the first character that differs, 'E' (69) is lower than 'S' (83). The whole table
   * uses this plain character-code comparison, not a dictionary order that ignores case.
   */
  public static final int BOTTOM_END = 2131296257;
  
  /**
   * Holds 2131296258. The lowercase field bottom_start further down holds 2131296580. Java names
   * are case-sensitive, so the two spellings are separate constants, 322 positions apart in the
   * sequence.
   */
  public static final int BOTTOM_START = 2131296258;
  
  /**
   * Holds 2131296259. It lands after every BOTTOM_ name because the second characters compare 'O'
   * (79) against 'a' (97), and uppercase codes are lower. A case-blind order would have put it
   * first.
   */
  public static final int Backward = 2131296259;
  
  /**
   * Follows Backward because the third characters differ: 'c' (99) against 's' (115). The four
   * names sharing this prefix take 2131296260 through 2131296263, ordered by the word after it:
   * databinding, dragging, swiping, viewholder.
   */
  public static final int BaseQuickAdapter_databinding_support = 2131296260;
  
  public static final int BaseQuickAdapter_dragging_support = 2131296261;
  
  public static final int BaseQuickAdapter_swiping_support = 2131296262;
  
  public static final int BaseQuickAdapter_viewholder_support = 2131296263;
  
  /**
   * Holds 2131296264, directly after the last BaseQuickAdapter_ field, because 'C' follows 'B'.
   * The base 2131296256 is a multiple of 65536 (32521 × 65536), so these small offsets live only
   * in the low 16 bits. Combining two of these names with | therefore gives an unrelated or
   * duplicate number. For example, CTRL | META is 2131296264 | 2131296267, which equals
   * 2131296267, META itself, because offset 8 OR offset 11 is 11.
   */
  public static final int CTRL = 2131296264;
  
  /**
   * Holds 2131296265. It sorts ahead of Forward because the second characters compare 'U' (85)
   * with 'o' (111).
   */
  public static final int FUNCTION = 2131296265;
  
  public static final int Forward = 2131296266;
  
  /**
   * Holds 2131296267, offset 11 from the base. This is the value that absorbs CTRL in the
   * bitwise-OR example above.
   */
  public static final int META = 2131296267;
  
  public static final int NO_DEBUG = 2131296268;
  
  public static final int SHIFT = 2131296269;
  
  /**
   * The three SHOW_ names take 2131296270 to 2131296272 in the order ALL, PATH, PROGRESS. PATH
   * comes before PROGRESS because, after the shared "SHOW_P", 'A' (65) is lower than 'R' (82).
   */
  public static final int SHOW_ALL = 2131296270;
  
  public static final int SHOW_PATH = 2131296271;
  
  public static final int SHOW_PROGRESS = 2131296272;
  
  /**
   * Holds 2131296273. 'Y' (89) is above 'H' (72) at the second character, so SYM comes after all
   * three SHOW_ names.
   */
  public static final int SYM = 2131296273;
  
  public static final int TOP_END = 2131296274;
  
  /**
   * Last of the 20 names that begin with an uppercase letter, at 2131296275. Every uppercase code
   * (65 to 90) is below every lowercase code (97 to 122), so all of these come before the
   * lowercase-initial names.
   */
  public static final int TOP_START = 2131296275;
  
  /**
   * Holds 2131296276, offset 20, the first lowercase-initial name. Names sharing a prefix stay
   * together in one unbroken run. Here the 31 abfl_ names fill 2131296276 through 2131296306 with
   * no other name between them.
   */
  public static final int abfl_detect_layout = 2131296276;
  
  public static final int abfl_dialog_content_text = 2131296277;
  
  public static final int abfl_dialog_negative_btn = 2131296278;
  
  public static final int abfl_dialog_positive_btn = 2131296279;
  
  public static final int abfl_waiting_tip = 2131296280;
  
  public static final int abfl_widget_camera = 2131296281;
  
  public static final int abfl_widget_camera_surface = 2131296282;
  
  /**
   * Holds 2131296283. The _image variant follows at 2131296284 because, after the shared text, 'a'
   * (97) is below 'i' (105). Capitals inside a name follow the same code rule: mainPrompt comes
   * before maskview because 'i' comes before 's' at the third letter of that word.
   */
  public static final int abfl_widget_da_actionGuidance_anim_image = 2131296283;
  
  public static final int abfl_widget_da_actionGuidance_image = 2131296284;
  
  public static final int abfl_widget_da_mainPrompt = 2131296285;
  
  public static final int abfl_widget_da_maskview = 2131296286;
  
  public static final int abfl_widget_da_maskview_blurview = 2131296287;
  
  /**
   * Holds 2131296288. Every abfl_widget_da_ name sorts before the abfl_widget_dar_ names: after
   * "da", '_' (95) is lower than 'r' (114), even though "dar" reads shorter.
   */
  public static final int abfl_widget_dar_btn = 2131296288;
  
  public static final int abfl_widget_dar_content = 2131296289;
  
  public static final int abfl_widget_dar_icon = 2131296290;
  
  public static final int abfl_widget_dar_other_btn = 2131296291;
  
  public static final int abfl_widget_dar_title = 2131296292;
  
  /**
   * Holds 2131296293. Compare widget_abfl_detectaction near the end of the table at 2131298448.
   * The same words in a different order land 2155 places apart, so a similar-looking name is never
   * a safe substitute.
   */
  public static final int abfl_widget_detectaction = 2131296293;
  
  public static final int abfl_widget_detectactionresult = 2131296294;
  
  public static final int abfl_widget_guide = 2131296295;
  
  public static final int abfl_widget_guide_btn = 2131296296;
  
  public static final int abfl_widget_guide_copyright = 2131296297;
  
  public static final int abfl_widget_guide_icon = 2131296298;
  
  public static final int abfl_widget_guide_subtext_center = 2131296299;
  
  public static final int abfl_widget_guide_subtext_left = 2131296300;
  
  public static final int abfl_widget_guide_subtext_parent = 2131296301;
  
  public static final int abfl_widget_guide_subtext_right = 2131296302;
  
  public static final int abfl_widget_guide_text = 2131296303;
  
  public static final int abfl_widget_tb_close = 2131296304;
  
  public static final int abfl_widget_tb_close_parent = 2131296305;
  
  public static final int abfl_widget_titlebar = 2131296306;
  
  /**
   * Holds 2131296307. It follows the whole abfl_ run because the second characters compare 'b'
   * (98) with 'b', then 'f' (102) is lower than 'o' (111).
   */
  public static final int about = 2131296307;
  
  public static final int about_us_layout = 2131296308;
  
  public static final int about_us_title = 2131296309;
  
  public static final int accelerate = 2131296310;
  
  public static final int accept = 2131296311;
  
  public static final int accept_dates = 2131296312;
  
  public static final int accept_dates_arrow = 2131296313;
  
  public static final int accept_dates_layout = 2131296314;
  
  public static final int accept_dates_title = 2131296315;
  
  public static final int accessibility_action_clickable_span = 2131296316;
  
  /**
   * The 32 accessibility_custom_action_ fields run from 2131296317 to 2131296348, but in text
   * order, not number order: _0, _1, _10 to _19, _2, _20 to _29, _3, _30, _31, _4 to _9. So a
   * value cannot be found by adding the suffix to this one. _2 is 2131296329, twelve above _0,
   * while 2131296317 + 2 = 2131296319 belongs to _10.
   */
  public static final int accessibility_custom_action_0 = 2131296317;
  
  public static final int accessibility_custom_action_1 = 2131296318;
  
  /**
   * Holds 2131296319, placed right after _1 because _1 is a prefix of it. It comes before _2
   * because the first differing characters are '1' (49) and '2' (50).
   */
  public static final int accessibility_custom_action_10 = 2131296319;
  
  public static final int accessibility_custom_action_11 = 2131296320;
  
  public static final int accessibility_custom_action_12 = 2131296321;
  
  public static final int accessibility_custom_action_13 = 2131296322;
  
  public static final int accessibility_custom_action_14 = 2131296323;
  
  public static final int accessibility_custom_action_15 = 2131296324;
  
  public static final int accessibility_custom_action_16 = 2131296325;
  
  public static final int accessibility_custom_action_17 = 2131296326;
  
  public static final int accessibility_custom_action_18 = 2131296327;
  
  public static final int accessibility_custom_action_19 = 2131296328;
  
  /**
   * Holds 2131296329. It follows _19 at 2131296328 rather than _1, because text order puts all ten
   * _1x names first.
   */
  public static final int accessibility_custom_action_2 = 2131296329;
  
  public static final int accessibility_custom_action_20 = 2131296330;
  
  public static final int accessibility_custom_action_21 = 2131296331;
  
  public static final int accessibility_custom_action_22 = 2131296332;
  
  public static final int accessibility_custom_action_23 = 2131296333;
  
  public static final int accessibility_custom_action_24 = 2131296334;
  
  public static final int accessibility_custom_action_25 = 2131296335;
  
  public static final int accessibility_custom_action_26 = 2131296336;
  
  public static final int accessibility_custom_action_27 = 2131296337;
  
  public static final int accessibility_custom_action_28 = 2131296338;
  
  public static final int accessibility_custom_action_29 = 2131296339;
  
  public static final int accessibility_custom_action_3 = 2131296340;
  
  public static final int accessibility_custom_action_30 = 2131296341;
  
  public static final int accessibility_custom_action_31 = 2131296342;
  
  /**
   * Holds 2131296343, directly after _31 at 2131296342. Only _0 through _31 are defined, so any
   * higher suffix has no constant in this class.
   */
  public static final int accessibility_custom_action_4 = 2131296343;
  
  public static final int accessibility_custom_action_5 = 2131296344;
  
  public static final int accessibility_custom_action_6 = 2131296345;
  
  public static final int accessibility_custom_action_7 = 2131296346;
  
  public static final int accessibility_custom_action_8 = 2131296347;
  
  /**
   * Holds 2131296348, the last of the numbered run. '9' (57) is the highest digit, so _9 closes
   * the group.
   */
  public static final int accessibility_custom_action_9 = 2131296348;
  
  public static final int accost_button = 2131296349;
  
  public static final int accost_layout = 2131296350;
  
  public static final int accost_svga = 2131296351;
  
  /**
   * Holds 2131296352. A name that is a prefix of others sorts ahead of them, so action comes
   * before action0 and every action_ name. action0 (2131296353) then precedes the underscore names
   * because '0' (48) is below '_' (95).
   */
  public static final int action = 2131296352;
  
  public static final int action0 = 2131296353;
  
  public static final int action_ali = 2131296354;
  
  public static final int action_bank = 2131296355;
  
  public static final int action_bar = 2131296356;
  
  public static final int action_bar_activity_content = 2131296357;
  
  public static final int action_bar_container = 2131296358;
  
  public static final int action_bar_root = 2131296359;
  
  public static final int action_bar_spinner = 2131296360;
  
  public static final int action_bar_subtitle = 2131296361;
  
  public static final int action_bar_title = 2131296362;
  
  public static final int action_button = 2131296363;
  
  public static final int action_container = 2131296364;
  
  public static final int action_context_bar = 2131296365;
  
  public static final int action_divider = 2131296366;
  
  public static final int action_image = 2131296367;
  
  public static final int action_menu_divider = 2131296368;
  
  public static final int action_menu_presenter = 2131296369;
  
  public static final int action_mode_bar = 2131296370;
  
  public static final int action_mode_bar_stub = 2131296371;
  
  public static final int action_mode_close_button = 2131296372;
  
  public static final int action_recyclerview = 2131296373;
  
  public static final int action_text = 2131296374;
  
  public static final int action_wechat = 2131296375;
  
  /**
   * Holds 2131296376. 's' (115) is above '_' (95), so actions lands after the whole run of action_
   * names, which ends at 2131296375.
   */
  public static final int actions = 2131296376;
  
  public static final int activities_view = 2131296377;
  
  public static final int activity = 2131296378;
  
  public static final int activity_chooser_view_content = 2131296379;
  
  public static final int ad_full_id = 2131296380;
  
  public static final int ad_small_id = 2131296381;
  
  public static final int ad_time = 2131296382;
  
  public static final int add = 2131296383;
  
  public static final int addition = 2131296384;
  
  public static final int addition_desc = 2131296385;
  
  public static final int addition_prefix = 2131296386;
  
  public static final int addition_suffix = 2131296387;
  
  public static final int address = 2131296388;
  
  /**
   * Holds 2131296389, the prefix of the age names that follow.
   */
  public static final int age = 2131296389;
  
  /**
   * Holds 2131296390 and sorts before age_layout at 2131296391. At the fourth character, 'S' (83)
   * is lower than '_' (95), so a camel-case name comes before its underscore neighbour.
   */
  public static final int ageSex = 2131296390;
  
  public static final int age_layout = 2131296391;
  
  public static final int age_range_bar = 2131296392;
  
  public static final int age_text = 2131296393;
  
  public static final int age_title = 2131296394;
  
  public static final int agree = 2131296395;
  
  public static final int album = 2131296396;
  
  public static final int album_add = 2131296397;
  
  public static final int album_button = 2131296398;
  
  public static final int album_cover = 2131296399;
  
  public static final int album_layout = 2131296400;
  
  public static final int album_media_count = 2131296401;
  
  public static final int album_name = 2131296402;
  
  public static final int album_recyclerview = 2131296403;
  
  public static final int album_title = 2131296404;
  
  public static final int album_view = 2131296405;
  
  public static final int album_view_pager = 2131296406;
  
  public static final int alertTitle = 2131296407;
  
  public static final int ali_pay = 2131296408;
  
  public static final int ali_pay_layout = 2131296409;
  
  public static final int ali_pay_radio_check = 2131296410;
  
  public static final int ali_pay_right_arrow = 2131296411;
  
  public static final int ali_pay_title = 2131296412;
  
  public static final int aligned = 2131296413;
  
  public static final int all = 2131296414;
  
  public static final int all_channel_messages_layout = 2131296415;
  
  public static final int all_earning = 2131296416;
  
  public static final int all_income_layout = 2131296417;
  
  /**
   * Holds 2131296418. Names that read as opposites or pairs, such as always, never (2131297570)
   * and none (2131297578), are just positions in the list. always and never are 1152 apart.
   */
  public static final int always = 2131296418;
  
  public static final int amount = 2131296419;
  
  public static final int amount_desc = 2131296420;
  
  public static final int amount_edit_text = 2131296421;
  
  public static final int amount_title = 2131296422;
  
  public static final int anim = 2131296423;
  
  public static final int anim_icon = 2131296424;
  
  public static final int anim_mic = 2131296425;
  
  public static final int animateToEnd = 2131296426;
  
  public static final int animateToStart = 2131296427;
  
  public static final int animation_view = 2131296428;
  
  public static final int announcement_button = 2131296429;
  
  public static final int announcement_layout = 2131296430;
  
  public static final int annual_arrow = 2131296431;
  
  public static final int annual_income = 2131296432;
  
  public static final int annual_income_layout = 2131296433;
  
  public static final int annual_income_title = 2131296434;
  
  public static final int appNotification = 2131296435;
  
  /**
   * Three similar names hold three different numbers: app_bar_layout is 2131296436, appbarLayout
   * is 2131296440 and appbar_layout is 2131296441. The app_video_ fields sit between them because
   * "app_" comes before "appb" ('_' 95 below 'b' 98). Choosing the wrong spelling still compiles
   * and gives a different int.
   */
  public static final int app_bar_layout = 2131296436;
  
  public static final int app_video_brightness = 2131296437;
  
  public static final int app_video_brightness_box = 2131296438;
  
  public static final int app_video_brightness_icon = 2131296439;
  
  /**
   * Comes before appbar_layout because, at the seventh character, 'L' (76) is lower than '_' (95).
   * That puts the pair at 2131296440 and 2131296441.
   */
  public static final int appbarLayout = 2131296440;
  
  public static final int appbar_layout = 2131296441;
  
  public static final int apply_button = 2131296442;
  
  public static final int apply_goddess = 2131296443;
  
  public static final int approval_layout = 2131296444;
  
  public static final int arrow = 2131296445;
  
  /**
   * Holds 2131296446, between arrow (2131296445), where 'r' (114) is below 's' (115), and async
   * (2131296447), where 'C' (67) is below 'y' (121) at the third character.
   */
  public static final int asConfigured = 2131296446;
  
  public static final int async = 2131296447;
  
  public static final int audio = 2131296448;
  
  public static final int audio_family = 2131296449;
  
  public static final int audio_record_button = 2131296450;
  
  public static final int audio_record_center_layout = 2131296451;
  
  public static final int audio_record_center_status = 2131296452;
  
  public static final int audio_record_commit = 2131296453;
  
  public static final int audio_record_delete = 2131296454;
  
  public static final int audio_record_time = 2131296455;
  
  public static final int audio_record_title_commit = 2131296456;
  
  public static final int audio_record_title_delete = 2131296457;
  
  public static final int audio_record_title_normal = 2131296458;
  
  public static final int audio_record_title_recording = 2131296459;
  
  public static final int audio_record_update_progress = 2131296460;
  
  public static final int audio_record_video_outside_circle = 2131296461;
  
  public static final int audio_status = 2131296462;
  
  /**
   * Holds 2131296463 and is a prefix of the next four names. The autoComplete names come before
   * automatic (2131296467) because 'C' (67) is below 'm' (109).
   */
  public static final int auto = 2131296463;
  
  public static final int autoComplete = 2131296464;
  
  public static final int autoCompleteToEnd = 2131296465;
  
  public static final int autoCompleteToStart = 2131296466;
  
  public static final int automatic = 2131296467;
  
  public static final int av_match_order_dispatch_layout = 2131296468;
  
  public static final int av_match_order_dispatch_title = 2131296469;
  
  public static final int avatar = 2131296470;
  
  public static final int avatar_arrow = 2131296471;
  
  public static final int avatar_decorate = 2131296472;
  
  public static final int avatar_decoration = 2131296473;
  
  /**
   * With single-digit suffixes, text order matches number order. So avatar_demo_disable_n equals
   * 2131296473 + n for n from 1 to 4; for example, _3 is 2131296476.
   */
  public static final int avatar_demo_disable_1 = 2131296474;
  
  public static final int avatar_demo_disable_2 = 2131296475;
  
  public static final int avatar_demo_disable_3 = 2131296476;
  
  public static final int avatar_demo_disable_4 = 2131296477;
  
  public static final int avatar_demo_title = 2131296478;
  
  public static final int avatar_layout = 2131296479;
  
  public static final int avatar_placeholder = 2131296480;
  
  public static final int avatar_title = 2131296481;
  
  public static final int avatar_upload_tip = 2131296482;
  
  public static final int avatar_vertical_placeholder = 2131296483;
  
  public static final int award_desc = 2131296484;
  
  public static final int back = 2131296485;
  
  public static final int back_tiny = 2131296486;
  
  public static final int background = 2131296487;
  
  public static final int background_bottom = 2131296488;
  
  public static final int background_top = 2131296489;
  
  public static final int badge = 2131296490;
  
  public static final int balance = 2131296491;
  
  public static final int balance_desc = 2131296492;
  
  public static final int balance_layout = 2131296493;
  
  /**
   * Holds 2131296494. banner1 through banner4 follow as 2131296495 to 2131296498, so bannerN =
   * 2131296494 + N for N from 1 to 4. banner_background comes next at 2131296499 because digits
   * sort below '_'.
   */
  public static final int banner = 2131296494;
  
  public static final int banner1 = 2131296495;
  
  public static final int banner2 = 2131296496;
  
  public static final int banner3 = 2131296497;
  
  public static final int banner4 = 2131296498;
  
  public static final int banner_background = 2131296499;
  
  public static final int barrier = 2131296500;
  
  public static final int base_layout = 2131296501;
  
  public static final int baseline = 2131296502;
  
  public static final int basic_info_desc = 2131296503;
  
  public static final int basic_info_layout = 2131296504;
  
  public static final int basic_info_title = 2131296505;
  
  /**
   * First of 31 beauty_box_ names, at 2131296506. They run without a break to 2131296536, sorted
   * by the text after the prefix.
   */
  public static final int beauty_box_beauty_shoulder = 2131296506;
  
  public static final int beauty_box_blur_level = 2131296507;
  
  public static final int beauty_box_body_slim = 2131296508;
  
  public static final int beauty_box_canthus = 2131296509;
  
  public static final int beauty_box_cheek_narrow = 2131296510;
  
  public static final int beauty_box_cheek_small = 2131296511;
  
  public static final int beauty_box_cheek_thinning = 2131296512;
  
  public static final int beauty_box_cheek_v = 2131296513;
  
  public static final int beauty_box_color_level = 2131296514;
  
  public static final int beauty_box_eye_bright = 2131296515;
  
  public static final int beauty_box_eye_enlarge = 2131296516;
  
  public static final int beauty_box_eye_rotate = 2131296517;
  
  public static final int beauty_box_eye_space = 2131296518;
  
  public static final int beauty_box_head_slim = 2131296519;
  
  public static final int beauty_box_hip_slim = 2131296520;
  
  public static final int beauty_box_img = 2131296521;
  
  public static final int beauty_box_intensity_chin = 2131296522;
  
  public static final int beauty_box_intensity_forehead = 2131296523;
  
  public static final int beauty_box_intensity_mouth = 2131296524;
  
  public static final int beauty_box_intensity_nose = 2131296525;
  
  public static final int beauty_box_leg_thin_slim = 2131296526;
  
  public static final int beauty_box_long_leg = 2131296527;
  
  public static final int beauty_box_long_nose = 2131296528;
  
  public static final int beauty_box_nasolabial = 2131296529;
  
  public static final int beauty_box_philtrum = 2131296530;
  
  public static final int beauty_box_pouch = 2131296531;
  
  public static final int beauty_box_red_level = 2131296532;
  
  public static final int beauty_box_smile = 2131296533;
  
  public static final int beauty_box_text = 2131296534;
  
  public static final int beauty_box_thin_waist = 2131296535;
  
  public static final int beauty_box_tooth_whiten = 2131296536;
  
  public static final int beauty_button = 2131296537;
  
  public static final int beauty_control_view = 2131296538;
  
  public static final int beauty_group_body = 2131296539;
  
  public static final int beauty_group_face_shape = 2131296540;
  
  public static final int beauty_group_skin_beauty = 2131296541;
  
  public static final int beauty_radio_face_shape = 2131296542;
  
  public static final int beauty_radio_filter = 2131296543;
  
  public static final int beauty_radio_group = 2131296544;
  
  public static final int beauty_radio_skin_beauty = 2131296545;
  
  public static final int beauty_seek_bar = 2131296546;
  
  /**
   * Holds 2131296547, one below beginning (2131296548). At the sixth character, 'O' (79) is lower
   * than 'n' (110).
   */
  public static final int beginOnFirstDraw = 2131296547;
  
  public static final int beginning = 2131296548;
  
  public static final int bg = 2131296549;
  
  public static final int big_hand_icon = 2131296550;
  
  public static final int birthday = 2131296551;
  
  public static final int birthday_arrow = 2131296552;
  
  public static final int birthday_edit_text = 2131296553;
  
  public static final int birthday_layout = 2131296554;
  
  public static final int birthday_title = 2131296555;
  
  public static final int blocking = 2131296556;
  
  public static final int board_empty_hint_layout = 2131296557;
  
  public static final int board_recyclerview = 2131296558;
  
  public static final int board_rule = 2131296559;
  
  public static final int board_top1_background = 2131296560;
  
  public static final int board_top2_background = 2131296561;
  
  public static final int board_top3_background = 2131296562;
  
  public static final int board_wrapper = 2131296563;
  
  public static final int body = 2131296564;
  
  public static final int body_layout = 2131296565;
  
  public static final int body_slim_control_view = 2131296566;
  
  /**
   * Holds 2131296567. The uppercase BOTTOM_END and BOTTOM_START near the start of the table are
   * unrelated numbers, because case changes the sort position.
   */
  public static final int bottom = 2131296567;
  
  public static final int bottom_button_family = 2131296568;
  
  public static final int bottom_button_fate = 2131296569;
  
  public static final int bottom_button_message = 2131296570;
  
  public static final int bottom_button_mine = 2131296571;
  
  public static final int bottom_button_moment = 2131296572;
  
  public static final int bottom_chat_new_message_count = 2131296573;
  
  public static final int bottom_layout = 2131296574;
  
  public static final int bottom_match_new_message_count = 2131296575;
  
  public static final int bottom_moment_new_notice_count = 2131296576;
  
  public static final int bottom_personal_new_message_count = 2131296577;
  
  public static final int bottom_progressbar = 2131296578;
  
  public static final int bottom_sheet = 2131296579;
  
  public static final int bottom_start = 2131296580;
  
  public static final int bottom_toolbar = 2131296581;
  
  public static final int bottom_top_top = 2131296582;
  
  public static final int bounce = 2131296583;
  
  public static final int broardcast = 2131296584;
  
  /**
   * First of 14 bronze names, running from 2131296585 to 2131296598. The gold and silver runs use
   * the same 14 endings in the same order, so each ending sits at the same distance from its run's
   * first name. For _name that distance is 11, giving 2131296596 here, 2131297137 in gold and
   * 2131297984 in silver.
   */
  public static final int bronzeAgeSex = 2131296585;
  
  public static final int bronze_avatar = 2131296586;
  
  public static final int bronze_crown = 2131296587;
  
  public static final int bronze_desc = 2131296588;
  
  public static final int bronze_female_avatar = 2131296589;
  
  public static final int bronze_female_voice_room_anim = 2131296590;
  
  public static final int bronze_index = 2131296591;
  
  public static final int bronze_layout = 2131296592;
  
  public static final int bronze_lover_names = 2131296593;
  
  public static final int bronze_male_avatar = 2131296594;
  
  public static final int bronze_male_voice_room_anim = 2131296595;
  
  public static final int bronze_name = 2131296596;
  
  public static final int bronze_user_name = 2131296597;
  
  public static final int bronze_voice_room_anim = 2131296598;
  
  public static final int browser_fragment_layout = 2131296599;
  
  public static final int btnInviteFriend = 2131296600;
  
  public static final int btnReceiveAward = 2131296601;
  
  public static final int btnWithdraw = 2131296602;
  
  /**
   * Holds 2131296603. buttonPanel (2131296606) falls between buttonNegative and buttonPositive:
   * 'N' (78) is below 'P' (80), and then 'a' (97) is below 'o' (111). button_apply at 2131296608
   * comes after all the camel-case names.
   */
  public static final int button = 2131296603;
  
  public static final int buttonBg = 2131296604;
  
  public static final int buttonNegative = 2131296605;
  
  public static final int buttonPanel = 2131296606;
  
  public static final int buttonPositive = 2131296607;
  
  public static final int button_apply = 2131296608;
  
  public static final int button_back = 2131296609;
  
  public static final int button_nim = 2131296610;
  
  public static final int button_original = 2131296611;
  
  public static final int button_preview = 2131296612;
  
  public static final int button_tim = 2131296613;
  
  /**
   * Holds 2131296614. It follows button_tim (2131296613) because 'c' is above 'b'. It precedes
   * cache_measures (2131296615) because, at the second character, 'T' (84) is below 'a' (97).
   */
  public static final int cTime = 2131296614;
  
  public static final int cache_measures = 2131296615;
  
  public static final int call = 2131296616;
  
  public static final int call_status_icon = 2131296617;
  
  public static final int camera = 2131296618;
  
  public static final int camera_view = 2131296619;
  
  public static final int cancel = 2131296620;
  
  public static final int cancel_action = 2131296621;
  
  public static final int cancel_button = 2131296622;
  
  public static final int cancel_text = 2131296623;
  
  public static final int capture_button = 2131296624;
  
  public static final int capture_layout = 2131296625;
  
  public static final int car = 2131296626;
  
  public static final int car_arrow = 2131296627;
  
  public static final int car_layout = 2131296628;
  
  public static final int car_title = 2131296629;
  
  public static final int card = 2131296630;
  
  public static final int card_box = 2131296631;
  
  public static final int card_desc = 2131296632;
  
  public static final int card_symbol = 2131296633;
  
  public static final int card_title = 2131296634;
  
  public static final int card_view = 2131296635;
  
  public static final int carry_on = 2131296636;
  
  public static final int cbProtocol = 2131296637;
  
  public static final int cb_body_slim = 2131296638;
  
  public static final int cb_face_beauty = 2131296639;
  
  public static final int cb_makeup = 2131296640;
  
  public static final int cb_sticker = 2131296641;
  
  public static final int cellphone_desc = 2131296642;
  
  public static final int cellphone_login_button = 2131296643;
  
  /**
   * Holds 2131296644. centerCrop, centerInside and centerLine follow at 2131296645 to 2131296647
   * in the order of their capitals C, I, L. center_horizontal and center_vertical come last at
   * 2131296648 and 2131296649, because '_' is above every capital.
   */
  public static final int center = 2131296644;
  
  public static final int centerCrop = 2131296645;
  
  public static final int centerInside = 2131296646;
  
  public static final int centerLine = 2131296647;
  
  public static final int center_horizontal = 2131296648;
  
  public static final int center_vertical = 2131296649;
  
  public static final int cg_nav_bar = 2131296650;
  
  public static final int chain = 2131296651;
  
  public static final int chains = 2131296652;
  
  public static final int change_desc = 2131296653;
  
  public static final int charge = 2131296654;
  
  public static final int charge_button = 2131296655;
  
  public static final int charge_layout = 2131296656;
  
  public static final int charge_setting_desc = 2131296657;
  
  public static final int charge_setting_layout = 2131296658;
  
  public static final int charge_setting_title = 2131296659;
  
  public static final int charm = 2131296660;
  
  public static final int charm_and_generosity_level = 2131296661;
  
  public static final int charm_and_generosity_switch = 2131296662;
  
  public static final int charm_and_generosity_title = 2131296663;
  
  public static final int charming_curr_level = 2131296664;
  
  public static final int charming_how_level_up = 2131296665;
  
  public static final int charming_layout = 2131296666;
  
  public static final int charming_level = 2131296667;
  
  public static final int charming_level_desc = 2131296668;
  
  public static final int charming_next_level = 2131296669;
  
  public static final int charming_num = 2131296670;
  
  public static final int chat_auto_fill_recycler_view = 2131296671;
  
  public static final int chat_auto_fill_text = 2131296672;
  
  public static final int chat_bottom_emoji_layout = 2131296673;
  
  public static final int chat_call_float_window_status = 2131296674;
  
  public static final int chat_call_float_window_time = 2131296675;
  
  public static final int chat_charge_price = 2131296676;
  
  public static final int chat_charge_title = 2131296677;
  
  public static final int chat_emoji = 2131296678;
  
  public static final int chat_emoji_grid = 2131296679;
  
  public static final int chat_emoji_view_pager = 2131296680;
  
  public static final int chat_layout = 2131296681;
  
  public static final int chat_media_audio_record_layout = 2131296682;
  
  public static final int chat_media_emoji_layout = 2131296683;
  
  public static final int chat_media_tease_layout = 2131296684;
  
  public static final int chat_message_admin = 2131296685;
  
  public static final int chat_message_audio = 2131296686;
  
  public static final int chat_message_avatar = 2131296687;
  
  public static final int chat_message_avatar_decorate = 2131296688;
  
  public static final int chat_message_content_layout = 2131296689;
  
  public static final int chat_message_game_content = 2131296690;
  
  public static final int chat_message_game_icon = 2131296691;
  
  public static final int chat_message_game_layout = 2131296692;
  
  public static final int chat_message_game_title = 2131296693;
  
  public static final int chat_message_gift_content = 2131296694;
  
  public static final int chat_message_gift_count = 2131296695;
  
  public static final int chat_message_gift_icon = 2131296696;
  
  public static final int chat_message_gift_layout = 2131296697;
  
  public static final int chat_message_gift_title = 2131296698;
  
  public static final int chat_message_image = 2131296699;
  
  public static final int chat_message_name = 2131296700;
  
  public static final int chat_message_new_tip = 2131296701;
  
  public static final int chat_message_question = 2131296702;
  
  public static final int chat_message_text = 2131296703;
  
  public static final int chat_message_time = 2131296704;
  
  public static final int chat_message_tips = 2131296705;
  
  public static final int chat_message_video_card_layout = 2131296706;
  
  public static final int chat_message_video_player = 2131296707;
  
  public static final int chat_message_voice_layout = 2131296708;
  
  public static final int chat_message_voice_title = 2131296709;
  
  public static final int chat_more_dialog_layout = 2131296710;
  
  public static final int chat_notification_remove = 2131296711;
  
  public static final int chat_notification_settings_entry = 2131296712;
  
  public static final int chat_notification_title = 2131296713;
  
  public static final int chat_search_sticker = 2131296714;
  
  public static final int chat_search_sticker_recycler_view = 2131296715;
  
  public static final int chat_send_fail = 2131296716;
  
  public static final int chat_send_loading = 2131296717;
  
  public static final int chat_speaker_layout = 2131296718;
  
  public static final int chat_video_duration = 2131296719;
  
  public static final int chat_video_thumbnail = 2131296720;
  
  public static final int chatroom_enter_view = 2131296721;
  
  public static final int chatroom_message_family_info = 2131296722;
  
  public static final int chatroom_user_extra_info = 2131296723;
  
  public static final int chatroom_user_generosity_level = 2131296724;
  
  public static final int chatroom_user_location_desc = 2131296725;
  
  public static final int chatroom_user_sex_and_age = 2131296726;
  
  public static final int chatroom_user_vip_icon = 2131296727;
  
  /**
   * Holds 2131296728. checkIncome and checkRule both come before check_in_button (2131296730),
   * because every capital sorts below '_'.
   */
  public static final int checkIncome = 2131296728;
  
  public static final int checkRule = 2131296729;
  
  public static final int check_in_button = 2131296730;
  
  public static final int check_in_days_desc = 2131296731;
  
  public static final int check_in_title = 2131296732;
  
  public static final int check_upgrade_layout = 2131296733;
  
  public static final int check_upgrade_title = 2131296734;
  
  public static final int check_view = 2131296735;
  
  /**
   * Holds 2131296736 and sorts after check_view (2131296735): after "check", 'b' (98) is above '_'
   * (95). checked follows at 2131296737, but unchecked sits far away at 2131298276.
   */
  public static final int checkbox = 2131296736;
  
  public static final int checked = 2131296737;
  
  public static final int checked_button_ali = 2131296738;
  
  public static final int checked_button_bank = 2131296739;
  
  public static final int checked_button_wechat = 2131296740;
  
  public static final int chevron = 2131296741;
  
  /**
   * Holds 2131296742. chip1 to chip3 follow at 2131296743 to 2131296745, the same +N pattern as
   * banner, and chip_group comes after them at 2131296746.
   */
  public static final int chip = 2131296742;
  
  public static final int chip1 = 2131296743;
  
  public static final int chip2 = 2131296744;
  
  public static final int chip3 = 2131296745;
  
  public static final int chip_group = 2131296746;
  
  public static final int chronometer = 2131296747;
  
  public static final int circle = 2131296748;
  
  public static final int circle_center = 2131296749;
  
  public static final int city = 2131296750;
  
  /**
   * Holds 2131296751, right after city (2131296750), because 'i' (105) is below 'l' (108). The
   * four camel-case cl names take 2131296751 to 2131296754, and the cl_ names begin at 2131296755.
   */
  public static final int clFans = 2131296751;
  
  public static final int clFollow = 2131296752;
  
  public static final int clFriend = 2131296753;
  
  public static final int clHowGetMoney = 2131296754;
  
  public static final int cl_bottom_view = 2131296755;
  
  public static final int cl_makeup = 2131296756;
  
  public static final int clear = 2131296757;
  
  public static final int clear_text = 2131296758;
  
  public static final int click_icon = 2131296759;
  
  public static final int click_next = 2131296760;
  
  public static final int click_photo = 2131296761;
  
  public static final int click_view = 2131296762;
  
  public static final int clip_horizontal = 2131296763;
  
  public static final int clip_vertical = 2131296764;
  
  /**
   * Holds 2131296765. counterclockwise (2131296837) and clockwise are 72 apart because many c
   * names sort between them.
   */
  public static final int clockwise = 2131296765;
  
  public static final int close = 2131296766;
  
  public static final int close_accounts_layout = 2131296767;
  
  public static final int close_button = 2131296768;
  
  public static final int close_title = 2131296769;
  
  public static final int co_owner_button = 2131296770;
  
  public static final int code = 2131296771;
  
  public static final int coinDes = 2131296772;
  
  public static final int coin_amount_edit_text = 2131296773;
  
  public static final int coin_amount_title = 2131296774;
  
  public static final int coin_charge_dialog_button = 2131296775;
  
  public static final int coin_charge_dialog_sub_title = 2131296776;
  
  public static final int coin_count_remains = 2131296777;
  
  public static final int coin_count_title = 2131296778;
  
  public static final int coin_desc = 2131296779;
  
  public static final int coin_first_recharge_dialog_button = 2131296780;
  
  public static final int coin_icon = 2131296781;
  
  public static final int coin_more = 2131296782;
  
  public static final int coin_price = 2131296783;
  
  public static final int coin_recharge_button = 2131296784;
  
  public static final int coin_thirty_layout = 2131296785;
  
  public static final int coin_thirty_subtitle = 2131296786;
  
  public static final int coin_thirty_tip = 2131296787;
  
  public static final int coin_thirty_title = 2131296788;
  
  public static final int coin_thousand_layout = 2131296789;
  
  public static final int coin_thousand_subtitle = 2131296790;
  
  public static final int coin_thousand_tip = 2131296791;
  
  public static final int coin_thousand_title = 2131296792;
  
  public static final int coin_title = 2131296793;
  
  public static final int collapseActionView = 2131296794;
  
  public static final int collapsing_toolbar_layout = 2131296795;
  
  /**
   * Holds 2131296796, and column_reverse follows at 2131296797 because column is its prefix.
   */
  public static final int column = 2131296796;
  
  public static final int column_reverse = 2131296797;
  
  public static final int comment = 2131296798;
  
  public static final int comment_delete = 2131296799;
  
  public static final int comment_hint = 2131296800;
  
  public static final int comment_notice_dot = 2131296801;
  
  public static final int comment_notice_layout = 2131296802;
  
  public static final int condition_content = 2131296803;
  
  public static final int condition_title = 2131296804;
  
  public static final int confirm = 2131296805;
  
  public static final int confirm_button = 2131296806;
  
  public static final int constellation = 2131296807;
  
  public static final int constellation_layout = 2131296808;
  
  public static final int constellation_title = 2131296809;
  
  /**
   * Holds 2131296810. content (2131296811) follows it, then content1 and content2, then
   * contentIcon1 at 2131296814, since '2' (50) is below 'I' (73). contentPanel closes the group at
   * 2131296816 because 'P' is above 'I'.
   */
  public static final int container = 2131296810;
  
  public static final int content = 2131296811;
  
  public static final int content1 = 2131296812;
  
  public static final int content2 = 2131296813;
  
  public static final int contentIcon1 = 2131296814;
  
  public static final int contentIcon2 = 2131296815;
  
  public static final int contentPanel = 2131296816;
  
  public static final int contiguous = 2131296817;
  
  public static final int continue_match_button = 2131296818;
  
  public static final int continuous = 2131296819;
  
  public static final int control_recycler_img = 2131296820;
  
  public static final int control_recycler_text = 2131296821;
  
  public static final int controls_shadow = 2131296822;
  
  public static final int controls_wrapper = 2131296823;
  
  public static final int conversation = 2131296824;
  
  public static final int cook_arrow = 2131296825;
  
  public static final int cook_level = 2131296826;
  
  public static final int cook_level_layout = 2131296827;
  
  public static final int cook_level_title = 2131296828;
  
  public static final int coordinator = 2131296829;
  
  /**
   * Holds 2131296830, just the next integer in the list. Nothing in this class gives the name any
   * arithmetic meaning; the short name sin holds 2131297989.
   */
  public static final int cos = 2131296830;
  
  public static final int count_desc = 2131296831;
  
  public static final int count_down = 2131296832;
  
  public static final int count_down_desc = 2131296833;
  
  public static final int count_layout = 2131296834;
  
  public static final int count_remains = 2131296835;
  
  public static final int count_title = 2131296836;
  
  public static final int counterclockwise = 2131296837;
  
  /**
   * Holds 2131296838, one above counterclockwise (2131296837). After "count", 'e' (101) is below
   * 'y' (121).
   */
  public static final int county = 2131296838;
  
  public static final int cover = 2131296839;
  
  public static final int cover_icon = 2131296840;
  
  public static final int cp_coin_layout = 2131296841;
  
  public static final int create_button = 2131296842;
  
  public static final int create_family = 2131296843;
  
  public static final int create_room = 2131296844;
  
  public static final int cube_views_load_more_default_footer_text_view = 2131296845;
  
  public static final int current = 2131296846;
  
  public static final int custom = 2131296847;
  
  public static final int customPanel = 2131296848;
  
  public static final int cut = 2131296849;
  
  public static final int dataBinding = 2131296850;
  
  public static final int data_picker_desc = 2131296851;
  
  public static final int date = 2131296852;
  
  public static final int date_picker = 2131296853;
  
  public static final int date_picker_actions = 2131296854;
  
  public static final int days_desc = 2131296855;
  
  public static final int days_recyclerview = 2131296856;
  
  public static final int decelerate = 2131296857;
  
  public static final int decelerateAndComplete = 2131296858;
  
  public static final int decor_content_parent = 2131296859;
  
  public static final int defaultStrategy = 2131296860;
  
  public static final int default_activity_button = 2131296861;
  
  public static final int delete_view = 2131296862;
  
  public static final int deltaRelative = 2131296863;
  
  public static final int demo_disable_title = 2131296864;
  
  public static final int demo_icon = 2131296865;
  
  public static final int dependency_ordering = 2131296866;
  
  /**
   * Holds 2131296867. Because des is a prefix of desc, the names des, des1, des2 and des3 come
   * first (2131296867 to 2131296870). desc starts at 2131296871 because digits sort below 'c'
   * (99). desc_layout follows at 2131296874.
   */
  public static final int des = 2131296867;
  
  public static final int des1 = 2131296868;
  
  public static final int des2 = 2131296869;
  
  public static final int des3 = 2131296870;
  
  public static final int desc = 2131296871;
  
  public static final int desc1 = 2131296872;
  
  public static final int desc2 = 2131296873;
  
  public static final int desc_layout = 2131296874;
  
  public static final int design_bottom_sheet = 2131296875;
  
  public static final int design_menu_item_action_area = 2131296876;
  
  public static final int design_menu_item_action_area_stub = 2131296877;
  
  public static final int design_menu_item_text = 2131296878;
  
  public static final int design_navigation_view = 2131296879;
  
  public static final int detail_button = 2131296880;
  
  public static final int detail_desc = 2131296881;
  
  public static final int detile_parent = 2131296882;
  
  public static final int develop_console_scan_qr = 2131296883;
  
  public static final int dialog = 2131296884;
  
  public static final int dialog_button = 2131296885;
  
  public static final int dialog_content = 2131296886;
  
  public static final int dice_lottie_view = 2131296887;
  
  public static final int dimensions = 2131296888;
  
  public static final int direct = 2131296889;
  
  /**
   * Holds 2131296890. The three disable names come before disjoint (2131296893) because, at the
   * fourth character, 'a' (97) is below 'j' (106).
   */
  public static final int disableHome = 2131296890;
  
  public static final int disablePostScroll = 2131296891;
  
  public static final int disableScroll = 2131296892;
  
  public static final int disjoint = 2131296893;
  
  public static final int dislike = 2131296894;
  
  public static final int dismiss = 2131296895;
  
  public static final int disposable = 2131296896;
  
  public static final int distance = 2131296897;
  
  public static final int divide_line = 2131296898;
  
  public static final int divider = 2131296899;
  
  public static final int divider_second = 2131296900;
  
  public static final int do_not_remind_check_view = 2131296901;
  
  public static final int do_not_remind_desc = 2131296902;
  
  public static final int down_seat_divider = 2131296903;
  
  public static final int down_seat_member_count_desc = 2131296904;
  
  public static final int down_seat_recyclerview = 2131296905;
  
  /**
   * Six drag names, sorted by their capitals D, E, L, R, S, U, take 2131296906 through 2131296911.
   * So dragUp = dragDown + 5.
   */
  public static final int dragDown = 2131296906;
  
  public static final int dragEnd = 2131296907;
  
  public static final int dragLeft = 2131296908;
  
  public static final int dragRight = 2131296909;
  
  public static final int dragStart = 2131296910;
  
  public static final int dragUp = 2131296911;
  
  public static final int draw_wish = 2131296912;
  
  public static final int draw_wish_layout = 2131296913;
  
  public static final int drawee_view = 2131296914;
  
  public static final int drink = 2131296915;
  
  public static final int drink_arrow = 2131296916;
  
  public static final int drink_layout = 2131296917;
  
  public static final int drink_title = 2131296918;
  
  public static final int dropdown_menu = 2131296919;
  
  public static final int dump_components = 2131296920;
  
  public static final int duration = 2131296921;
  
  public static final int duration_desc = 2131296922;
  
  public static final int duration_desc_suffix = 2131296923;
  
  public static final int duration_image_tip = 2131296924;
  
  public static final int duration_prefix = 2131296925;
  
  public static final int duration_progressbar = 2131296926;
  
  public static final int earning_tip = 2131296927;
  
  /**
   * Holds 2131296928. It is a prefix of easeInOut, so it comes first. easeOut follows at
   * 2131296930 because 'O' (79) is above 'I' (73).
   */
  public static final int easeIn = 2131296928;
  
  public static final int easeInOut = 2131296929;
  
  public static final int easeOut = 2131296930;
  
  public static final int editAccount = 2131296931;
  
  public static final int editMoney = 2131296932;
  
  public static final int editName = 2131296933;
  
  public static final int edit_announcement_text = 2131296934;
  
  public static final int edit_name_text = 2131296935;
  
  public static final int edit_query = 2131296936;
  
  public static final int edit_text = 2131296937;
  
  public static final int edit_textview = 2131296938;
  
  public static final int education_arrow = 2131296939;
  
  public static final int education_degree = 2131296940;
  
  public static final int education_degree_layout = 2131296941;
  
  public static final int education_degree_title = 2131296942;
  
  public static final int elastic = 2131296943;
  
  public static final int emoji = 2131296944;
  
  public static final int emoji_back = 2131296945;
  
  public static final int emotion_arrow = 2131296946;
  
  public static final int emotion_status = 2131296947;
  
  public static final int emotion_status_layout = 2131296948;
  
  public static final int emotion_status_title = 2131296949;
  
  public static final int empty_image = 2131296950;
  
  public static final int empty_layout = 2131296951;
  
  public static final int empty_text = 2131296952;
  
  public static final int empty_tip = 2131296953;
  
  public static final int empty_view = 2131296954;
  
  public static final int empty_view_button = 2131296955;
  
  public static final int empty_view_content = 2131296956;
  
  public static final int empty_view_detail = 2131296957;
  
  public static final int empty_view_loading = 2131296958;
  
  public static final int empty_view_title = 2131296959;
  
  /**
   * Holds 2131296960. endToStart follows at 2131296961 because 'T' (84) is below '_' (95), and
   * end_date_desc comes after at 2131296962.
   */
  public static final int end = 2131296960;
  
  public static final int endToStart = 2131296961;
  
  public static final int end_date_desc = 2131296962;
  
  public static final int end_padder = 2131296963;
  
  /**
   * Holds 2131296964, and enterAlwaysCollapsed, its extension, follows at 2131296965.
   * exitUntilCollapsed is at 2131296968 because 'n' is below 'x'.
   */
  public static final int enterAlways = 2131296964;
  
  public static final int enterAlwaysCollapsed = 2131296965;
  
  public static final int environment = 2131296966;
  
  public static final int error_text = 2131296967;
  
  public static final int exitUntilCollapsed = 2131296968;
  
  public static final int expand_activities_button = 2131296969;
  
  public static final int expand_button = 2131296970;
  
  public static final int expanded_menu = 2131296971;
  
  public static final int explain_content = 2131296972;
  
  public static final int explain_subtitle = 2131296973;
  
  public static final int explain_title = 2131296974;
  
  public static final int extraString = 2131296975;
  
  public static final int f1 = 2131296976;
  
  public static final int f2 = 2131296977;
  
  public static final int face_detect_count_down = 2131296978;
  
  public static final int face_detect_image = 2131296979;
  
  public static final int face_detect_layout = 2131296980;
  
  public static final int face_detect_tips = 2131296981;
  
  public static final int face_unity_header = 2131296982;
  
  public static final int face_unity_layout = 2131296983;
  
  public static final int face_unity_view = 2131296984;
  
  public static final int fade = 2131296985;
  
  public static final int family_announcement = 2131296986;
  
  public static final int family_avatar = 2131296987;
  
  public static final int family_avatar_background = 2131296988;
  
  public static final int family_banner_layout = 2131296989;
  
  public static final int family_board_rule = 2131296990;
  
  public static final int family_board_rule_content_layout = 2131296991;
  
  public static final int family_board_rule_footer = 2131296992;
  
  public static final int family_board_rule_nav_back_button = 2131296993;
  
  public static final int family_board_rule_title_layout = 2131296994;
  
  public static final int family_button = 2131296995;
  
  public static final int family_enter = 2131296996;
  
  public static final int family_girl_board_top1_avatar = 2131296997;
  
  public static final int family_icon = 2131296998;
  
  public static final int family_id_desc = 2131296999;
  
  public static final int family_info_layout = 2131297000;
  
  public static final int family_info_space = 2131297001;
  
  public static final int family_info_title = 2131297002;
  
  public static final int family_invite = 2131297003;
  
  public static final int family_level_current_level = 2131297004;
  
  public static final int family_level_icon = 2131297005;
  
  public static final int family_level_next_level = 2131297006;
  
  public static final int family_level_progress = 2131297007;
  
  public static final int family_level_text = 2131297008;
  
  public static final int family_member_desc = 2131297009;
  
  public static final int family_member_layout = 2131297010;
  
  public static final int family_member_online_desc = 2131297011;
  
  public static final int family_member_title = 2131297012;
  
  public static final int family_name = 2131297013;
  
  public static final int family_no_disturb_switch = 2131297014;
  
  public static final int family_no_disturb_title = 2131297015;
  
  public static final int family_owner = 2131297016;
  
  public static final int family_prestige_info_layout = 2131297017;
  
  public static final int family_profile_member_recycler = 2131297018;
  
  public static final int family_profile_voice_room_recycler = 2131297019;
  
  public static final int family_request_count = 2131297020;
  
  public static final int family_room_layout_background = 2131297021;
  
  public static final int family_setting_title = 2131297022;
  
  public static final int family_speaker = 2131297023;
  
  public static final int family_title = 2131297024;
  
  public static final int family_top1_layout = 2131297025;
  
  public static final int family_visit_button = 2131297026;
  
  public static final int family_voice_room = 2131297027;
  
  public static final int family_voice_room_layout = 2131297028;
  
  public static final int family_voice_room_title = 2131297029;
  
  public static final int fate_be_on_tv_layout = 2131297030;
  
  public static final int fee_amount = 2131297031;
  
  public static final int feed_content = 2131297032;
  
  public static final int feed_image = 2131297033;
  
  public static final int feed_overview_recyclerview = 2131297034;
  
  public static final int feed_text = 2131297035;
  
  public static final int feedbackEdit = 2131297036;
  
  public static final int feedbackImageRecyclerview = 2131297037;
  
  public static final int female_avatar = 2131297038;
  
  public static final int female_name = 2131297039;
  
  public static final int female_voice_room_anim = 2131297040;
  
  /**
   * Holds 2131297041, followed by fillRipple, fill_horizontal and fill_vertical. filled
   * (2131297045) comes after all of them because 'e' (101) is above '_' (95).
   */
  public static final int fill = 2131297041;
  
  public static final int fillRipple = 2131297042;
  
  public static final int fill_horizontal = 2131297043;
  
  public static final int fill_vertical = 2131297044;
  
  public static final int filled = 2131297045;
  
  public static final int filter_recycle_view = 2131297046;
  
  public static final int first_recharge_icon = 2131297047;
  
  /**
   * Six fit names, sorted by the capital after "fit" (B, C, E, S, T, X), take 2131297048 to
   * 2131297053. fitStart comes before fitToContents because 'S' (83) is below 'T' (84).
   */
  public static final int fitBottomStart = 2131297048;
  
  public static final int fitCenter = 2131297049;
  
  public static final int fitEnd = 2131297050;
  
  public static final int fitStart = 2131297051;
  
  public static final int fitToContents = 2131297052;
  
  public static final int fitXY = 2131297053;
  
  public static final int fixed = 2131297054;
  
  public static final int flTag = 2131297055;
  
  public static final int fl_face_shape_items = 2131297056;
  
  public static final int fl_face_skin_items = 2131297057;
  
  public static final int flex_end = 2131297058;
  
  public static final int flex_start = 2131297059;
  
  public static final int flip = 2131297060;
  
  public static final int flip_lock = 2131297061;
  
  public static final int flipper = 2131297062;
  
  public static final int floating = 2131297063;
  
  public static final int focusCrop = 2131297064;
  
  public static final int focusMarkerContainer = 2131297065;
  
  public static final int follow_button = 2131297066;
  
  public static final int forever = 2131297067;
  
  public static final int fouce_view = 2131297068;
  
  public static final int fragment_container_view_tag = 2131297069;
  
  public static final int free_amount = 2131297070;
  
  public static final int free_mode_switch = 2131297071;
  
  public static final int friend_search_button = 2131297072;
  
  public static final int front = 2131297073;
  
  public static final int fu = 2131297074;
  
  public static final int full_id = 2131297075;
  
  public static final int fullscreen = 2131297076;
  
  public static final int gap = 2131297077;
  
  public static final int gap2 = 2131297078;
  
  /**
   * Holds 2131297079. It comes before every generosity_ name because 'L' (76) is below '_' (95).
   */
  public static final int generosityLevel = 2131297079;
  
  public static final int generosity_curr_level = 2131297080;
  
  public static final int generosity_layout = 2131297081;
  
  public static final int generosity_level = 2131297082;
  
  public static final int generosity_level_icon = 2131297083;
  
  public static final int generosity_next_level = 2131297084;
  
  public static final int generosity_num = 2131297085;
  
  public static final int get = 2131297086;
  
  public static final int ghost_view = 2131297087;
  
  public static final int ghost_view_holder = 2131297088;
  
  public static final int gif = 2131297089;
  
  /**
   * Holds 2131297090, with gift1 to gift4 at 2131297091 to 2131297094. gift_banners_root follows
   * at 2131297095, the same pattern as banner and chip.
   */
  public static final int gift = 2131297090;
  
  public static final int gift1 = 2131297091;
  
  public static final int gift2 = 2131297092;
  
  public static final int gift3 = 2131297093;
  
  public static final int gift4 = 2131297094;
  
  public static final int gift_banners_root = 2131297095;
  
  public static final int gift_button = 2131297096;
  
  public static final int gift_dialog_root = 2131297097;
  
  public static final int gift_icon = 2131297098;
  
  public static final int gift_image = 2131297099;
  
  public static final int gift_layout = 2131297100;
  
  public static final int gift_nums = 2131297101;
  
  public static final int gift_receiver_layout = 2131297102;
  
  public static final int gift_receiver_message = 2131297103;
  
  public static final int gift_receivers = 2131297104;
  
  public static final int gift_recycler_view = 2131297105;
  
  public static final int gift_title = 2131297106;
  
  public static final int gift_wall_layout = 2131297107;
  
  public static final int gift_wall_recyclerview = 2131297108;
  
  public static final int gift_wall_title = 2131297109;
  
  public static final int give_up = 2131297110;
  
  public static final int give_up_button = 2131297111;
  
  public static final int glamor_arrow = 2131297112;
  
  public static final int glamor_place = 2131297113;
  
  public static final int glamor_place_layout = 2131297114;
  
  public static final int glamor_place_title = 2131297115;
  
  public static final int glide_custom_view_target_tag = 2131297116;
  
  public static final int go_setting = 2131297117;
  
  public static final int goddess = 2131297118;
  
  public static final int goddess_arrow = 2131297119;
  
  public static final int goddess_layout = 2131297120;
  
  public static final int goddess_list = 2131297121;
  
  public static final int goddess_list_layout = 2131297122;
  
  public static final int goddess_title = 2131297123;
  
  public static final int goddess_video_recyclerview = 2131297124;
  
  public static final int goddess_video_swipe_refresh_layout = 2131297125;
  
  /**
   * Start of the gold run, at 2131297126. Offsets inside it match the bronze and silver runs; for
   * example, gold_crown = 2131297126 + 2 = 2131297128.
   */
  public static final int goldAgeSex = 2131297126;
  
  public static final int gold_avatar = 2131297127;
  
  public static final int gold_crown = 2131297128;
  
  public static final int gold_desc = 2131297129;
  
  public static final int gold_female_avatar = 2131297130;
  
  public static final int gold_female_voice_room_anim = 2131297131;
  
  public static final int gold_index = 2131297132;
  
  public static final int gold_layout = 2131297133;
  
  public static final int gold_lover_names = 2131297134;
  
  public static final int gold_male_avatar = 2131297135;
  
  public static final int gold_male_voice_room_anim = 2131297136;
  
  public static final int gold_name = 2131297137;
  
  public static final int gold_user_name = 2131297138;
  
  public static final int gold_voice_room_anim = 2131297139;
  
  /**
   * Holds 2131297140. Despite the name, it is only the next number in the sequence. invisible is
   * 2131297270 and visible is 2131298358, so the three are unrelated values.
   */
  public static final int gone = 2131297140;
  
  public static final int grab_order_content_layout = 2131297141;
  
  public static final int grab_order_missed_group = 2131297142;
  
  public static final int grab_order_prepare_group = 2131297143;
  
  public static final int grab_order_setting_group = 2131297144;
  
  public static final int grab_order_title = 2131297145;
  
  public static final int graph = 2131297146;
  
  public static final int graph_wrap = 2131297147;
  
  public static final int group_divider = 2131297148;
  
  public static final int group_list_item_accessoryView = 2131297149;
  
  public static final int group_list_item_detailTextView = 2131297150;
  
  public static final int group_list_item_holder_after_title = 2131297151;
  
  public static final int group_list_item_holder_before_accessory = 2131297152;
  
  public static final int group_list_item_imageView = 2131297153;
  
  public static final int group_list_item_textView = 2131297154;
  
  public static final int group_list_item_tips_dot = 2131297155;
  
  public static final int group_list_item_tips_new = 2131297156;
  
  public static final int group_list_section_header_textView = 2131297157;
  
  public static final int grouping = 2131297158;
  
  public static final int groups = 2131297159;
  
  public static final int guard = 2131297160;
  
  public static final int guard_background = 2131297161;
  
  public static final int guard_button = 2131297162;
  
  public static final int guard_group = 2131297163;
  
  public static final int guard_privacy = 2131297164;
  
  public static final int guard_tip = 2131297165;
  
  public static final int guard_tip_close = 2131297166;
  
  public static final int guard_tip_layout = 2131297167;
  
  public static final int guardee_avatar = 2131297168;
  
  public static final int guarder_avatar = 2131297169;
  
  public static final int guarder_end_place_holder = 2131297170;
  
  public static final int guarder_level = 2131297171;
  
  public static final int guarder_name = 2131297172;
  
  public static final int guest_go_chat = 2131297173;
  
  public static final int guest_mode_layout = 2131297174;
  
  public static final int guest_mode_switch = 2131297175;
  
  public static final int guest_request = 2131297176;
  
  public static final int guide_line = 2131297177;
  
  public static final int guideline = 2131297178;
  
  public static final int hardware = 2131297179;
  
  /**
   * Holds 2131297180. head2 and head_layout follow, and header comes after at 2131297183 because
   * 'e' (101) is above '_' (95).
   */
  public static final int head1 = 2131297180;
  
  public static final int head2 = 2131297181;
  
  public static final int head_layout = 2131297182;
  
  public static final int header = 2131297183;
  
  public static final int header_background = 2131297184;
  
  public static final int header_title = 2131297185;
  
  public static final int height = 2131297186;
  
  public static final int height_arrow = 2131297187;
  
  public static final int height_layout = 2131297188;
  
  public static final int height_title = 2131297189;
  
  public static final int help_layout = 2131297190;
  
  public static final int help_title = 2131297191;
  
  public static final int hide_distance_choice = 2131297192;
  
  public static final int hide_footprint_choice = 2131297193;
  
  public static final int hide_visit = 2131297194;
  
  public static final int hideable = 2131297195;
  
  public static final int highest = 2131297196;
  
  public static final int hint = 2131297197;
  
  /**
   * Holds 2131297198, and homeAsUp follows at 2131297199 because home is its prefix.
   */
  public static final int home = 2131297198;
  
  public static final int homeAsUp = 2131297199;
  
  public static final int honorRequest = 2131297200;
  
  /**
   * Holds 2131297201. vertical is 2131298323, 1122 places later, so no fixed gap links paired
   * names.
   */
  public static final int horizontal = 2131297201;
  
  public static final int hot_family_recyclerview = 2131297202;
  
  public static final int hot_topic_title = 2131297203;
  
  public static final int house = 2131297204;
  
  public static final int house_arrow = 2131297205;
  
  public static final int house_layout = 2131297206;
  
  public static final int house_title = 2131297207;
  
  public static final int iDontWant = 2131297208;
  
  public static final int icon = 2131297209;
  
  public static final int icon1 = 2131297210;
  
  public static final int icon_ali = 2131297211;
  
  public static final int icon_bank = 2131297212;
  
  public static final int icon_group = 2131297213;
  
  public static final int icon_online = 2131297214;
  
  public static final int icon_status = 2131297215;
  
  public static final int icon_wechat = 2131297216;
  
  /**
   * Read as R$id.id. It holds 2131297217, after the last icon_ name (2131297216) and before
   * id_card (2131297218), since a prefix comes before its extensions.
   */
  public static final int id = 2131297217;
  
  public static final int id_card = 2131297218;
  
  public static final int id_card_edit_text = 2131297219;
  
  public static final int id_desc = 2131297220;
  
  public static final int ifRoom = 2131297221;
  
  public static final int ignore = 2131297222;
  
  public static final int ignoreRequest = 2131297223;
  
  public static final int ignore_button = 2131297224;
  
  public static final int image = 2131297225;
  
  public static final int image_content = 2131297226;
  
  public static final int image_flash = 2131297227;
  
  public static final int image_photo = 2131297228;
  
  public static final int image_switch = 2131297229;
  
  public static final int image_view = 2131297230;
  
  public static final int image_view_crop = 2131297231;
  
  public static final int image_view_logo = 2131297232;
  
  public static final int image_view_state_aspect_ratio = 2131297233;
  
  public static final int image_view_state_rotate = 2131297234;
  
  public static final int image_view_state_scale = 2131297235;
  
  public static final int imageview = 2131297236;
  
  public static final int income_layout = 2131297237;
  
  public static final int incompressible = 2131297238;
  
  public static final int index = 2131297239;
  
  public static final int index_barrier = 2131297240;
  
  public static final int index_name = 2131297241;
  
  public static final int index_num = 2131297242;
  
  public static final int indicator = 2131297243;
  
  public static final int indicator_container = 2131297244;
  
  public static final int indicator_text_view = 2131297245;
  
  public static final int info = 2131297246;
  
  public static final int info_ali = 2131297247;
  
  public static final int info_bank = 2131297248;
  
  public static final int info_recycler_view = 2131297249;
  
  public static final int info_wechat = 2131297250;
  
  public static final int inhabit_arrow = 2131297251;
  
  public static final int inhabit_status = 2131297252;
  
  public static final int inhabit_status_layout = 2131297253;
  
  public static final int inhabit_status_title = 2131297254;
  
  /**
   * Holds 2131297255. The input names with capitals after "input" come before intimacy
   * (2131297258) because 'p' (112) is below 't' (116).
   */
  public static final int inputExtractAccessories = 2131297255;
  
  public static final int inputExtractAction = 2131297256;
  
  public static final int inputLayout = 2131297257;
  
  public static final int intimacy = 2131297258;
  
  public static final int intimacy_layout = 2131297259;
  
  public static final int intimacy_level = 2131297260;
  
  public static final int intimacy_num = 2131297261;
  
  public static final int intimacy_rule_desc = 2131297262;
  
  public static final int intimacy_rule_title = 2131297263;
  
  public static final int intimacy_rules_layout = 2131297264;
  
  public static final int intimacy_tip = 2131297265;
  
  public static final int intimacy_tip_close = 2131297266;
  
  public static final int intimacy_tip_layout = 2131297267;
  
  public static final int intimacy_title = 2131297268;
  
  public static final int introduction = 2131297269;
  
  public static final int invisible = 2131297270;
  
  public static final int inviteMagicIndicator = 2131297271;
  
  public static final int inviteViewPager = 2131297272;
  
  public static final int invite_banner = 2131297273;
  
  public static final int invite_board_tab = 2131297274;
  
  public static final int invite_code = 2131297275;
  
  public static final int invite_code_edit_text = 2131297276;
  
  public static final int invite_code_layout = 2131297277;
  
  public static final int invite_copy = 2131297278;
  
  public static final int invite_distribution = 2131297279;
  
  public static final int invite_distribution_button = 2131297280;
  
  public static final int invite_earning_detail_tab = 2131297281;
  
  public static final int invite_earning_tip = 2131297282;
  
  public static final int invite_empty_layout = 2131297283;
  
  public static final int invite_encourage_button = 2131297284;
  
  public static final int invite_encourage_msg = 2131297285;
  
  public static final int invite_flip_text = 2131297286;
  
  public static final int invite_friends = 2131297287;
  
  public static final int invite_header = 2131297288;
  
  public static final int invite_immediately = 2131297289;
  
  public static final int invite_list_tab = 2131297290;
  
  public static final int invite_tab_indicator = 2131297291;
  
  public static final int invite_tab_layout = 2131297292;
  
  public static final int invite_tip = 2131297293;
  
  /**
   * Holds 2131297294. outward is 2131297621, so this pair is also not evenly spaced.
   */
  public static final int inward = 2131297294;
  
  public static final int is_showing = 2131297295;
  
  public static final int italic = 2131297296;
  
  public static final int itemArrow = 2131297297;
  
  public static final int itemContent = 2131297298;
  
  public static final int itemLayout = 2131297299;
  
  public static final int itemPosition = 2131297300;
  
  public static final int itemTitle = 2131297301;
  
  public static final int item_main_bottom_image = 2131297302;
  
  public static final int item_main_bottom_text = 2131297303;
  
  public static final int item_root = 2131297304;
  
  public static final int item_touch_helper_previous_elevation = 2131297305;
  
  /**
   * First of 18 camel-case iv names, at 2131297306, running to 2131297323. iv_compare follows at
   * 2131297324, because every capital (65 to 90) is below '_' (95).
   */
  public static final int ivBack = 2131297306;
  
  public static final int ivChargeMoney = 2131297307;
  
  public static final int ivChestBg = 2131297308;
  
  public static final int ivChestTitle = 2131297309;
  
  public static final int ivClose = 2131297310;
  
  public static final int ivCoin = 2131297311;
  
  public static final int ivCollectGoldCoin = 2131297312;
  
  public static final int ivHint = 2131297313;
  
  public static final int ivInviteFriend = 2131297314;
  
  public static final int ivInviteTip = 2131297315;
  
  public static final int ivMedalIcon = 2131297316;
  
  public static final int ivNowInvite = 2131297317;
  
  public static final int ivOneTask = 2131297318;
  
  public static final int ivRegisterMoney = 2131297319;
  
  public static final int ivThreeTask = 2131297320;
  
  public static final int ivTopBanner = 2131297321;
  
  public static final int ivTwoTask = 2131297322;
  
  public static final int ivWithdrawMoney = 2131297323;
  
  public static final int iv_compare = 2131297324;
  
  public static final int iv_dating_hall = 2131297325;
  
  public static final int iv_dynamic_plaza = 2131297326;
  
  public static final int iv_family = 2131297327;
  
  public static final int iv_left = 2131297328;
  
  public static final int iv_left_parent = 2131297329;
  
  public static final int iv_logo = 2131297330;
  
  public static final int iv_recover_body = 2131297331;
  
  public static final int iv_recover_face_shape = 2131297332;
  
  public static final int iv_recover_face_skin = 2131297333;
  
  public static final int iv_right_parent = 2131297334;
  
  public static final int iv_right_rss = 2131297335;
  
  public static final int iv_right_rss_parent = 2131297336;
  
  public static final int iv_send_gift_arrow = 2131297337;
  
  public static final int iv_send_moment = 2131297338;
  
  public static final int iv_sticker_icon = 2131297339;
  
  public static final int iv_toast_icon = 2131297340;
  
  public static final int jifuqibang = 2131297341;
  
  public static final int jinglibang = 2131297342;
  
  public static final int join_family_for_free_button = 2131297343;
  
  public static final int join_family_for_free_title = 2131297344;
  
  public static final int jumpToEnd = 2131297345;
  
  public static final int jumpToStart = 2131297346;
  
  public static final int jump_ad = 2131297347;
  
  public static final int kick_out = 2131297348;
  
  public static final int kick_out_button = 2131297349;
  
  public static final int know_button = 2131297350;
  
  public static final int labelGroup = 2131297351;
  
  public static final int label_icon = 2131297352;
  
  public static final int labeled = 2131297353;
  
  public static final int langan = 2131297354;
  
  public static final int largeLabel = 2131297355;
  
  public static final int last_report_layout = 2131297356;
  
  public static final int layout = 2131297357;
  
  public static final int layout_aspect_ratio = 2131297358;
  
  public static final int layout_bottom = 2131297359;
  
  public static final int layout_checked_button_ali = 2131297360;
  
  public static final int layout_checked_button_bank = 2131297361;
  
  public static final int layout_checked_button_wechat = 2131297362;
  
  public static final int layout_rotate_wheel = 2131297363;
  
  public static final int layout_scale_wheel = 2131297364;
  
  public static final int layout_send = 2131297365;
  
  public static final int layout_top = 2131297366;
  
  public static final int lazy = 2131297367;
  
  public static final int leave_button = 2131297368;
  
  public static final int leave_layout = 2131297369;
  
  /**
   * Holds 2131297370. The uppercase-initial names near the start of the table do not share this
   * sort position.
   */
  public static final int left = 2131297370;
  
  /**
   * Two spellings, two values: leftToRight is 2131297371 and left_to_right is 2131297376. The four
   * left_ names with 'a' to 'c' after the underscore sort between them.
   */
  public static final int leftToRight = 2131297371;
  
  public static final int left_actions = 2131297372;
  
  public static final int left_avatar = 2131297373;
  
  public static final int left_barrier = 2131297374;
  
  public static final int left_center = 2131297375;
  
  public static final int left_to_right = 2131297376;
  
  public static final int length_desc = 2131297377;
  
  public static final int level = 2131297378;
  
  public static final int level_icon = 2131297379;
  
  public static final int level_progress = 2131297380;
  
  public static final int level_up_distance_remind = 2131297381;
  
  public static final int like = 2131297382;
  
  public static final int like_notice_dot = 2131297383;
  
  public static final int like_notice_layout = 2131297384;
  
  /**
   * Holds 2131297385. line1 to line3 follow, and linear comes after at 2131297389 because 'a' (97)
   * is above '3' (51).
   */
  public static final int line = 2131297385;
  
  public static final int line1 = 2131297386;
  
  public static final int line2 = 2131297387;
  
  public static final int line3 = 2131297388;
  
  public static final int linear = 2131297389;
  
  public static final int list = 2131297390;
  
  public static final int listMode = 2131297391;
  
  public static final int list_body = 2131297392;
  
  public static final int list_item = 2131297393;
  
  /**
   * First of ten camel-case ll names, at 2131297394, running to 2131297403. ll_top_button comes
   * next at 2131297404. llutime is last at 2131297405 because 'u' (117) is above '_' (95).
   */
  public static final int llFamilyAnnouncement = 2131297394;
  
  public static final int llGirlFurl = 2131297395;
  
  public static final int llGold = 2131297396;
  
  public static final int llInfo = 2131297397;
  
  public static final int llInput = 2131297398;
  
  public static final int llKeepChatting = 2131297399;
  
  public static final int llMyFamily = 2131297400;
  
  public static final int llSocialInfo = 2131297401;
  
  public static final int llTags = 2131297402;
  
  public static final int llWaitGet = 2131297403;
  
  public static final int ll_top_button = 2131297404;
  
  public static final int llutime = 2131297405;
  
  public static final int load_more_load_complete_view = 2131297406;
  
  public static final int load_more_load_end_view = 2131297407;
  
  public static final int load_more_load_fail_view = 2131297408;
  
  public static final int load_more_loading_view = 2131297409;
  
  public static final int loading = 2131297410;
  
  public static final int loading_progress = 2131297411;
  
  public static final int loading_text = 2131297412;
  
  public static final int loading_view = 2131297413;
  
  public static final int local_video_container = 2131297414;
  
  /**
   * Holds 2131297415. The location_ names run to 2131297420, and lock_screen follows because, at
   * the fourth character, 'a' (97) is below 'k' (107).
   */
  public static final int location = 2131297415;
  
  public static final int location_city_text = 2131297416;
  
  public static final int location_desc = 2131297417;
  
  public static final int location_layout = 2131297418;
  
  public static final int location_province_text = 2131297419;
  
  public static final int location_title = 2131297420;
  
  public static final int lock_screen = 2131297421;
  
  public static final int loginByPhoneNum = 2131297422;
  
  public static final int logout = 2131297423;
  
  public static final int lotteryMsg = 2131297424;
  
  public static final int lottie_layer_name = 2131297425;
  
  public static final int lottie_view = 2131297426;
  
  public static final int lowest = 2131297427;
  
  public static final int luck_you_button = 2131297428;
  
  public static final int lucky_man = 2131297429;
  
  public static final int magic_indicator = 2131297430;
  
  public static final int main_bg = 2131297431;
  
  public static final int main_bottom_family_count = 2131297432;
  
  public static final int main_bottom_notice_count = 2131297433;
  
  public static final int main_fate_wrapper_magic_indicator = 2131297434;
  
  public static final int main_tab_fate_view_pager = 2131297435;
  
  public static final int main_title = 2131297436;
  
  public static final int main_view_pager = 2131297437;
  
  public static final int make_wish_again = 2131297438;
  
  public static final int make_wish_close = 2131297439;
  
  public static final int make_wish_results = 2131297440;
  
  public static final int makeup_seek_bar = 2131297441;
  
  public static final int male_avatar = 2131297442;
  
  public static final int male_name = 2131297443;
  
  public static final int male_voice_room_anim = 2131297444;
  
  public static final int masked = 2131297445;
  
  public static final int match = 2131297446;
  
  public static final int material_clock_display = 2131297447;
  
  public static final int material_clock_face = 2131297448;
  
  public static final int material_clock_hand = 2131297449;
  
  public static final int material_clock_period_am_button = 2131297450;
  
  public static final int material_clock_period_pm_button = 2131297451;
  
  public static final int material_clock_period_toggle = 2131297452;
  
  public static final int material_hour_text_input = 2131297453;
  
  public static final int material_hour_tv = 2131297454;
  
  public static final int material_label = 2131297455;
  
  public static final int material_minute_text_input = 2131297456;
  
  public static final int material_minute_tv = 2131297457;
  
  public static final int material_textinput_timepicker = 2131297458;
  
  public static final int material_timepicker_cancel_button = 2131297459;
  
  public static final int material_timepicker_container = 2131297460;
  
  public static final int material_timepicker_edit_text = 2131297461;
  
  public static final int material_timepicker_mode_button = 2131297462;
  
  public static final int material_timepicker_ok_button = 2131297463;
  
  public static final int material_timepicker_view = 2131297464;
  
  public static final int material_value_index = 2131297465;
  
  /**
   * The numbers inside these four names sort as text, by their first digit: 1080, 2160, 480, 720.
   * So max1080p is 2131297466 and max720p is 2131297469; the values do not rise with the number in
   * the name.
   */
  public static final int max1080p = 2131297466;
  
  public static final int max2160p = 2131297467;
  
  public static final int max480p = 2131297468;
  
  public static final int max720p = 2131297469;
  
  public static final int media_actions = 2131297470;
  
  public static final int media_recycler_view = 2131297471;
  
  public static final int media_thumbnail = 2131297472;
  
  public static final int member_check_in = 2131297473;
  
  public static final int member_go_chat = 2131297474;
  
  public static final int member_layout = 2131297475;
  
  public static final int member_level = 2131297476;
  
  public static final int member_select_indicator = 2131297477;
  
  public static final int memo = 2131297478;
  
  public static final int mention_count = 2131297479;
  
  public static final int mention_count_close = 2131297480;
  
  public static final int mention_count_layout = 2131297481;
  
  public static final int menu_crop = 2131297482;
  
  public static final int menu_loader = 2131297483;
  
  public static final int message = 2131297484;
  
  public static final int message_layout = 2131297485;
  
  public static final int message_recyclerview = 2131297486;
  
  public static final int message_text_view = 2131297487;
  
  public static final int message_title = 2131297488;
  
  public static final int mic_button = 2131297489;
  
  public static final int mic_queue_recycler_view = 2131297490;
  
  public static final int middle = 2131297491;
  
  /**
   * Holds 2131297492 and comes before min_1_layout (2131297493). After "min_1", the next
   * characters are '0' (48) and '_' (95). min_30_layout follows at 2131297494.
   */
  public static final int min_10_layout = 2131297492;
  
  public static final int min_1_layout = 2131297493;
  
  public static final int min_30_layout = 2131297494;
  
  public static final int mine = 2131297495;
  
  public static final int mini = 2131297496;
  
  public static final int mini_content_protection = 2131297497;
  
  public static final int minimum_button = 2131297498;
  
  public static final int miss_message_layout = 2131297499;
  
  public static final int miss_order_face = 2131297500;
  
  public static final int miss_order_message = 2131297501;
  
  public static final int mission_button = 2131297502;
  
  public static final int moment_action_button = 2131297503;
  
  public static final int moment_images = 2131297504;
  
  public static final int moment_notice = 2131297505;
  
  public static final int moment_overview_layout = 2131297506;
  
  public static final int moment_public = 2131297507;
  
  public static final int moment_subscribe_empty_layout = 2131297508;
  
  public static final int moment_tab_magic_indicator = 2131297509;
  
  public static final int moment_view_pager = 2131297510;
  
  public static final int money = 2131297511;
  
  public static final int month_grid = 2131297512;
  
  public static final int month_navigation_bar = 2131297513;
  
  public static final int month_navigation_fragment_toggle = 2131297514;
  
  public static final int month_navigation_next = 2131297515;
  
  public static final int month_navigation_previous = 2131297516;
  
  public static final int month_title = 2131297517;
  
  public static final int more = 2131297518;
  
  public static final int more_button = 2131297519;
  
  public static final int more_choice_layout = 2131297520;
  
  public static final int more_recharge = 2131297521;
  
  public static final int more_task = 2131297522;
  
  public static final int motion_base = 2131297523;
  
  public static final int mtrl_anchor_parent = 2131297524;
  
  public static final int mtrl_calendar_day_selector_frame = 2131297525;
  
  public static final int mtrl_calendar_days_of_week = 2131297526;
  
  public static final int mtrl_calendar_frame = 2131297527;
  
  public static final int mtrl_calendar_main_pane = 2131297528;
  
  public static final int mtrl_calendar_months = 2131297529;
  
  public static final int mtrl_calendar_selection_frame = 2131297530;
  
  public static final int mtrl_calendar_text_input_frame = 2131297531;
  
  public static final int mtrl_calendar_year_selector_frame = 2131297532;
  
  public static final int mtrl_card_checked_layer_id = 2131297533;
  
  public static final int mtrl_child_content_container = 2131297534;
  
  public static final int mtrl_internal_children_alpha_tag = 2131297535;
  
  public static final int mtrl_motion_snapshot_view = 2131297536;
  
  public static final int mtrl_picker_fullscreen = 2131297537;
  
  public static final int mtrl_picker_header = 2131297538;
  
  public static final int mtrl_picker_header_selection_text = 2131297539;
  
  public static final int mtrl_picker_header_title_and_selection = 2131297540;
  
  public static final int mtrl_picker_header_toggle = 2131297541;
  
  public static final int mtrl_picker_text_input_date = 2131297542;
  
  public static final int mtrl_picker_text_input_range_end = 2131297543;
  
  public static final int mtrl_picker_text_input_range_start = 2131297544;
  
  public static final int mtrl_picker_title_text = 2131297545;
  
  public static final int mtrl_view_tag_bottom_padding = 2131297546;
  
  public static final int multiply = 2131297547;
  
  public static final int mute = 2131297548;
  
  public static final int mute_button = 2131297549;
  
  public static final int mute_count_down = 2131297550;
  
  public static final int mute_icon = 2131297551;
  
  public static final int mute_member_list_layout = 2131297552;
  
  public static final int my_family_layout = 2131297553;
  
  public static final int my_family_layout_divider = 2131297554;
  
  public static final int my_family_root = 2131297555;
  
  public static final int my_family_title = 2131297556;
  
  public static final int my_family_view = 2131297557;
  
  public static final int my_surfaceView = 2131297558;
  
  /**
   * Holds 2131297559. The name_ names run to 2131297564, and nan follows at 2131297565 because 'm'
   * (109) is below 'n' (110).
   */
  public static final int name = 2131297559;
  
  public static final int name_arrow = 2131297560;
  
  public static final int name_edit_text = 2131297561;
  
  public static final int name_layout = 2131297562;
  
  public static final int name_random_button = 2131297563;
  
  public static final int name_title = 2131297564;
  
  /**
   * An int identifier holding 2131297565. It has no link to the floating-point NaN value, and like
   * every entry here it equals no other field.
   */
  public static final int nan = 2131297565;
  
  public static final int nav_setting = 2131297566;
  
  public static final int navigation_header_container = 2131297567;
  
  public static final int negative_button = 2131297568;
  
  public static final int nested_scroll_view = 2131297569;
  
  public static final int never = 2131297570;
  
  public static final int new_topic_preview = 2131297571;
  
  public static final int next = 2131297572;
  
  public static final int next_button = 2131297573;
  
  public static final int nickname = 2131297574;
  
  public static final int noScroll = 2131297575;
  
  public static final int no_disturb_layout = 2131297576;
  
  public static final int nonExistent = 2131297577;
  
  /**
   * Holds 2131297578. Every field is a compile-time int constant, so fields like this one can
   * serve as case labels in a switch on an int. No two fields share a value, so any set of them
   * gives distinct labels without a duplicate-label compile error.
   */
  public static final int none = 2131297578;
  
  public static final int normal = 2131297579;
  
  public static final int notification_background = 2131297580;
  
  public static final int notification_battery_arrow = 2131297581;
  
  public static final int notification_battery_layout = 2131297582;
  
  public static final int notification_battery_switch_title = 2131297583;
  
  public static final int notification_battery_tip = 2131297584;
  
  public static final int notification_customize_arrow = 2131297585;
  
  public static final int notification_customize_layout = 2131297586;
  
  public static final int notification_customize_title = 2131297587;
  
  public static final int notification_disable_tip = 2131297588;
  
  public static final int notification_layout = 2131297589;
  
  public static final int notification_main_column = 2131297590;
  
  public static final int notification_main_column_container = 2131297591;
  
  public static final int notification_service_guide_title = 2131297592;
  
  public static final int notification_settings_arrow = 2131297593;
  
  public static final int notification_settings_layout = 2131297594;
  
  public static final int notification_settings_title = 2131297595;
  
  public static final int notification_title = 2131297596;
  
  public static final int nowrap = 2131297597;
  
  public static final int num = 2131297598;
  
  public static final int nums = 2131297599;
  
  public static final int nv = 2131297600;
  
  /**
   * Holds 2131297601. The field on is 2131297604, three above, because two other names sort
   * between them. So the pair does not behave like 0 and 1 or like a boolean.
   */
  public static final int off = 2131297601;
  
  public static final int official_icon = 2131297602;
  
  public static final int ok = 2131297603;
  
  public static final int on = 2131297604;
  
  public static final int onAttachStateChangeListener = 2131297605;
  
  public static final int onDateChanged = 2131297606;
  
  public static final int on_tv_message = 2131297607;
  
  public static final int online_status = 2131297608;
  
  public static final int online_usrs_recycler_view = 2131297609;
  
  public static final int ontv_agree = 2131297610;
  
  public static final int ontv_disagree = 2131297611;
  
  public static final int ontv_radio_group = 2131297612;
  
  public static final int open = 2131297613;
  
  public static final int open_button = 2131297614;
  
  public static final int open_double = 2131297615;
  
  public static final int open_vip_btn = 2131297616;
  
  public static final int order_background = 2131297617;
  
  public static final int origin_price_text_view = 2131297618;
  
  public static final int original_button = 2131297619;
  
  public static final int outline = 2131297620;
  
  public static final int outward = 2131297621;
  
  public static final int overlay = 2131297622;
  
  public static final int owner_name = 2131297623;
  
  public static final int packed = 2131297624;
  
  public static final int pager = 2131297625;
  
  public static final int panel = 2131297626;
  
  public static final int panel1 = 2131297627;
  
  public static final int panel2 = 2131297628;
  
  public static final int parallax = 2131297629;
  
  public static final int parent = 2131297630;
  
  public static final int parentPanel = 2131297631;
  
  public static final int parentRelative = 2131297632;
  
  public static final int parent_matrix = 2131297633;
  
  public static final int password_toggle = 2131297634;
  
  public static final int path = 2131297635;
  
  public static final int pathRelative = 2131297636;
  
  public static final int pay = 2131297637;
  
  public static final int pay_way_layout = 2131297638;
  
  public static final int pay_way_title = 2131297639;
  
  public static final int payload_info = 2131297640;
  
  public static final int payload_info_action = 2131297641;
  
  public static final int payload_info_edit_text = 2131297642;
  
  public static final int peekHeight = 2131297643;
  
  public static final int percent = 2131297644;
  
  public static final int permission_button = 2131297645;
  
  public static final int permission_desc = 2131297646;
  
  public static final int permission_layout = 2131297647;
  
  public static final int permission_title = 2131297648;
  
  public static final int phoneHead = 2131297649;
  
  public static final int phone_num = 2131297650;
  
  public static final int phone_num_edit_text = 2131297651;
  
  public static final int photo_view_layout = 2131297652;
  
  public static final int pick_photo_text = 2131297653;
  
  public static final int picker = 2131297654;
  
  public static final int picker_area_view = 2131297655;
  
  public static final int picker_view = 2131297656;
  
  public static final int picture = 2131297657;
  
  public static final int pin = 2131297658;
  
  public static final int placeholder = 2131297659;
  
  public static final int placeholder_1 = 2131297660;
  
  public static final int play_content_drawee_view = 2131297661;
  
  public static final int point_rule = 2131297662;
  
  public static final int pool = 2131297663;
  
  public static final int position = 2131297664;
  
  public static final int position_desc = 2131297665;
  
  public static final int position_title = 2131297666;
  
  public static final int postLayout = 2131297667;
  
  public static final int premarital_arrow = 2131297668;
  
  public static final int premarital_living = 2131297669;
  
  public static final int premarital_living_layout = 2131297670;
  
  public static final int premarital_living_title = 2131297671;
  
  public static final int prestige_board_icon = 2131297672;
  
  public static final int prestige_board_layout = 2131297673;
  
  public static final int prestige_board_title = 2131297674;
  
  public static final int prestige_desc = 2131297675;
  
  public static final int prestige_distribution_desc = 2131297676;
  
  public static final int prestige_num_icon = 2131297677;
  
  public static final int prestige_num_layout = 2131297678;
  
  public static final int prestige_num_title = 2131297679;
  
  public static final int prestige_root = 2131297680;
  
  public static final int preview_layout = 2131297681;
  
  /**
   * Holds 2131297682. price_des (2131297683) comes before price_desc (2131297684) because it is a
   * prefix of it. price_text_view follows at 2131297685.
   */
  public static final int price = 2131297682;
  
  public static final int price_des = 2131297683;
  
  public static final int price_desc = 2131297684;
  
  public static final int price_text_view = 2131297685;
  
  public static final int primary_button = 2131297686;
  
  public static final int privacy_charm_and_generosity_layout = 2131297687;
  
  public static final int privacy_guard_layout = 2131297688;
  
  public static final int privacy_guard_switch = 2131297689;
  
  public static final int privacy_guard_title = 2131297690;
  
  public static final int privacy_layout = 2131297691;
  
  public static final int privacy_protocol = 2131297692;
  
  public static final int privacy_protocol_layout = 2131297693;
  
  public static final int privacy_protocol_title = 2131297694;
  
  public static final int privacy_text = 2131297695;
  
  public static final int privacy_title = 2131297696;
  
  public static final int privilege_desc = 2131297697;
  
  public static final int privilege_icon = 2131297698;
  
  public static final int privilege_layout = 2131297699;
  
  public static final int privilege_overview = 2131297700;
  
  public static final int privilege_recyclerview = 2131297701;
  
  public static final int privilege_title = 2131297702;
  
  public static final int prize_layout = 2131297703;
  
  public static final int prize_switch = 2131297704;
  
  public static final int prize_title = 2131297705;
  
  public static final int product_desc = 2131297706;
  
  public static final int product_recyclerview = 2131297707;
  
  public static final int product_tag = 2131297708;
  
  public static final int product_title = 2131297709;
  
  public static final int profession = 2131297710;
  
  public static final int profession_arrow = 2131297711;
  
  public static final int profession_layout = 2131297712;
  
  public static final int profession_name = 2131297713;
  
  public static final int profession_recyclerview = 2131297714;
  
  public static final int profession_title = 2131297715;
  
  public static final int profile_button = 2131297716;
  
  public static final int profit = 2131297717;
  
  public static final int profit_addition_group = 2131297718;
  
  public static final int profit_layout = 2131297719;
  
  public static final int profit_suffix = 2131297720;
  
  public static final int progress = 2131297721;
  
  public static final int progress_bar = 2131297722;
  
  public static final int progress_circular = 2131297723;
  
  public static final int progress_horizontal = 2131297724;
  
  public static final int promoting_image = 2131297725;
  
  public static final int promoting_image_layout = 2131297726;
  
  public static final int province = 2131297727;
  
  public static final int publish_button = 2131297728;
  
  public static final int qaList = 2131297729;
  
  public static final int qmui_arch_reused_layout = 2131297730;
  
  public static final int qmui_arch_swipe_layout_in_back = 2131297731;
  
  public static final int qmui_arch_swipe_offset_helper = 2131297732;
  
  public static final int qmui_bottom_sheet_cancel = 2131297733;
  
  public static final int qmui_bottom_sheet_title = 2131297734;
  
  public static final int qmui_click_debounce_action = 2131297735;
  
  public static final int qmui_click_timestamp = 2131297736;
  
  public static final int qmui_dialog_content_id = 2131297737;
  
  public static final int qmui_dialog_edit_input = 2131297738;
  
  public static final int qmui_dialog_edit_right_icon = 2131297739;
  
  public static final int qmui_dialog_operator_layout_id = 2131297740;
  
  public static final int qmui_dialog_title_id = 2131297741;
  
  public static final int qmui_do_not_intercept_keyboard_inset = 2131297742;
  
  public static final int qmui_popup_close_btn_id = 2131297743;
  
  public static final int qmui_skin_adapter = 2131297744;
  
  public static final int qmui_skin_apply_listener = 2131297745;
  
  public static final int qmui_skin_current = 2131297746;
  
  public static final int qmui_skin_default_attr_provider = 2131297747;
  
  public static final int qmui_skin_skip_for_maker = 2131297748;
  
  public static final int qmui_skin_value = 2131297749;
  
  public static final int qmui_tab_segment_item_id = 2131297750;
  
  public static final int qmui_topbar_item_left_back = 2131297751;
  
  public static final int qmui_view_can_not_cache_tag = 2131297752;
  
  public static final int qmui_view_offset_helper = 2131297753;
  
  public static final int qmui_window_inset_keyboard_area_consumer = 2131297754;
  
  public static final int qvga = 2131297755;
  
  public static final int radio = 2131297756;
  
  public static final int rank = 2131297757;
  
  public static final int rank_desc = 2131297758;
  
  public static final int rank_view_pager = 2131297759;
  
  public static final int ranking = 2131297760;
  
  /**
   * Holds 2131297761. rate_attention_1 is followed by its own extension, rate_attention_1_point,
   * and rate_attention_2 comes after at 2131297764, since '1' is below '2'.
   */
  public static final int rate = 2131297761;
  
  public static final int rate_attention_1 = 2131297762;
  
  public static final int rate_attention_1_point = 2131297763;
  
  public static final int rate_attention_2 = 2131297764;
  
  public static final int rate_attention_2_point = 2131297765;
  
  public static final int rate_attention_title = 2131297766;
  
  public static final int rate_desc = 2131297767;
  
  public static final int rate_title = 2131297768;
  
  public static final int rating_bar = 2131297769;
  
  public static final int ratio = 2131297770;
  
  public static final int real_name = 2131297771;
  
  public static final int real_name_edit_text = 2131297772;
  
  public static final int reason = 2131297773;
  
  public static final int reason_title = 2131297774;
  
  public static final int receive_rate_layout = 2131297775;
  
  public static final int receivedGoldCoins = 2131297776;
  
  public static final int receiver_avatars_layout = 2131297777;
  
  public static final int recommendFragment = 2131297778;
  
  public static final int record = 2131297779;
  
  public static final int rectangles = 2131297780;
  
  /**
   * recycler_view is 2131297781, recycler_view_tags is 2131297782 and recyclerview is 2131297783.
   * A name comes before its own extension, and "recycler_" comes before "recyclerv" because '_'
   * (95) is below 'v' (118).
   */
  public static final int recycler_view = 2131297781;
  
  public static final int recycler_view_tags = 2131297782;
  
  public static final int recyclerview = 2131297783;
  
  public static final int red_packet = 2131297784;
  
  public static final int red_packet_layout = 2131297785;
  
  public static final int refund_button = 2131297786;
  
  public static final int reget_button = 2131297787;
  
  public static final int reject = 2131297788;
  
  public static final int remind_join_family_for_free_chat = 2131297789;
  
  public static final int remote_config = 2131297790;
  
  public static final int remote_video_container = 2131297791;
  
  public static final int remote_video_off_tip = 2131297792;
  
  public static final int renew_button = 2131297793;
  
  public static final int replace_button = 2131297794;
  
  public static final int reportEdit = 2131297795;
  
  public static final int reportImageRecyclerview = 2131297796;
  
  /**
   * Holds 2131297797. Each report_ name that has a _point twin sits directly before it, so the
   * twin is exactly one more. For example, report_income is 2131297809 and report_income_point is
   * 2131297810.
   */
  public static final int report_accept_duration = 2131297797;
  
  public static final int report_accept_duration_point = 2131297798;
  
  public static final int report_accept_people_count = 2131297799;
  
  public static final int report_accept_people_count_point = 2131297800;
  
  public static final int report_accept_time = 2131297801;
  
  public static final int report_accept_time_point = 2131297802;
  
  public static final int report_button = 2131297803;
  
  public static final int report_content = 2131297804;
  
  public static final int report_evaluate_rate = 2131297805;
  
  public static final int report_evaluate_rate_point = 2131297806;
  
  public static final int report_hint = 2131297807;
  
  public static final int report_immediately = 2131297808;
  
  public static final int report_income = 2131297809;
  
  public static final int report_income_point = 2131297810;
  
  public static final int report_layout = 2131297811;
  
  public static final int report_receive_rate = 2131297812;
  
  public static final int report_receive_rate_point = 2131297813;
  
  public static final int report_receive_time = 2131297814;
  
  public static final int report_receive_time_point = 2131297815;
  
  public static final int requestHelp = 2131297816;
  
  public static final int resend = 2131297817;
  
  public static final int restart = 2131297818;
  
  public static final int reverse = 2131297819;
  
  public static final int reverseSawtooth = 2131297820;
  
  public static final int reward_desc = 2131297821;
  
  public static final int reward_icon = 2131297822;
  
  public static final int reward_layout = 2131297823;
  
  public static final int reward_list = 2131297824;
  
  public static final int reward_title = 2131297825;
  
  public static final int right = 2131297826;
  
  /**
   * Follows the same pattern as the left pair: rightToLeft is 2131297827 and right_to_left is
   * 2131297834. They are seven apart because six right_ names sort between them.
   */
  public static final int rightToLeft = 2131297827;
  
  public static final int right_actions = 2131297828;
  
  public static final int right_avatar = 2131297829;
  
  public static final int right_barrier = 2131297830;
  
  public static final int right_icon = 2131297831;
  
  public static final int right_line = 2131297832;
  
  public static final int right_side = 2131297833;
  
  public static final int right_to_left = 2131297834;
  
  public static final int ripple = 2131297835;
  
  public static final int ripple_lottie_female = 2131297836;
  
  public static final int ripple_lottie_male = 2131297837;
  
  public static final int risk = 2131297838;
  
  public static final int rlRoot = 2131297839;
  
  public static final int role = 2131297840;
  
  public static final int room_bg_view = 2131297841;
  
  public static final int room_desc = 2131297842;
  
  public static final int room_layout = 2131297843;
  
  public static final int room_name = 2131297844;
  
  public static final int room_owner_name = 2131297845;
  
  public static final int room_tag_icon = 2131297846;
  
  public static final int room_tag_icon_text = 2131297847;
  
  public static final int root = 2131297848;
  
  public static final int root_layout = 2131297849;
  
  public static final int root_view = 2131297850;
  
  public static final int rotate_scroll_wheel = 2131297851;
  
  public static final int rounded = 2131297852;
  
  public static final int row = 2131297853;
  
  public static final int row_index_key = 2131297854;
  
  public static final int row_reverse = 2131297855;
  
  public static final int rp_dialog_close_btn = 2131297856;
  
  public static final int rp_dialog_content = 2131297857;
  
  public static final int rp_dialog_content_text = 2131297858;
  
  public static final int rp_dialog_negative_btn = 2131297859;
  
  public static final int rp_dialog_positive_btn = 2131297860;
  
  public static final int rp_dialog_subtitle_text = 2131297861;
  
  public static final int rp_dialog_title_text = 2131297862;
  
  public static final int rp_preview_layout = 2131297863;
  
  public static final int rp_take_photo_layout = 2131297864;
  
  /**
   * Holds 2131297865. rule1 and rule2 come next, then the rule_ names through rule_title
   * (2131297871). rules is last at 2131297872 because 's' (115) is above '_' (95).
   */
  public static final int rule = 2131297865;
  
  public static final int rule1 = 2131297866;
  
  public static final int rule2 = 2131297867;
  
  public static final int rule_button = 2131297868;
  
  public static final int rule_desc = 2131297869;
  
  public static final int rule_layout = 2131297870;
  
  public static final int rule_title = 2131297871;
  
  public static final int rules = 2131297872;
  
  public static final int rvMoney = 2131297873;
  
  public static final int rv_makeup = 2131297874;
  
  public static final int rv_sticker_effect = 2131297875;
  
  public static final int save = 2131297876;
  
  public static final int save_non_transition_alpha = 2131297877;
  
  public static final int save_overlay_view = 2131297878;
  
  public static final int sawtooth = 2131297879;
  
  public static final int scale = 2131297880;
  
  public static final int scale_scroll_wheel = 2131297881;
  
  public static final int screen = 2131297882;
  
  public static final int scroll = 2131297883;
  
  public static final int scrollIndicatorDown = 2131297884;
  
  public static final int scrollIndicatorUp = 2131297885;
  
  /**
   * Comes before scroll_view (2131297887) because 'V' (86) is below '_' (95). The next name,
   * scrollable, is 2131297888 because '_' is below 'a' (97).
   */
  public static final int scrollView = 2131297886;
  
  public static final int scroll_view = 2131297887;
  
  public static final int scrollable = 2131297888;
  
  public static final int search_badge = 2131297889;
  
  public static final int search_bar = 2131297890;
  
  public static final int search_button = 2131297891;
  
  public static final int search_close_btn = 2131297892;
  
  public static final int search_edit = 2131297893;
  
  public static final int search_edit_frame = 2131297894;
  
  public static final int search_edit_text = 2131297895;
  
  public static final int search_go_btn = 2131297896;
  
  public static final int search_layout = 2131297897;
  
  public static final int search_mag_icon = 2131297898;
  
  public static final int search_no_result_message = 2131297899;
  
  public static final int search_plate = 2131297900;
  
  public static final int search_result_layout = 2131297901;
  
  public static final int search_src_text = 2131297902;
  
  public static final int search_voice_btn = 2131297903;
  
  public static final int seat_recyclerview = 2131297904;
  
  public static final int seatlist = 2131297905;
  
  public static final int secondary_button = 2131297906;
  
  public static final int seek_bar_beauty_body = 2131297907;
  
  public static final int select_all = 2131297908;
  
  public static final int select_bottom_toolbar = 2131297909;
  
  public static final int select_dialog_listview = 2131297910;
  
  public static final int selected = 2131297911;
  
  public static final int selected_album = 2131297912;
  
  public static final int selection_type = 2131297913;
  
  public static final int self = 2131297914;
  
  public static final int send = 2131297915;
  
  public static final int send_button = 2131297916;
  
  public static final int send_moment = 2131297917;
  
  public static final int set_seat_button = 2131297918;
  
  public static final int setting = 2131297919;
  
  public static final int setting_fragment_layout = 2131297920;
  
  public static final int setting_message = 2131297921;
  
  public static final int setting_title_layout = 2131297922;
  
  public static final int settings = 2131297923;
  
  public static final int settings_request_config_data = 2131297924;
  
  public static final int sex = 2131297925;
  
  /**
   * Holds 2131297926, and sex_and_age follows at 2131297927. Both are separate from ageSex at
   * 2131296390, even though they use the same words.
   */
  public static final int sexAge = 2131297926;
  
  public static final int sex_and_age = 2131297927;
  
  public static final int sex_female = 2131297928;
  
  public static final int sex_layout = 2131297929;
  
  public static final int sex_male = 2131297930;
  
  public static final int sex_man_text = 2131297931;
  
  public static final int sex_radio_group = 2131297932;
  
  public static final int sex_title = 2131297933;
  
  public static final int sex_woman_text = 2131297934;
  
  public static final int shanyan_view_authority_finish = 2131297935;
  
  public static final int shanyan_view_baseweb_webview = 2131297936;
  
  public static final int shanyan_view_bt_one_key_login = 2131297937;
  
  public static final int shanyan_view_identify_tv = 2131297938;
  
  public static final int shanyan_view_loading = 2131297939;
  
  public static final int shanyan_view_loading_parent = 2131297940;
  
  public static final int shanyan_view_log_image = 2131297941;
  
  public static final int shanyan_view_login_boby = 2131297942;
  
  public static final int shanyan_view_login_layout = 2131297943;
  
  public static final int shanyan_view_navigationbar_back = 2131297944;
  
  public static final int shanyan_view_navigationbar_back_root = 2131297945;
  
  public static final int shanyan_view_navigationbar_include = 2131297946;
  
  public static final int shanyan_view_navigationbar_title = 2131297947;
  
  public static final int shanyan_view_onkeylogin_loading = 2131297948;
  
  public static final int shanyan_view_privace_cancel = 2131297949;
  
  public static final int shanyan_view_privacy_checkbox = 2131297950;
  
  public static final int shanyan_view_privacy_checkbox_rootlayout = 2131297951;
  
  public static final int shanyan_view_privacy_ensure = 2131297952;
  
  public static final int shanyan_view_privacy_include = 2131297953;
  
  public static final int shanyan_view_privacy_layout = 2131297954;
  
  public static final int shanyan_view_privacy_text = 2131297955;
  
  public static final int shanyan_view_shanyan_navigationbar_root = 2131297956;
  
  public static final int shanyan_view_shanyan_privacy_rootlayout = 2131297957;
  
  public static final int shanyan_view_slogan = 2131297958;
  
  public static final int shanyan_view_tv_per_code = 2131297959;
  
  public static final int share_kuaishou = 2131297960;
  
  public static final int share_momo = 2131297961;
  
  public static final int share_qq = 2131297962;
  
  public static final int share_tiktok = 2131297963;
  
  public static final int share_wechat_friend = 2131297964;
  
  public static final int share_wechat_timeline = 2131297965;
  
  public static final int shortcut = 2131297966;
  
  public static final int showCustom = 2131297967;
  
  public static final int showHome = 2131297968;
  
  public static final int showTitle = 2131297969;
  
  public static final int show_more = 2131297970;
  
  public static final int show_rules = 2131297971;
  
  public static final int show_tip = 2131297972;
  
  /**
   * Start of the silver run, at 2131297973. silver_male_avatar = 2131297973 + 9 = 2131297982, the
   * same offset 9 that bronze_male_avatar (2131296594) has from bronzeAgeSex.
   */
  public static final int silverAgeSex = 2131297973;
  
  public static final int silver_avatar = 2131297974;
  
  public static final int silver_crown = 2131297975;
  
  public static final int silver_desc = 2131297976;
  
  public static final int silver_female_avatar = 2131297977;
  
  public static final int silver_female_voice_room_anim = 2131297978;
  
  public static final int silver_index = 2131297979;
  
  public static final int silver_layout = 2131297980;
  
  public static final int silver_lover_names = 2131297981;
  
  public static final int silver_male_avatar = 2131297982;
  
  public static final int silver_male_voice_room_anim = 2131297983;
  
  public static final int silver_name = 2131297984;
  
  public static final int silver_user_name = 2131297985;
  
  public static final int silver_voice_room_anim = 2131297986;
  
  public static final int simple = 2131297987;
  
  public static final int simple_drawee_view = 2131297988;
  
  public static final int sin = 2131297989;
  
  public static final int size = 2131297990;
  
  public static final int size_arrow = 2131297991;
  
  public static final int size_layout = 2131297992;
  
  public static final int size_title = 2131297993;
  
  public static final int skipCollapsed = 2131297994;
  
  public static final int sky_light_count_recycler_view = 2131297995;
  
  public static final int slide = 2131297996;
  
  public static final int smallLabel = 2131297997;
  
  public static final int small_close = 2131297998;
  
  public static final int small_hand_icon = 2131297999;
  
  public static final int small_id = 2131298000;
  
  public static final int snackbar_action = 2131298001;
  
  public static final int snackbar_text = 2131298002;
  
  /**
   * Holds 2131298003, and snapMargins follows at 2131298004 because snap is its prefix.
   */
  public static final int snap = 2131298003;
  
  public static final int snapMargins = 2131298004;
  
  public static final int social_share_layout = 2131298005;
  
  public static final int software = 2131298006;
  
  public static final int soliloquy = 2131298007;
  
  public static final int soliloquy_arrow = 2131298008;
  
  public static final int soliloquy_layout = 2131298009;
  
  public static final int soliloquy_title = 2131298010;
  
  public static final int space_around = 2131298011;
  
  public static final int space_between = 2131298012;
  
  public static final int space_evenly = 2131298013;
  
  public static final int spacer = 2131298014;
  
  public static final int speaker = 2131298015;
  
  public static final int speaker_avatar = 2131298016;
  
  public static final int speaker_button = 2131298017;
  
  public static final int speaker_desc = 2131298018;
  
  public static final int speaker_generosity_level = 2131298019;
  
  public static final int speaker_info_layout = 2131298020;
  
  public static final int speaker_name = 2131298021;
  
  public static final int speaker_sex_and_age = 2131298022;
  
  public static final int speaker_time_desc = 2131298023;
  
  public static final int speaker_vip_icon = 2131298024;
  
  public static final int speed = 2131298025;
  
  public static final int spline = 2131298026;
  
  public static final int split_action_bar = 2131298027;
  
  public static final int spread = 2131298028;
  
  public static final int spread_inside = 2131298029;
  
  public static final int square = 2131298030;
  
  public static final int src_atop = 2131298031;
  
  public static final int src_in = 2131298032;
  
  public static final int src_over = 2131298033;
  
  public static final int standard = 2131298034;
  
  /**
   * Holds 2131298035. startHorizontal, startToEnd and startVertical follow by their capitals H, T,
   * V, at 2131298036 to 2131298038.
   */
  public static final int start = 2131298035;
  
  public static final int startHorizontal = 2131298036;
  
  public static final int startToEnd = 2131298037;
  
  public static final int startVertical = 2131298038;
  
  /**
   * Holds 2131298039, with stateLayout2 and stateLayout3 next. state_aspect_ratio comes after at
   * 2131298042 because capitals sort below '_'.
   */
  public static final int stateLayout1 = 2131298039;
  
  public static final int stateLayout2 = 2131298040;
  
  public static final int stateLayout3 = 2131298041;
  
  public static final int state_aspect_ratio = 2131298042;
  
  public static final int state_rotate = 2131298043;
  
  public static final int state_scale = 2131298044;
  
  public static final int staticLayout = 2131298045;
  
  public static final int staticPostLayout = 2131298046;
  
  public static final int static_img = 2131298047;
  
  public static final int status = 2131298048;
  
  public static final int status_bar = 2131298049;
  
  public static final int status_bar_latest_event_content = 2131298050;
  
  public static final int status_image = 2131298051;
  
  public static final int status_layout = 2131298052;
  
  public static final int still = 2131298053;
  
  public static final int stop = 2131298054;
  
  public static final int storage = 2131298055;
  
  public static final int stretch = 2131298056;
  
  public static final int strict = 2131298057;
  
  public static final int strokeRipple = 2131298058;
  
  public static final int sub_profession_name = 2131298059;
  
  public static final int sub_profession_recyclerview = 2131298060;
  
  public static final int subject = 2131298061;
  
  public static final int subject_prefix = 2131298062;
  
  public static final int submenuarrow = 2131298063;
  
  /**
   * Holds 2131298064. submit_button, a different spelling, is 2131298066, and submit_area sits
   * between them at 2131298065.
   */
  public static final int submitButton = 2131298064;
  
  public static final int submit_area = 2131298065;
  
  public static final int submit_button = 2131298066;
  
  public static final int subscribe = 2131298067;
  
  public static final int subscribe_button = 2131298068;
  
  public static final int subtitle = 2131298069;
  
  public static final int surface_container = 2131298070;
  
  public static final int surface_view = 2131298071;
  
  public static final int surface_view_container = 2131298072;
  
  public static final int svga_animation_riding = 2131298073;
  
  public static final int svga_animation_view = 2131298074;
  
  public static final int svga_imageview = 2131298075;
  
  public static final int swipe_refresh = 2131298076;
  
  public static final int swipe_refresh_layout = 2131298077;
  
  public static final int switch_layout = 2131298078;
  
  public static final int switcher = 2131298079;
  
  public static final int symbols = 2131298080;
  
  public static final int tabMode = 2131298081;
  
  public static final int tab_indicator = 2131298082;
  
  public static final int tab_layout = 2131298083;
  
  /**
   * Holds 2131298084, and the 13 tag_ names after it take 2131298085 to 2131298097. tail follows
   * at 2131298098 because, at the third character, 'g' (103) is below 'i' (105).
   */
  public static final int tag = 2131298084;
  
  public static final int tag_accessibility_actions = 2131298085;
  
  public static final int tag_accessibility_clickable_spans = 2131298086;
  
  public static final int tag_accessibility_heading = 2131298087;
  
  public static final int tag_accessibility_pane_title = 2131298088;
  
  public static final int tag_ignore = 2131298089;
  
  public static final int tag_name = 2131298090;
  
  public static final int tag_placeholder = 2131298091;
  
  public static final int tag_screen_reader_focusable = 2131298092;
  
  public static final int tag_transition_group = 2131298093;
  
  public static final int tag_unhandled_key_event_manager = 2131298094;
  
  public static final int tag_unhandled_key_listeners = 2131298095;
  
  public static final int tag_view = 2131298096;
  
  public static final int tag_view_name = 2131298097;
  
  public static final int tail = 2131298098;
  
  public static final int takeCare = 2131298099;
  
  public static final int take_modle_parent = 2131298100;
  
  public static final int take_photo = 2131298101;
  
  public static final int take_photo_background_img = 2131298102;
  
  public static final int tap = 2131298103;
  
  public static final int tapWithMarker = 2131298104;
  
  public static final int task_layout = 2131298105;
  
  public static final int tease = 2131298106;
  
  public static final int test_checkbox_android_button_tint = 2131298107;
  
  public static final int test_checkbox_app_button_tint = 2131298108;
  
  public static final int test_radiobutton_android_button_tint = 2131298109;
  
  public static final int test_radiobutton_app_button_tint = 2131298110;
  
  /**
   * text is 2131298111 and text2 is 2131298112. The camel-case names from textCountDesc
   * (2131298113) to textWatcher (2131298119) come next, then the text_ names from 2131298120. That
   * is digit, then capitals, then underscore, in rising code order.
   */
  public static final int text = 2131298111;
  
  public static final int text2 = 2131298112;
  
  public static final int textCountDesc = 2131298113;
  
  public static final int textEnd = 2131298114;
  
  public static final int textSpacerNoButtons = 2131298115;
  
  public static final int textSpacerNoTitle = 2131298116;
  
  public static final int textStart = 2131298117;
  
  public static final int textTop = 2131298118;
  
  public static final int textWatcher = 2131298119;
  
  public static final int text_accost = 2131298120;
  
  public static final int text_container = 2131298121;
  
  public static final int text_input_end_icon = 2131298122;
  
  public static final int text_input_error_icon = 2131298123;
  
  public static final int text_input_start_icon = 2131298124;
  
  public static final int text_times = 2131298125;
  
  public static final int text_tip = 2131298126;
  
  public static final int text_view = 2131298127;
  
  public static final int text_view_crop = 2131298128;
  
  public static final int text_view_rotate = 2131298129;
  
  public static final int text_view_scale = 2131298130;
  
  public static final int textinput_counter = 2131298131;
  
  public static final int textinput_error = 2131298132;
  
  public static final int textinput_helper_text = 2131298133;
  
  public static final int textinput_placeholder = 2131298134;
  
  public static final int textinput_prefix_text = 2131298135;
  
  public static final int textinput_suffix_text = 2131298136;
  
  public static final int texture_view = 2131298137;
  
  public static final int thumb = 2131298138;
  
  public static final int thumbImage = 2131298139;
  
  /**
   * Holds 2131298140. time2 follows at 2131298141 and time_desc at 2131298142, because digits sort
   * below '_'.
   */
  public static final int time = 2131298140;
  
  public static final int time2 = 2131298141;
  
  public static final int time_desc = 2131298142;
  
  public static final int tip = 2131298143;
  
  public static final int tip_desc = 2131298144;
  
  public static final int tips_bg = 2131298145;
  
  public static final int tips_layout = 2131298146;
  
  public static final int tips_text = 2131298147;
  
  /**
   * title is 2131298148, then title1, title2 and titleDividerNoCustom at 2131298149 to 2131298151.
   * The title_ names begin at 2131298152, following the order '1' (49) < 'D' (68) < '_' (95).
   */
  public static final int title = 2131298148;
  
  public static final int title1 = 2131298149;
  
  public static final int title2 = 2131298150;
  
  public static final int titleDividerNoCustom = 2131298151;
  
  public static final int title_ali = 2131298152;
  
  public static final int title_bank = 2131298153;
  
  public static final int title_container = 2131298154;
  
  public static final int title_divider = 2131298155;
  
  public static final int title_edit_text = 2131298156;
  
  public static final int title_layout = 2131298157;
  
  public static final int title_template = 2131298158;
  
  public static final int title_wechat = 2131298159;
  
  public static final int toast = 2131298160;
  
  public static final int toast_button = 2131298161;
  
  public static final int today_calling_time = 2131298162;
  
  public static final int today_earning = 2131298163;
  
  public static final int today_income_layout = 2131298164;
  
  public static final int today_rewards = 2131298165;
  
  public static final int toggle = 2131298166;
  
  public static final int toolbar = 2131298167;
  
  public static final int toolbar_announcement = 2131298168;
  
  public static final int toolbar_back = 2131298169;
  
  public static final int toolbar_edit = 2131298170;
  
  public static final int toolbar_left_avatar = 2131298171;
  
  public static final int toolbar_more = 2131298172;
  
  public static final int toolbar_right_avatar = 2131298173;
  
  public static final int toolbar_tab_layout = 2131298174;
  
  public static final int toolbar_title = 2131298175;
  
  /**
   * Holds 2131298176, while TOP_END and TOP_START hold 2131296274 and 2131296275. topBar
   * (2131298177) and top_bar (2131298180) are also distinct, with topBg and topPanel between them.
   */
  public static final int top = 2131298176;
  
  public static final int topBar = 2131298177;
  
  public static final int topBg = 2131298178;
  
  public static final int topPanel = 2131298179;
  
  public static final int top_bar = 2131298180;
  
  public static final int top_left_badge_icon = 2131298181;
  
  public static final int top_to_bottom = 2131298182;
  
  public static final int top_toolbar = 2131298183;
  
  public static final int topbar_line = 2131298184;
  
  public static final int topic_barrier = 2131298185;
  
  public static final int topic_clean_button = 2131298186;
  
  public static final int topic_desc = 2131298187;
  
  public static final int topic_image = 2131298188;
  
  public static final int topic_name = 2131298189;
  
  public static final int topic_recycler_view = 2131298190;
  
  public static final int topic_tip = 2131298191;
  
  public static final int topic_title = 2131298192;
  
  public static final int torch = 2131298193;
  
  public static final int total = 2131298194;
  
  public static final int totalTime = 2131298195;
  
  public static final int total_desc = 2131298196;
  
  public static final int touch_auto_view = 2131298197;
  
  public static final int touch_outside = 2131298198;
  
  public static final int transitionToEnd = 2131298199;
  
  public static final int transitionToStart = 2131298200;
  
  public static final int transition_current_scene = 2131298201;
  
  public static final int transition_layout_save = 2131298202;
  
  public static final int transition_position = 2131298203;
  
  public static final int transition_scene_layoutid_cache = 2131298204;
  
  public static final int transition_transform = 2131298205;
  
  public static final int triangle = 2131298206;
  
  /**
   * First of 41 camel-case tv names, at 2131298207. They run to 2131298247, and the tv_ names
   * begin at 2131298248.
   */
  public static final int tvAmount = 2131298207;
  
  public static final int tvAmountState = 2131298208;
  
  public static final int tvCanWithdraw = 2131298209;
  
  public static final int tvCanWithdrawNum = 2131298210;
  
  public static final int tvChestCoin = 2131298211;
  
  public static final int tvChestTitle = 2131298212;
  
  public static final int tvCoinMsg = 2131298213;
  
  public static final int tvCoinNum = 2131298214;
  
  public static final int tvCoinTitle = 2131298215;
  
  public static final int tvContent = 2131298216;
  
  public static final int tvCopyCode = 2131298217;
  
  public static final int tvDesc = 2131298218;
  
  public static final int tvEmptyImage = 2131298219;
  
  public static final int tvEmptyMoment = 2131298220;
  
  public static final int tvEmptyTitle = 2131298221;
  
  public static final int tvFamilyName = 2131298222;
  
  public static final int tvFansNum = 2131298223;
  
  public static final int tvFollowNum = 2131298224;
  
  public static final int tvFriendNum = 2131298225;
  
  public static final int tvGirlConvert = 2131298226;
  
  public static final int tvGold = 2131298227;
  
  public static final int tvGrilFurl = 2131298228;
  
  public static final int tvHint = 2131298229;
  
  public static final int tvHintTitle = 2131298230;
  
  public static final int tvHowGetMoney = 2131298231;
  
  public static final int tvManFurl = 2131298232;
  
  public static final int tvName = 2131298233;
  
  public static final int tvNewFansNum = 2131298234;
  
  public static final int tvNewFollowNum = 2131298235;
  
  public static final int tvNewFriendNum = 2131298236;
  
  public static final int tvOneTask = 2131298237;
  
  public static final int tvRewardTime = 2131298238;
  
  public static final int tvRule = 2131298239;
  
  public static final int tvThreeTask = 2131298240;
  
  public static final int tvTitle = 2131298241;
  
  public static final int tvTwoTask = 2131298242;
  
  public static final int tvUserName = 2131298243;
  
  public static final int tvVisitorNum = 2131298244;
  
  public static final int tvWaitWithdraw = 2131298245;
  
  public static final int tvWithdraw = 2131298246;
  
  public static final int tvWithdrawTitle = 2131298247;
  
  public static final int tv_backpack_hint = 2131298248;
  
  public static final int tv_cancel = 2131298249;
  
  public static final int tv_card_tips = 2131298250;
  
  public static final int tv_close_examples = 2131298251;
  
  public static final int tv_confirm = 2131298252;
  
  public static final int tv_content = 2131298253;
  
  public static final int tv_current = 2131298254;
  
  public static final int tv_duration = 2131298255;
  
  public static final int tv_hint = 2131298256;
  
  public static final int tv_left_back = 2131298257;
  
  public static final int tv_prompt = 2131298258;
  
  public static final int tv_recover_body = 2131298259;
  
  public static final int tv_recover_face_shape = 2131298260;
  
  public static final int tv_recover_face_skin = 2131298261;
  
  public static final int tv_right = 2131298262;
  
  public static final int tv_right_parent = 2131298263;
  
  public static final int tv_right_search_parent = 2131298264;
  
  public static final int tv_send_gift_num = 2131298265;
  
  public static final int tv_switch_gesture = 2131298266;
  
  public static final int tv_take_photo_hint = 2131298267;
  
  public static final int tv_title = 2131298268;
  
  public static final int tv_toast_text = 2131298269;
  
  public static final int type_circle = 2131298270;
  
  public static final int type_rect = 2131298271;
  
  public static final int ucrop = 2131298272;
  
  public static final int ucrop_frame = 2131298273;
  
  public static final int ucrop_photobox = 2131298274;
  
  public static final int uid = 2131298275;
  
  /**
   * Holds 2131298276, 1539 places after checked (2131296737). Opposite names give no fixed
   * difference between their values.
   */
  public static final int unchecked = 2131298276;
  
  public static final int unclaimedGoldCoins = 2131298277;
  
  public static final int underLine = 2131298278;
  
  public static final int uniform = 2131298279;
  
  public static final int unlabeled = 2131298280;
  
  public static final int unlock_time_desc = 2131298281;
  
  public static final int unmute_button = 2131298282;
  
  public static final int unread_count = 2131298283;
  
  public static final int unread_placeholder = 2131298284;
  
  public static final int up = 2131298285;
  
  public static final int upgrade_button = 2131298286;
  
  public static final int upgrade_intimacy = 2131298287;
  
  public static final int upgrade_tip = 2131298288;
  
  public static final int useLogo = 2131298289;
  
  public static final int userOnlineStatus = 2131298290;
  
  public static final int user_agreement_protocol_prefix = 2131298291;
  
  public static final int user_avatar = 2131298292;
  
  public static final int user_background = 2131298293;
  
  public static final int user_desc = 2131298294;
  
  public static final int user_family_extra_info_layout = 2131298295;
  
  public static final int user_family_generosity_level = 2131298296;
  
  public static final int user_family_role = 2131298297;
  
  public static final int user_info_group = 2131298298;
  
  public static final int user_info_layout = 2131298299;
  
  public static final int user_layout = 2131298300;
  
  public static final int user_moment_title = 2131298301;
  
  public static final int user_name = 2131298302;
  
  public static final int user_nickname = 2131298303;
  
  public static final int user_protocol = 2131298304;
  
  public static final int user_protocol_layout = 2131298305;
  
  public static final int user_protocol_title = 2131298306;
  
  public static final int user_sex_age = 2131298307;
  
  public static final int user_tag_recyclerview = 2131298308;
  
  public static final int user_text = 2131298309;
  
  public static final int user_vip_icon = 2131298310;
  
  public static final int utime = 2131298311;
  
  public static final int verified = 2131298312;
  
  public static final int verify = 2131298313;
  
  public static final int verifySuffixTextView = 2131298314;
  
  public static final int verify_all_text = 2131298315;
  
  public static final int verify_icon = 2131298316;
  
  public static final int verify_layout = 2131298317;
  
  public static final int verify_status = 2131298318;
  
  public static final int verify_tip = 2131298319;
  
  public static final int verify_title = 2131298320;
  
  public static final int verify_verified_text = 2131298321;
  
  public static final int version_name = 2131298322;
  
  /**
   * Holds 2131298323. It sorts after verify_verified_text and version_name because 'i' (105) and
   * 'r' (114) compare that way at the fourth character.
   */
  public static final int vertical = 2131298323;
  
  public static final int video = 2131298324;
  
  public static final int video_accost = 2131298325;
  
  public static final int video_call = 2131298326;
  
  public static final int video_call_price = 2131298327;
  
  public static final int video_call_price_title = 2131298328;
  
  public static final int video_call_status = 2131298329;
  
  public static final int video_call_switch = 2131298330;
  
  public static final int video_call_switch_layout = 2131298331;
  
  public static final int video_call_tip = 2131298332;
  
  public static final int video_call_tip_close = 2131298333;
  
  public static final int video_call_tip_group = 2131298334;
  
  public static final int video_call_title = 2131298335;
  
  public static final int video_container = 2131298336;
  
  public static final int video_duration = 2131298337;
  
  public static final int video_mate = 2131298338;
  
  public static final int video_play_button = 2131298339;
  
  public static final int video_preview = 2131298340;
  
  public static final int video_status = 2131298341;
  
  public static final int video_times = 2131298342;
  
  public static final int view = 2131298343;
  
  public static final int viewFlipper = 2131298344;
  
  public static final int viewGuideTarget = 2131298345;
  
  public static final int viewMoneyBg = 2131298346;
  
  public static final int view_finder = 2131298347;
  
  public static final int view_offset_helper = 2131298348;
  
  public static final int view_overlay = 2131298349;
  
  /**
   * view_pager is 2131298350 and viewpager is 2131298353, with view_pager_indicator and
   * view_tree_lifecycle_owner between them. viewFlipper comes earlier at 2131298344 because 'F'
   * (70) is below '_'.
   */
  public static final int view_pager = 2131298350;
  
  public static final int view_pager_indicator = 2131298351;
  
  public static final int view_tree_lifecycle_owner = 2131298352;
  
  public static final int viewpager = 2131298353;
  
  public static final int views_load_more_footer_view_progress_bar = 2131298354;
  
  public static final int vip = 2131298355;
  
  public static final int vip_icon = 2131298356;
  
  public static final int vip_name = 2131298357;
  
  /**
   * Holds 2131298358. Like gone and invisible, it is only a position in the list, with no
   * connection to the other two.
   */
  public static final int visible = 2131298358;
  
  public static final int visible_removing_fragment_view_tag = 2131298359;
  
  public static final int visited_recyclerview = 2131298360;
  
  public static final int visited_swipe_refresh_layout = 2131298361;
  
  public static final int visitor_avatar = 2131298362;
  
  public static final int visitor_count = 2131298363;
  
  public static final int visitor_layout = 2131298364;
  
  public static final int visitor_name = 2131298365;
  
  public static final int visitor_permission_layout = 2131298366;
  
  public static final int visitor_recyclerview = 2131298367;
  
  public static final int visitor_swipe_refresh_layout = 2131298368;
  
  public static final int visitor_time = 2131298369;
  
  public static final int visitor_vip_icon = 2131298370;
  
  /**
   * Holds 2131298371. The 57 voice_ names after it run to 2131298428. volume_progressbar follows
   * at 2131298429 because 'l' (108) is above 'i' (105).
   */
  public static final int voice = 2131298371;
  
  public static final int voice_answer = 2131298372;
  
  public static final int voice_answer_layout = 2131298373;
  
  public static final int voice_answer_title = 2131298374;
  
  public static final int voice_call = 2131298375;
  
  /**
   * Holds 2131298376. All voice_call_ names come before the voice_calling_ names, so
   * voice_call_title (2131298386) sits directly below voice_calling_gift (2131298387), since '_'
   * (95) is below 'i' (105).
   */
  public static final int voice_call_evaluate_reason = 2131298376;
  
  public static final int voice_call_gift = 2131298377;
  
  public static final int voice_call_hangup = 2131298378;
  
  public static final int voice_call_layout = 2131298379;
  
  public static final int voice_call_price = 2131298380;
  
  public static final int voice_call_price_title = 2131298381;
  
  public static final int voice_call_switch = 2131298382;
  
  public static final int voice_call_switch_camera = 2131298383;
  
  public static final int voice_call_switch_speaker = 2131298384;
  
  public static final int voice_call_timer = 2131298385;
  
  public static final int voice_call_title = 2131298386;
  
  public static final int voice_calling_gift = 2131298387;
  
  public static final int voice_calling_hangup = 2131298388;
  
  public static final int voice_calling_layout = 2131298389;
  
  public static final int voice_calling_switch_camera = 2131298390;
  
  public static final int voice_calling_switch_speaker = 2131298391;
  
  public static final int voice_calling_time = 2131298392;
  
  public static final int voice_cancel = 2131298393;
  
  public static final int voice_cancel_layout = 2131298394;
  
  public static final int voice_cancel_title = 2131298395;
  
  public static final int voice_fullscreen_exit = 2131298396;
  
  public static final int voice_hands_free = 2131298397;
  
  public static final int voice_hands_free_layout = 2131298398;
  
  public static final int voice_hands_free_title = 2131298399;
  
  public static final int voice_layout = 2131298400;
  
  public static final int voice_match_float_window_drawee_view = 2131298401;
  
  public static final int voice_match_float_window_status = 2131298402;
  
  public static final int voice_match_report = 2131298403;
  
  public static final int voice_match_waiting_float_window_image = 2131298404;
  
  public static final int voice_match_waiting_float_window_status = 2131298405;
  
  public static final int voice_match_warning = 2131298406;
  
  public static final int voice_mate = 2131298407;
  
  public static final int voice_mute = 2131298408;
  
  public static final int voice_mute_layout = 2131298409;
  
  public static final int voice_mute_title = 2131298410;
  
  public static final int voice_network_status = 2131298411;
  
  public static final int voice_receive_answer = 2131298412;
  
  public static final int voice_receive_hangup = 2131298413;
  
  public static final int voice_receive_layout = 2131298414;
  
  public static final int voice_record_layout = 2131298415;
  
  public static final int voice_reject = 2131298416;
  
  public static final int voice_reject_layout = 2131298417;
  
  public static final int voice_reject_title = 2131298418;
  
  public static final int voice_retry_record = 2131298419;
  
  public static final int voice_room_anim = 2131298420;
  
  public static final int voice_room_enter = 2131298421;
  
  public static final int voice_room_text1 = 2131298422;
  
  public static final int voice_status = 2131298423;
  
  public static final int voice_status_layout = 2131298424;
  
  public static final int voice_status_lottie = 2131298425;
  
  public static final int voice_status_switch = 2131298426;
  
  public static final int voice_time = 2131298427;
  
  public static final int voice_title = 2131298428;
  
  public static final int volume_progressbar = 2131298429;
  
  public static final int waiting_anim = 2131298430;
  
  public static final int waiting_layout = 2131298431;
  
  public static final int waiting_text = 2131298432;
  
  public static final int warning_text = 2131298433;
  
  public static final int web = 2131298434;
  
  public static final int web_title = 2131298435;
  
  public static final int web_view = 2131298436;
  
  public static final int wechatLogin = 2131298437;
  
  public static final int wechat_login_layout = 2131298438;
  
  public static final int wechat_pay = 2131298439;
  
  public static final int wechat_pay_layout = 2131298440;
  
  public static final int wechat_pay_radio_check = 2131298441;
  
  public static final int wechat_pay_right_arrow = 2131298442;
  
  public static final int wechat_pay_title = 2131298443;
  
  public static final int weight = 2131298444;
  
  public static final int weight_arrow = 2131298445;
  
  public static final int weight_layout = 2131298446;
  
  public static final int weight_title = 2131298447;
  
  /**
   * Holds 2131298448. It is the same words as abfl_widget_detectaction (2131296293) in a different
   * order, so it sorts near the end with the other w names.
   */
  public static final int widget_abfl_detectaction = 2131298448;
  
  public static final int widget_abfl_detectactionresult = 2131298449;
  
  public static final int widget_abfl_guide = 2131298450;
  
  public static final int widget_container = 2131298451;
  
  public static final int widget_da_self_name = 2131298452;
  
  public static final int widget_da_self_name_parent = 2131298453;
  
  public static final int widget_title_bar = 2131298454;
  
  public static final int withText = 2131298455;
  
  public static final int withdraw_desc = 2131298456;
  
  public static final int withdraw_message = 2131298457;
  
  public static final int withdraw_protocol = 2131298458;
  
  public static final int withdraw_protocol_msg = 2131298459;
  
  public static final int withdraw_records_recyclerview = 2131298460;
  
  public static final int withdraw_records_swipe_refresh_layout = 2131298461;
  
  public static final int withinBounds = 2131298462;
  
  public static final int world_speaker = 2131298463;
  
  /**
   * Holds 2131298464. wrap_content and wrap_reverse follow, and wrapper_controls comes after at
   * 2131298467 because 'p' (112) is above '_' (95).
   */
  public static final int wrap = 2131298464;
  
  public static final int wrap_content = 2131298465;
  
  public static final int wrap_reverse = 2131298466;
  
  public static final int wrapper_controls = 2131298467;
  
  public static final int wrapper_reset_rotate = 2131298468;
  
  public static final int wrapper_rotate_by_angle = 2131298469;
  
  public static final int wrapper_states = 2131298470;
  
  /**
   * Last entry: 2131298471 = 2131296256 + 2215, the 2216th field. The whole range stays below
   * 2131296256 + 65536 = 2131361792, so every value shares the same upper 16 bits. There are
   * 16185176 steps left before Integer.MAX_VALUE (2147483647).
   */
  public static final int zero_corner_chip = 2131298471;
}

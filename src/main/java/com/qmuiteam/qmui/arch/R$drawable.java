/*
 * Holds the integer IDs of drawable resources, one public static final int per name, for code that
 * refers to drawables by name. Nothing here computes anything. Most fields get their value in
 * their declaration and are compile-time constants. The four shadow fields are declared blank and
 * receive their values in the static initializer at the end of the class, which runs once when the
 * class is initialized. Because of that split, the two kinds of field behave differently for code
 * that reads them.
 */
package com.qmuiteam.qmui.arch;

/**
 * Final and holding only static fields, the class works as a namespace with no instance state. It
 * declares no constructor, so Java supplies a default one.
 */
public final class R$drawable
{
  /**
   * Each field initialized in its declaration is a constant variable. Java copies its value into
   * any class that reads it at compile time, so changing a number here without recompiling those
   * readers leaves them holding the old one. Such fields are also legal as switch case labels.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230729;
  public static final int abc_action_bar_item_background_material = 2131230730;
  public static final int abc_btn_borderless_material = 2131230731;
  public static final int abc_btn_check_material = 2131230732;
  public static final int abc_btn_check_material_anim = 2131230733;
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230734;
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230735;
  public static final int abc_btn_colored_material = 2131230736;
  public static final int abc_btn_default_mtrl_shape = 2131230737;
  public static final int abc_btn_radio_material = 2131230738;
  public static final int abc_btn_radio_material_anim = 2131230739;
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230740;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230741;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230742;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230743;
  public static final int abc_cab_background_internal_bg = 2131230744;
  public static final int abc_cab_background_top_material = 2131230745;
  public static final int abc_cab_background_top_mtrl_alpha = 2131230746;
  public static final int abc_control_background_material = 2131230747;
  public static final int abc_dialog_material_background = 2131230748;
  public static final int abc_edit_text_material = 2131230749;
  public static final int abc_ic_ab_back_material = 2131230750;
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230751;
  public static final int abc_ic_clear_material = 2131230752;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230753;
  public static final int abc_ic_go_search_api_material = 2131230754;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230755;
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230756;
  public static final int abc_ic_menu_overflow_material = 2131230757;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230758;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230759;
  public static final int abc_ic_menu_share_mtrl_alpha = 2131230760;
  public static final int abc_ic_search_api_material = 2131230761;
  public static final int abc_ic_star_black_16dp = 2131230762;
  public static final int abc_ic_star_black_36dp = 2131230763;
  public static final int abc_ic_star_black_48dp = 2131230764;
  public static final int abc_ic_star_half_black_16dp = 2131230765;
  public static final int abc_ic_star_half_black_36dp = 2131230766;
  public static final int abc_ic_star_half_black_48dp = 2131230767;
  public static final int abc_ic_voice_search_api_material = 2131230768;
  /**
   * Values rise strictly from one field to the next in declaration order, and names are declared
   * alphabetically. No two fields share a value, so an ID maps back to at most one name in this
   * class.
   */
  public static final int abc_item_background_holo_dark = 2131230769;
  public static final int abc_item_background_holo_light = 2131230770;
  public static final int abc_list_divider_material = 2131230771;
  public static final int abc_list_divider_mtrl_alpha = 2131230772;
  public static final int abc_list_focused_holo = 2131230773;
  public static final int abc_list_longpressed_holo = 2131230774;
  public static final int abc_list_pressed_holo_dark = 2131230775;
  public static final int abc_list_pressed_holo_light = 2131230776;
  public static final int abc_list_selector_background_transition_holo_dark = 2131230777;
  public static final int abc_list_selector_background_transition_holo_light = 2131230778;
  public static final int abc_list_selector_disabled_holo_dark = 2131230779;
  public static final int abc_list_selector_disabled_holo_light = 2131230780;
  public static final int abc_list_selector_holo_dark = 2131230781;
  public static final int abc_list_selector_holo_light = 2131230782;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230783;
  public static final int abc_popup_background_mtrl_mult = 2131230784;
  public static final int abc_ratingbar_indicator_material = 2131230785;
  public static final int abc_ratingbar_material = 2131230786;
  public static final int abc_ratingbar_small_material = 2131230787;
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230788;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230789;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230790;
  public static final int abc_scrubber_primary_mtrl_alpha = 2131230791;
  public static final int abc_scrubber_track_mtrl_alpha = 2131230792;
  public static final int abc_seekbar_thumb_material = 2131230793;
  public static final int abc_seekbar_tick_mark_material = 2131230794;
  public static final int abc_seekbar_track_material = 2131230795;
  public static final int abc_spinner_mtrl_am_alpha = 2131230796;
  public static final int abc_spinner_textfield_background_material = 2131230797;
  public static final int abc_switch_thumb_material = 2131230798;
  public static final int abc_switch_track_mtrl_alpha = 2131230799;
  public static final int abc_tab_indicator_material = 2131230800;
  public static final int abc_tab_indicator_mtrl_alpha = 2131230801;
  public static final int abc_text_cursor_material = 2131230802;
  public static final int abc_text_select_handle_left_mtrl_dark = 2131230803;
  public static final int abc_text_select_handle_left_mtrl_light = 2131230804;
  public static final int abc_text_select_handle_middle_mtrl_dark = 2131230805;
  public static final int abc_text_select_handle_middle_mtrl_light = 2131230806;
  public static final int abc_text_select_handle_right_mtrl_dark = 2131230807;
  public static final int abc_text_select_handle_right_mtrl_light = 2131230808;
  public static final int abc_textfield_activated_mtrl_alpha = 2131230809;
  public static final int abc_textfield_default_mtrl_alpha = 2131230810;
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230811;
  public static final int abc_textfield_search_default_mtrl_alpha = 2131230812;
  public static final int abc_textfield_search_material = 2131230813;
  /**
   * IDs are not contiguous across name groups. abc_vector_test is 2131230814 and the next field,
   * avd_hide_password, is 2131230830, a gap of 16. Never derive one ID by adding an offset to
   * another.
   */
  public static final int abc_vector_test = 2131230814;
  public static final int avd_hide_password = 2131230830;
  public static final int avd_show_password = 2131230831;
  public static final int btn_checkbox_checked_mtrl = 2131230935;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230936;
  public static final int btn_checkbox_unchecked_mtrl = 2131230937;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230938;
  public static final int btn_radio_off_mtrl = 2131230939;
  public static final int btn_radio_off_to_on_mtrl_animation = 2131230940;
  public static final int btn_radio_on_mtrl = 2131230941;
  public static final int btn_radio_on_to_off_mtrl_animation = 2131230942;
  /**
   * Another jump sits here: btn_radio_on_to_off_mtrl_animation is 2131230942 and
   * design_bottom_navigation_item_background is 2131231188, a gap of 246. Only the named fields
   * are meaningful values.
   */
  public static final int design_bottom_navigation_item_background = 2131231188;
  public static final int design_fab_background = 2131231189;
  public static final int design_ic_visibility = 2131231190;
  public static final int design_ic_visibility_off = 2131231191;
  public static final int design_password_eye = 2131231192;
  public static final int design_snackbar_background = 2131231193;
  public static final int ic_mtrl_checked_circle = 2131231483;
  public static final int ic_mtrl_chip_checked_black = 2131231484;
  public static final int ic_mtrl_chip_checked_circle = 2131231485;
  public static final int ic_mtrl_chip_close_circle = 2131231486;
  public static final int mtrl_dialog_background = 2131231849;
  public static final int mtrl_dropdown_arrow = 2131231850;
  public static final int mtrl_ic_arrow_drop_down = 2131231851;
  public static final int mtrl_ic_arrow_drop_up = 2131231852;
  public static final int mtrl_ic_cancel = 2131231853;
  public static final int mtrl_ic_error = 2131231854;
  public static final int mtrl_popupmenu_background = 2131231855;
  public static final int mtrl_popupmenu_background_dark = 2131231856;
  public static final int mtrl_tabs_default_indicator = 2131231857;
  /**
   * navigation_empty_icon is 2131231860, three above mtrl_tabs_default_indicator at 2131231857.
   * Even within a run of nearby names the numbers can skip.
   */
  public static final int navigation_empty_icon = 2131231860;
  public static final int notification_action_background = 2131231861;
  public static final int notification_bg = 2131231862;
  public static final int notification_bg_low = 2131231863;
  public static final int notification_bg_low_normal = 2131231864;
  public static final int notification_bg_low_pressed = 2131231865;
  public static final int notification_bg_normal = 2131231866;
  public static final int notification_bg_normal_pressed = 2131231867;
  public static final int notification_icon_background = 2131231868;
  public static final int notification_template_icon_bg = 2131231869;
  public static final int notification_template_icon_low_bg = 2131231870;
  public static final int notification_tile_bg = 2131231871;
  public static final int notify_panel_notification_icon_bg = 2131231872;
  /**
   * The qmui_ fields run without gaps from 2131231895 to 2131231927, which is 33 values for 33
   * fields. That is only how the values happen to be laid out, not a rule other code may rely on
   * when stepping through them.
   */
  public static final int qmui_divider = 2131231895;
  public static final int qmui_divider_bottom_bitmap = 2131231896;
  public static final int qmui_divider_top_bitmap = 2131231897;
  public static final int qmui_icon_checkbox_checked = 2131231898;
  public static final int qmui_icon_checkbox_normal = 2131231899;
  public static final int qmui_icon_checkmark = 2131231900;
  public static final int qmui_icon_chevron = 2131231901;
  public static final int qmui_icon_notify_done = 2131231902;
  public static final int qmui_icon_notify_error = 2131231903;
  public static final int qmui_icon_notify_info = 2131231904;
  public static final int qmui_icon_popup_close = 2131231905;
  public static final int qmui_icon_popup_close_with_bg = 2131231906;
  public static final int qmui_icon_pull_down = 2131231907;
  public static final int qmui_icon_quick_action_more_arrow_left = 2131231908;
  public static final int qmui_icon_quick_action_more_arrow_right = 2131231909;
  public static final int qmui_icon_scroll_bar = 2131231910;
  public static final int qmui_icon_switch_checked = 2131231911;
  public static final int qmui_icon_switch_normal = 2131231912;
  public static final int qmui_icon_tip_new = 2131231913;
  public static final int qmui_icon_topbar_back = 2131231914;
  public static final int qmui_popup_arrow_down = 2131231915;
  public static final int qmui_popup_bg = 2131231916;
  public static final int qmui_s_checkbox = 2131231917;
  public static final int qmui_s_icon_switch = 2131231918;
  public static final int qmui_s_list_item_bg_1 = 2131231919;
  public static final int qmui_s_list_item_bg_2 = 2131231920;
  public static final int qmui_s_switch_thumb = 2131231921;
  public static final int qmui_s_switch_track = 2131231922;
  public static final int qmui_switch_thumb = 2131231923;
  public static final int qmui_switch_thumb_checked = 2131231924;
  public static final int qmui_switch_track = 2131231925;
  public static final int qmui_switch_track_checked = 2131231926;
  public static final int qmui_tips_point = 2131231927;
  /**
   * These four are blank finals. Java requires each to be assigned exactly once, here in the
   * static initializer, before class initialization completes. They are not constant variables, so
   * readers fetch them at run time rather than inlining them. They cannot be used as switch case
   * labels, unlike the other fields.
   */
  public static final int shadow_bottom;
  public static final int shadow_left;
  public static final int shadow_right;
  public static final int shadow_top;
  /**
   * Initialized in its declaration, test_custom_background is again a compile-time constant. Its
   * value, 2131232189, is above all four shadow values, so ascending order holds across the blank
   * finals too.
   */
  public static final int test_custom_background = 2131232189;
  public static final int tooltip_frame_dark = 2131232196;
  /**
   * tooltip_frame_light, at 2131232197, is the largest ID in the class. tooltip_frame_dark is
   * exactly one below it.
   */
  public static final int tooltip_frame_light = 2131232197;

  /**
   * Runs once, when the class is first initialized, so outside code never observes a shadow field
   * before it is set. No assignment here reads another field, so the order of the four statements
   * does not change any result.
   */
  static
  {
    // Assigned values by name: shadow_bottom 2131232100, shadow_left 2131232101, shadow_right
    // 2131232102, shadow_top 2131232103. They ascend in the same alphabetical order as their
    // declarations, between qmui_tips_point at 2131231927 and test_custom_background at
    // 2131232189.
    shadow_top = 2131232103;
    shadow_left = 2131232101;
    shadow_bottom = 2131232100;
    shadow_right = 2131232102;
  }
}

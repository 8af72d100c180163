/*
 * Holds int constants that identify drawable resources, one per name, for code that passes a
 * drawable ID to Android's Resources APIs. There are no methods or shared state, and every member
 * is a public static final int read directly by name. Each value is 0x7f08 in the upper 16 bits
 * plus an entry index in the lower 16 bits. Some are written in decimal and some in hex, but both
 * forms are the same kind of value. Values rise in name order but skip numbers, so a constant's
 * value cannot be inferred from its neighbours.
 */
package com.google.android.material;

/**
 * The class is final, so it cannot be subclassed. Every field is a compile-time constant, which
 * Java inlines into the classes that read it, so a changed value here only reaches callers that
 * are recompiled. Values must stay equal to the IDs in the resource table the app loads at run
 * time, or a lookup returns the wrong drawable or throws Resources.NotFoundException.
 */
public final class R$drawable {
 /**
  * This is the lowest value in the class: 2131230729 is 0x7f080009, i.e. 0x7f080000 (2131230720)
  * plus entry index 9. Every other constant splits the same way, with a larger index.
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
 public static final int abc_vector_test = 2131230814;
 /**
  * Numbering jumps here from abc_vector_test's 2131230814 to 2131230830, leaving 15 indexes in
  * between unused by this class, so the values are not dense.
  */
 public static final int avd_hide_password = 2131230830;
 public static final int avd_show_password = 2131230831;
 /**
  * Another jump, from 2131230831 to 2131230935, which is 103 skipped indexes. Adding a constant
  * means taking its real ID, not the next free number.
  */
 public static final int btn_checkbox_checked_mtrl = 2131230935;
 public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230936;
 public static final int btn_checkbox_unchecked_mtrl = 2131230937;
 public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230938;
 public static final int btn_radio_off_mtrl = 2131230939;
 public static final int btn_radio_off_to_on_mtrl_animation = 2131230940;
 public static final int btn_radio_on_mtrl = 2131230941;
 public static final int btn_radio_on_to_off_mtrl_animation = 2131230942;
 /**
  * Written in hex: 0x7f0801d4 is 2131230720 + 468 = 2131231188, just below design_fab_background's
  * 2131231189. This shows the hex and decimal literals share one numbering.
  */
 public static final int design_bottom_navigation_item_background = 0x7f0801d4;
 public static final int design_fab_background = 2131231189;
 public static final int design_ic_visibility = 2131231190;
 public static final int design_ic_visibility_off = 2131231191;
 /**
  * 0x7f0801d8 is 2131230720 + 472 = 2131231192, which falls between design_ic_visibility_off
  * (2131231191) and design_snackbar_background (2131231193).
  */
 public static final int design_password_eye = 0x7f0801d8;
 public static final int design_snackbar_background = 2131231193;
 /**
  * 2131231415 follows design_snackbar_background's 2131231193 after a gap of 222 indexes.
  */
 public static final int ic_clock_black_24dp = 2131231415;
 public static final int ic_keyboard_black_24dp = 2131231467;
 public static final int ic_mtrl_checked_circle = 2131231483;
 public static final int ic_mtrl_chip_checked_black = 2131231484;
 public static final int ic_mtrl_chip_checked_circle = 2131231485;
 public static final int ic_mtrl_chip_close_circle = 2131231486;
 public static final int material_cursor_drawable = 2131231803;
 /**
  * 0x7f08043c is 2131230720 + 1084 = 2131231804, one above material_cursor_drawable. The next hex
  * entry, 0x7f08043e, gives 2131231806 the same way.
  */
 public static final int material_ic_calendar_black_24dp = 0x7f08043c;
 public static final int material_ic_clear_black_24dp = 2131231805;
 public static final int material_ic_edit_black_24dp = 0x7f08043e;
 public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231807;
 public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231808;
 public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231809;
 public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231810;
 public static final int material_ic_menu_arrow_down_black_24dp = 2131231811;
 public static final int material_ic_menu_arrow_up_black_24dp = 2131231812;
 public static final int mtrl_dialog_background = 2131231849;
 /**
  * 0x7f08046a works out to 2131231850, and 0x7f08046d, three lines below, to 2131231853. Each
  * fills the single-number gap left in the decimal run around it.
  */
 public static final int mtrl_dropdown_arrow = 0x7f08046a;
 public static final int mtrl_ic_arrow_drop_down = 2131231851;
 public static final int mtrl_ic_arrow_drop_up = 2131231852;
 public static final int mtrl_ic_cancel = 0x7f08046d;
 public static final int mtrl_ic_error = 2131231854;
 public static final int mtrl_popupmenu_background = 2131231855;
 public static final int mtrl_popupmenu_background_dark = 2131231856;
 public static final int mtrl_tabs_default_indicator = 2131231857;
 /**
  * 0x7f080474 is 2131230720 + 1140 = 2131231860, directly before notification_action_background at
  * 2131231861.
  */
 public static final int navigation_empty_icon = 0x7f080474;
 /**
  * From here to notify_panel_notification_icon_bg the values run without gaps, 2131231861 through
  * 2131231872, one per line.
  */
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
  * 2131232189 is index 1469 above 0x7f080000, and tooltip_frame_light's 2131232197 is index 1477.
  * Both are far below the 16-bit limit of 65535, so every constant keeps the same upper half.
  */
 public static final int test_custom_background = 2131232189;
 public static final int tooltip_frame_dark = 2131232196;
 public static final int tooltip_frame_light = 2131232197;

 /**
  * Instances hold no state. The constants are read statically, as in R$drawable.mtrl_ic_error, so
  * no object is needed to use them.
  */
 public R$drawable() {
 }
}

/*
 * Holds one int identifier per named drawable, in the form that Android resource calls such as
 * Resources.getDrawable or View.setBackgroundResource take. There is no behaviour here, only
 * constants, and no instance can be made. Most fields get their value where they are declared, so
 * they are compile-time constants that javac copies into every class that reads them. Fifty-two
 * fields are blank finals, and the static block sets them when the class is first initialized, so
 * every read of them goes through this class at run time. Each value here has 0x7F08 as its upper
 * sixteen bits and differs only in the lower entry part.
 */
package us.renbenix.cm.wdiget.v7;

/**
 * The name contains a literal dollar sign, so this is a top-level class called R$drawable, not a
 * nested class. Callers write R$drawable.name, and any code that builds the name by reflection
 * must use this exact spelling. Marking the class final and giving it only a private constructor
 * leaves its static fields as its only public surface.
 */
public final class R$drawable {
   /**
    * The first and lowest value sets the pattern: 2131230784 is 0x7F080040, which gives 0x7F as
    * the high byte, 0x08 as the next byte, and 0x0040 (64) as the entry part. Because the value
    * comes from a literal, javac inlines it into each caller. If the number changes here, classes
    * compiled earlier keep the old one until they are rebuilt.
    */
   public static final int abc_ab_share_pack_mtrl_alpha = 2131230784;
   public static final int abc_action_bar_item_background_material = 2131230785;
   public static final int abc_btn_borderless_material = 2131230786;
   public static final int abc_btn_check_material = 2131230787;
   public static final int abc_btn_check_material_anim = 2131230788;
   /**
    * The numeric suffixes 000 and 015 are part of the field names and have no effect on the value.
    * The two IDs are simply consecutive: 2131230789 and 2131230790.
    */
   public static final int abc_btn_check_to_on_mtrl_000 = 2131230789;
   public static final int abc_btn_check_to_on_mtrl_015 = 2131230790;
   public static final int abc_btn_colored_material = 2131230791;
   public static final int abc_btn_default_mtrl_shape = 2131230792;
   public static final int abc_btn_radio_material = 2131230793;
   public static final int abc_btn_radio_material_anim = 2131230794;
   public static final int abc_btn_radio_to_on_mtrl_000 = 2131230795;
   public static final int abc_btn_radio_to_on_mtrl_015 = 2131230796;
   public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230797;
   public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230798;
   public static final int abc_cab_background_internal_bg = 2131230799;
   public static final int abc_cab_background_top_material = 2131230800;
   public static final int abc_cab_background_top_mtrl_alpha = 2131230801;
   public static final int abc_control_background_material = 2131230802;
   public static final int abc_dialog_material_background = 2131230803;
   public static final int abc_edit_text_material = 2131230804;
   public static final int abc_ic_ab_back_material = 2131230805;
   public static final int abc_ic_arrow_drop_right_black_24dp = 2131230806;
   public static final int abc_ic_clear_material = 2131230807;
   public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230808;
   public static final int abc_ic_go_search_api_material = 2131230809;
   public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230810;
   public static final int abc_ic_menu_cut_mtrl_alpha = 2131230811;
   public static final int abc_ic_menu_overflow_material = 2131230812;
   public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230813;
   public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230814;
   public static final int abc_ic_menu_share_mtrl_alpha = 2131230815;
   public static final int abc_ic_search_api_material = 2131230816;
   public static final int abc_ic_voice_search_api_material = 2131230817;
   public static final int abc_item_background_holo_dark = 2131230818;
   public static final int abc_item_background_holo_light = 2131230819;
   public static final int abc_list_divider_material = 2131230820;
   public static final int abc_list_divider_mtrl_alpha = 2131230821;
   public static final int abc_list_focused_holo = 2131230822;
   public static final int abc_list_longpressed_holo = 2131230823;
   public static final int abc_list_pressed_holo_dark = 2131230824;
   public static final int abc_list_pressed_holo_light = 2131230825;
   public static final int abc_list_selector_background_transition_holo_dark = 2131230826;
   public static final int abc_list_selector_background_transition_holo_light = 2131230827;
   public static final int abc_list_selector_disabled_holo_dark = 2131230828;
   public static final int abc_list_selector_disabled_holo_light = 2131230829;
   public static final int abc_list_selector_holo_dark = 2131230830;
   public static final int abc_list_selector_holo_light = 2131230831;
   public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230832;
   public static final int abc_popup_background_mtrl_mult = 2131230833;
   public static final int abc_ratingbar_indicator_material = 2131230834;
   public static final int abc_ratingbar_material = 2131230835;
   public static final int abc_ratingbar_small_material = 2131230836;
   public static final int abc_scrubber_control_off_mtrl_alpha = 2131230837;
   public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230838;
   public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230839;
   public static final int abc_scrubber_primary_mtrl_alpha = 2131230840;
   public static final int abc_scrubber_track_mtrl_alpha = 2131230841;
   public static final int abc_seekbar_thumb_material = 2131230842;
   public static final int abc_seekbar_tick_mark_material = 2131230843;
   public static final int abc_seekbar_track_material = 2131230844;
   public static final int abc_spinner_mtrl_am_alpha = 2131230845;
   public static final int abc_spinner_textfield_background_material = 2131230846;
   public static final int abc_star_black_48dp = 2131230847;
   public static final int abc_star_half_black_48dp = 2131230848;
   public static final int abc_switch_thumb_material = 2131230849;
   public static final int abc_switch_track_mtrl_alpha = 2131230850;
   public static final int abc_tab_indicator_material = 2131230851;
   public static final int abc_tab_indicator_mtrl_alpha = 2131230852;
   public static final int abc_text_cursor_material = 2131230853;
   public static final int abc_text_select_handle_left_mtrl = 2131230854;
   public static final int abc_text_select_handle_middle_mtrl = 2131230855;
   public static final int abc_text_select_handle_right_mtrl = 2131230856;
   public static final int abc_textfield_activated_mtrl_alpha = 2131230857;
   public static final int abc_textfield_default_mtrl_alpha = 2131230858;
   public static final int abc_textfield_search_activated_mtrl_alpha = 2131230859;
   public static final int abc_textfield_search_default_mtrl_alpha = 2131230860;
   public static final int abc_textfield_search_material = 2131230861;
   /**
    * In the first run of fields the IDs go up by exactly one per field, and this one is
    * 2131230862. The next field is 2131230864, which skips a number. Code must never find a
    * neighbouring drawable by adding one to an ID.
    */
   public static final int abc_vector_test = 2131230862;
   /**
    * From here on the increments are uneven. For example, ai_smart (2131230864) is followed by
    * avd_hide_password (2131230869), a step of five. Sorted order by name is kept, but only lookup
    * by name is reliable.
    */
   public static final int ai_smart = 2131230864;
   public static final int avd_hide_password = 2131230869;
   public static final int avd_show_password = 2131230870;
   /**
    * Hex colour codes and radius suffixes such as r15 are just part of these names. The code here
    * does not read or check them against the drawable's content. If a drawable is renamed, the
    * field name changes, and its value may change too.
    */
   public static final int bg_black99_r15 = 2131230877;
   public static final int bg_black_333333_r4 = 2131230881;
   public static final int bg_black_80000000_r4 = 2131230882;
   public static final int bg_black_gray_r15 = 2131230883;
   public static final int bg_black_gray_r18 = 2131230884;
   public static final int bg_black_r18 = 2131230887;
   public static final int bg_cancel_text = 2131230894;
   public static final int bg_confirm_text = 2131230899;
   public static final int bg_confirm_text_disable = 2131230900;
   public static final int bg_confirm_text_enable = 2131230901;
   public static final int bg_control_check_box = 2131230902;
   public static final int bg_custom_selector = 2131230903;
   public static final int bg_custom_selector2 = 2131230904;
   public static final int bg_custom_selector_large_20 = 2131230905;
   /**
    * The step from bg_custom_selector_large_20 (2131230905) to this field (2131230908) is three,
    * so these IDs are not a dense index. An array sized by field count cannot be indexed with them
    * directly.
    */
   public static final int bg_demo_order = 2131230908;
   public static final int bg_f2f5ff_r16 = 2131230915;
   public static final int bg_file_type_rectangle = 2131230918;
   public static final int bg_gray_oval = 2131230940;
   public static final int bg_green_rectangle = 2131230943;
   public static final int bg_input_text = 2131230948;
   public static final int bg_new_order_r12 = 2131230954;
   public static final int bg_new_order_top = 2131230955;
   public static final int bg_order_fix_model = 2131230959;
   public static final int bg_pop_top_r20 = 2131230967;
   public static final int bg_round_367df7 = 2131230972;
   public static final int bg_select_mode = 2131230973;
   public static final int bg_setting_white_r18 = 2131230974;
   public static final int bg_signin_check_box = 2131230975;
   public static final int bg_white_f5f6f8_r8 = 2131230987;
   public static final int bg_white_fff_r4 = 2131230988;
   public static final int bg_white_r8 = 2131230990;
   public static final int blue_the_activation = 2131230993;
   /**
    * These two neighbours differ by one, 2131230999 and 2131231000. The lower six decimal digits
    * roll over from 999 to 000 here, but the hex entry part moves smoothly from 0x3D7 to 0x3D8.
    */
   public static final int brvah_sample_footer_loading = 2131230999;
   public static final int brvah_sample_footer_loading_progress = 2131231000;
   public static final int btn_checkbox_checked_mtrl = 2131231001;
   public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231002;
   public static final int btn_checkbox_unchecked_mtrl = 2131231003;
   public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231004;
   public static final int btn_radio_off_mtrl = 2131231008;
   public static final int btn_radio_off_to_on_mtrl_animation = 2131231009;
   public static final int btn_radio_on_mtrl = 2131231010;
   public static final int btn_radio_on_to_off_mtrl_animation = 2131231011;
   /**
    * The button_ run goes up by one per field from 2131231012 to 2131231043. It covers thirty-two
    * names in a row that have no gaps between their values.
    */
   public static final int button_black_r2 = 2131231012;
   public static final int button_blue_r2 = 2131231013;
   public static final int button_f8f8f8_r8 = 2131231014;
   public static final int button_first_25b3ed_r16 = 2131231015;
   public static final int button_first_alpha_25b3ed_r16 = 2131231016;
   public static final int button_first_black = 2131231017;
   public static final int button_first_black_frame_r18 = 2131231018;
   public static final int button_first_black_r18 = 2131231019;
   public static final int button_first_blue_6bc0f9_r8 = 2131231020;
   public static final int button_first_blue_r16 = 2131231021;
   public static final int button_first_blue_r18 = 2131231022;
   public static final int button_first_blue_r4 = 2131231023;
   public static final int button_first_blue_r4_white = 2131231024;
   public static final int button_first_blue_r8 = 2131231025;
   public static final int button_first_f2f2f2_r8 = 2131231026;
   public static final int button_first_f8f8f8_r8 = 2131231027;
   public static final int button_first_gray_r11 = 2131231028;
   public static final int button_first_r11 = 2131231029;
   public static final int button_first_r16 = 2131231030;
   public static final int button_first_r18 = 2131231031;
   public static final int button_first_r20 = 2131231032;
   public static final int button_first_r8_def5ff = 2131231033;
   public static final int button_first_white = 2131231034;
   public static final int button_first_white_ffffff_r6 = 2131231035;
   public static final int button_first_white_ffffff_r8 = 2131231036;
   public static final int button_first_white_r10 = 2131231037;
   public static final int button_first_white_r12 = 2131231038;
   public static final int button_first_white_r18 = 2131231039;
   public static final int button_first_white_r4 = 2131231040;
   public static final int button_first_white_r6 = 2131231041;
   public static final int button_first_white_r8 = 2131231042;
   public static final int button_first_white_top_r8 = 2131231043;
   public static final int camera_import_filter_green_off = 2131231046;
   public static final int camera_import_filter_green_on = 2131231047;
   /**
    * cb_selector_s is 2131231053 and cb_v7_blue is 2131231056. The two values between them,
    * 2131231054 and 2131231055, belong to cb_small_off and cb_small_on, which the static block
    * assigns. So the declared-with-literal fields and the blank finals interleave in one ascending
    * sequence.
    */
   public static final int cb_selector_s = 2131231053;
   public static final int cb_v7_blue = 2131231056;
   public static final int cb_v7_blue_square_off = 2131231057;
   public static final int cb_v7_blue_square_on = 2131231058;
   public static final int cb_v7_green_off = 2131231059;
   public static final int cb_v7_green_on = 2131231060;
   public static final int cb_v7_off = 2131231061;
   public static final int cb_v7_selector_blue = 2131231062;
   public static final int cb_v7_selector_blue_square = 2131231063;
   public static final int cb_v7_selector_green = 2131231064;
   public static final int check_camera_import_filter_green_selector = 2131231070;
   public static final int close = 2131231078;
   public static final int cm_check_box_green_off = 2131231080;
   public static final int cm_check_box_green_on = 2131231081;
   public static final int cm_check_box_green_selector = 2131231082;
   public static final int cm_check_box_off = 2131231083;
   public static final int cm_check_box_on = 2131231084;
   /**
    * The jump here is large, from 2131231084 to 2131231219, a step of 135. Every value must still
    * stay unique. Two fields that share a value would make those names resolve to the same
    * drawable.
    */
   public static final int customer_service = 2131231219;
   public static final int customer_service_black = 2131231220;
   public static final int design_fab_background = 2131231221;
   public static final int design_ic_visibility = 2131231222;
   public static final int design_ic_visibility_off = 2131231223;
   public static final int design_password_eye = 2131231224;
   public static final int design_snackbar_background = 2131231225;
   public static final int dialog_bg_16 = 2131231226;
   public static final int dmax_spots_spot = 2131231228;
   /**
    * Another wide step, from 2131231228 to 2131231330. Code that stores these IDs in persistent
    * data should keep the name rather than the number, because the numbers are tied to this
    * particular set of constants.
    */
   public static final int gray_the_activation = 2131231330;
   public static final int help = 2131231332;
   public static final int ic_arrow_back_black_24 = 2131231346;
   public static final int ic_call_answer = 2131231356;
   public static final int ic_call_answer_low = 2131231357;
   public static final int ic_call_answer_video = 2131231358;
   public static final int ic_call_answer_video_low = 2131231359;
   public static final int ic_call_decline = 2131231360;
   public static final int ic_call_decline_low = 2131231361;
   /**
    * Each of ic_checked3 (2131231364) and ic_unchecked3 (2131231457) is a standalone constant.
    * Nothing in the class pairs them, so any toggling between the two has to be done by the
    * caller.
    */
   public static final int ic_checked3 = 2131231364;
   public static final int ic_clear = 2131231365;
   public static final int ic_clear_black_24 = 2131231366;
   public static final int ic_clock_black_24dp = 2131231367;
   public static final int ic_exposure_error = 2131231377;
   public static final int ic_invalid_photo_lar = 2131231382;
   public static final int ic_invalid_photo_mini = 2131231383;
   public static final int ic_invalid_photo_thumb = 2131231384;
   public static final int ic_keyboard_black_24dp = 2131231385;
   public static final int ic_m3_chip_check = 2131231389;
   public static final int ic_m3_chip_checked_circle = 2131231390;
   public static final int ic_m3_chip_close = 2131231391;
   public static final int ic_mtrl_checked_circle = 2131231410;
   public static final int ic_mtrl_chip_checked_black = 2131231411;
   public static final int ic_mtrl_chip_checked_circle = 2131231412;
   public static final int ic_mtrl_chip_close_circle = 2131231413;
   public static final int ic_navigation_back_light = 2131231414;
   public static final int ic_revert_to_org_photo = 2131231442;
   public static final int ic_search_black_24 = 2131231447;
   public static final int ic_unchecked3 = 2131231457;
   public static final int ic_upload = 2131231458;
   public static final int ic_v7_arrow2_down_black = 2131231459;
   public static final int ic_v7_arrow2_up_black = 2131231460;
   public static final int ic_v7_arrow_up_black = 2131231461;
   public static final int ic_v7_arrow_up_white = 2131231462;
   /**
    * The icon_ fields declared with literals run from 2131231475 to 2131231592. Blank finals such
    * as icon_ai (2131231476) and icon_doubt (2131231500) fill some of the slots in between.
    */
   public static final int icon_activation = 2131231475;
   public static final int icon_ai_toning_beta = 2131231479;
   public static final int icon_ai_toning_universal = 2131231480;
   public static final int icon_control_hint_1 = 2131231491;
   public static final int icon_control_hint_2 = 2131231492;
   public static final int icon_doubt_blue = 2131231501;
   public static final int icon_exclamation = 2131231502;
   public static final int icon_gradient_black = 2131231506;
   public static final int icon_help_close = 2131231507;
   public static final int icon_mix_color_original = 2131231527;
   public static final int icon_mix_color_selected = 2131231528;
   public static final int icon_notice_close = 2131231540;
   public static final int icon_photo_anew_update = 2131231547;
   public static final int icon_search_empty = 2131231566;
   public static final int icon_select_mode_left = 2131231569;
   public static final int icon_substitute_update = 2131231580;
   public static final int icon_thumb_cancel_from_line = 2131231581;
   public static final int icon_upgradation = 2131231589;
   public static final int icon_versions_close = 2131231591;
   public static final int icon_versions_rocket = 2131231592;
   public static final int indeterminate_static = 2131231597;
   public static final int item_top_bg = 2131231607;
   /**
    * The m3_ and material_ runs are contiguous, from 2131231609 to 2131231629. mtrl_ then restarts
    * at 2131231633, which leaves a step of four.
    */
   public static final int m3_avd_hide_password = 2131231609;
   public static final int m3_avd_show_password = 2131231610;
   public static final int m3_bottom_sheet_drag_handle = 2131231611;
   public static final int m3_password_eye = 2131231612;
   public static final int m3_popupmenu_background_overlay = 2131231613;
   public static final int m3_radiobutton_ripple = 2131231614;
   public static final int m3_selection_control_ripple = 2131231615;
   public static final int m3_tabs_background = 2131231616;
   public static final int m3_tabs_line_indicator = 2131231617;
   public static final int m3_tabs_rounded_line_indicator = 2131231618;
   public static final int m3_tabs_transparent_background = 2131231619;
   public static final int material_cursor_drawable = 2131231620;
   public static final int material_ic_calendar_black_24dp = 2131231621;
   public static final int material_ic_clear_black_24dp = 2131231622;
   public static final int material_ic_edit_black_24dp = 2131231623;
   public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231624;
   public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231625;
   public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231626;
   public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231627;
   public static final int material_ic_menu_arrow_down_black_24dp = 2131231628;
   public static final int material_ic_menu_arrow_up_black_24dp = 2131231629;
   public static final int mtrl_bottomsheet_drag_handle = 2131231633;
   public static final int mtrl_checkbox_button = 2131231634;
   /**
    * The checkbox and switch variants in the mtrl_ group each have their own ID, one apart, for
    * example 2131231635 and 2131231636. Choosing a state variant means choosing a different
    * constant, because no arithmetic on the ID gives the state.
    */
   public static final int mtrl_checkbox_button_checked_unchecked = 2131231635;
   public static final int mtrl_checkbox_button_icon = 2131231636;
   public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231637;
   public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231638;
   public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231639;
   public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231640;
   public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231641;
   public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231642;
   public static final int mtrl_checkbox_button_unchecked_checked = 2131231643;
   public static final int mtrl_dialog_background = 2131231644;
   public static final int mtrl_dropdown_arrow = 2131231645;
   public static final int mtrl_ic_arrow_drop_down = 2131231646;
   public static final int mtrl_ic_arrow_drop_up = 2131231647;
   public static final int mtrl_ic_cancel = 2131231648;
   public static final int mtrl_ic_check_mark = 2131231649;
   public static final int mtrl_ic_checkbox_checked = 2131231650;
   public static final int mtrl_ic_checkbox_unchecked = 2131231651;
   public static final int mtrl_ic_error = 2131231652;
   public static final int mtrl_ic_indeterminate = 2131231653;
   public static final int mtrl_navigation_bar_item_background = 2131231654;
   public static final int mtrl_popupmenu_background = 2131231655;
   public static final int mtrl_popupmenu_background_overlay = 2131231656;
   public static final int mtrl_switch_thumb = 2131231657;
   public static final int mtrl_switch_thumb_checked = 2131231658;
   public static final int mtrl_switch_thumb_checked_pressed = 2131231659;
   public static final int mtrl_switch_thumb_checked_unchecked = 2131231660;
   public static final int mtrl_switch_thumb_pressed = 2131231661;
   public static final int mtrl_switch_thumb_pressed_checked = 2131231662;
   public static final int mtrl_switch_thumb_pressed_unchecked = 2131231663;
   public static final int mtrl_switch_thumb_unchecked = 2131231664;
   public static final int mtrl_switch_thumb_unchecked_checked = 2131231665;
   public static final int mtrl_switch_thumb_unchecked_pressed = 2131231666;
   public static final int mtrl_switch_track = 2131231667;
   public static final int mtrl_switch_track_decoration = 2131231668;
   public static final int mtrl_tabs_default_indicator = 2131231669;
   public static final int navigation_empty_icon = 2131231670;
   /**
    * notification_ values run from 2131231681 to 2131231692 with no gaps.
    * notify_panel_notification_icon_bg follows at 2131231693.
    */
   public static final int notification_action_background = 2131231681;
   public static final int notification_bg = 2131231682;
   public static final int notification_bg_low = 2131231683;
   public static final int notification_bg_low_normal = 2131231684;
   public static final int notification_bg_low_pressed = 2131231685;
   public static final int notification_bg_normal = 2131231686;
   public static final int notification_bg_normal_pressed = 2131231687;
   public static final int notification_icon_background = 2131231688;
   public static final int notification_oversize_large_icon_bg = 2131231689;
   public static final int notification_template_icon_bg = 2131231690;
   public static final int notification_template_icon_low_bg = 2131231691;
   public static final int notification_tile_bg = 2131231692;
   public static final int notify_panel_notification_icon_bg = 2131231693;
   public static final int org_selected = 2131231704;
   public static final int permissionx_default_dialog_bg = 2131231707;
   public static final int permissionx_ic_alert = 2131231708;
   public static final int permissionx_ic_install = 2131231709;
   public static final int permissionx_ic_notification = 2131231710;
   public static final int permissionx_ic_setting = 2131231711;
   public static final int plus_circle = 2131231721;
   public static final int pop_tip_ic_arrow_up = 2131231723;
   public static final int pop_tip_ic_close = 2131231724;
   public static final int progress_anim = 2131231725;
   public static final int progress_bar_bg = 2131231726;
   public static final int qr_code = 2131231727;
   public static final int remove = 2131231729;
   public static final int seek_help = 2131231735;
   public static final int selector_black_blue = 2131231742;
   public static final int selector_time_bg = 2131231743;
   public static final int shape_custom_switcher_slider = 2131231747;
   public static final int shape_fafafa_round2 = 2131231749;
   public static final int shape_view_placeholder = 2131231750;
   /**
    * The svg_ fields declared with literals start at 2131231755. They interleave with the many
    * svg_ blank finals below, whose values in the static block fall between 2131231757 and
    * 2131231871.
    */
   public static final int svg_add = 2131231755;
   public static final int svg_back = 2131231756;
   public static final int svg_browser_mode = 2131231760;
   public static final int svg_browser_mode_checked = 2131231761;
   public static final int svg_camera_source = 2131231763;
   public static final int svg_checked2 = 2131231765;
   public static final int svg_clean = 2131231770;
   /**
    * This blank final sits between two literal-initialized fields but gets its value, 2131231773,
    * only in the static block. It is therefore not a compile-time constant. A switch case label or
    * an annotation element cannot use it, and every read loads it from this class.
    */
   public static final int svg_closed;
   public static final int svg_collapse_blue2 = 2131231776;
   /**
    * Like svg_closed, this field has no initializer here. The static block sets it to 2131231777,
    * which falls between svg_collapse_blue2 (2131231776) and svg_customer (2131231778). If that
    * assignment were removed, compilation would fail, because a static final must be definitely
    * assigned.
    */
   public static final int svg_color_temp_error;
   public static final int svg_customer = 2131231778;
   public static final int svg_down_blue = 2131231782;
   public static final int svg_down_expand = 2131231783;
   public static final int svg_download = 2131231784;
   public static final int svg_download2 = 2131231785;
   public static final int svg_emotion_error = 2131231788;
   public static final int svg_empty_album_tip = 2131231789;
   public static final int svg_expand_gray2 = 2131231792;
   public static final int svg_exported = 2131231793;
   public static final int svg_exposure_unchecked = 2131231797;
   public static final int svg_friend_circle = 2131231803;
   public static final int svg_grid_checked = 2131231804;
   public static final int svg_grid_unchecked = 2131231805;
   public static final int svg_icon_download = 2131231808;
   public static final int svg_import_photo = 2131231809;
   public static final int svg_locked = 2131231810;
   public static final int svg_phone_album_source = 2131231817;
   public static final int svg_photo_blurry = 2131231818;
   public static final int svg_photo_info = 2131231821;
   public static final int svg_preview_photo = 2131231829;
   public static final int svg_rating_star = 2131231830;
   public static final int svg_retry_black = 2131231834;
   public static final int svg_search = 2131231838;
   public static final int svg_search_2 = 2131231839;
   public static final int svg_search_black = 2131231840;
   public static final int svg_staggered_checked = 2131231845;
   public static final int svg_staggered_unchecked = 2131231846;
   public static final int svg_star_off = 2131231847;
   public static final int svg_star_on = 2131231848;
   public static final int svg_toggle_filter = 2131231852;
   public static final int svg_toggle_filter2 = 2131231853;
   public static final int svg_toggle_pps = 2131231855;
   public static final int svg_uncheck_box = 2131231860;
   public static final int svg_unchecked2 = 2131231862;
   public static final int svg_up_blue = 2131231867;
   public static final int svg_warning = 2131231876;
   /**
    * These last literal-initialized svg_ fields end at 2131231878. After that, only the switch_,
    * text_color_, tooltip_, v7_ and white_ names carry higher values.
    */
   public static final int svg_wx = 2131231877;
   public static final int svg_xhs = 2131231878;
   /**
    * switch_common_track_selected_green is 2131231880 and the next field is 2131231882. The step
    * of two is another spot where neighbouring fields are not one apart.
    */
   public static final int switch_common_track_selected_green = 2131231880;
   public static final int switch_common_track_unselected_gray = 2131231882;
   public static final int switch_thumb = 2131231883;
   public static final int switch_track_style_gray = 2131231885;
   public static final int test_level_drawable = 2131231886;
   public static final int text_color_black_selector_count = 2131231888;
   public static final int text_color_black_selector_time = 2131231889;
   public static final int tooltip_frame_dark = 2131231902;
   public static final int tooltip_frame_light = 2131231903;
   public static final int v7_divider_1dp = 2131231904;
   public static final int v7_divider_6dp_trans = 2131231905;
   /**
    * white_close_icon is 2131231908 and white_seek_help is 2131231909, the highest value in the
    * class. As 0x7F0804A5 its entry part is 1189, still inside the 0x7F08 prefix.
    */
   public static final int white_close_icon = 2131231908;
   public static final int white_seek_help = 2131231909;
   /**
    * From here down every field is a blank final. Java requires each one to be assigned exactly
    * once in the static block. A second assignment or a missing one is a compile error, not a
    * run-time fault.
    */
   public static final int cb_small_off;
   public static final int cb_small_on;
   /**
    * Reading any of these fields, even from another class, triggers initialization of R$drawable,
    * and that runs the whole static block once. The literal-initialized fields above are inlined
    * and do not trigger it.
    */
   public static final int ic_blink;
   public static final int ic_empty_view;
   public static final int ic_paused;
   public static final int ic_replace;
   public static final int ic_reupload;
   public static final int ic_revoke;
   public static final int ic_stopped;
   public static final int ic_success;
   public static final int icon_ai;
   public static final int icon_doubt;
   public static final int icon_exported;
   public static final int icon_locked;
   public static final int icon_new;
   public static final int icon_service;
   public static final int icon_star;
   public static final int icon_upload_back;
   public static final int item_selected;
   public static final int item_unchecked;
   public static final int shape_367df7_round4;
   public static final int shape_fafafa_round100;
   public static final int svg_blur_check;
   public static final int svg_blur_uncheck;
   public static final int svg_blurry;
   public static final int svg_call;
   public static final int svg_checked;
   public static final int svg_checked_20;
   public static final int svg_checked_rectangle;
   public static final int svg_clear;
   public static final int svg_dialog_close;
   public static final int svg_dialog_close2;
   public static final int svg_effect_txt;
   public static final int svg_expose_check;
   public static final int svg_expose_uncheck;
   public static final int svg_exposure_error;
   public static final int svg_expression_checked;
   public static final int svg_expression_error;
   public static final int svg_expression_unchecked;
   public static final int svg_help;
   public static final int svg_only_upload;
   public static final int svg_only_upload2;
   public static final int svg_opened;
   public static final int svg_photo_editing;
   public static final int svg_photo_ending;
   public static final int svg_photo_pause;
   public static final int svg_photo_stop;
   public static final int svg_photo_supplement;
   public static final int svg_photo_wait_use;
   public static final int svg_photo_warning;
   public static final int svg_raw_txt;
   public static final int svg_right_clickable;
   public static final int svg_right_clickable_black;
   public static final int svg_search_input;
   public static final int svg_temp_checked;
   public static final int svg_temp_uncheck;
   public static final int svg_tutorial;
   public static final int svg_unchecked;
   public static final int svg_unchecked_20;
   public static final int svg_unchecked_rectangle;
   public static final int svg_upload_fix;
   public static final int svg_upload_fix2;
   public static final int svg_upload_fix_disable;
   public static final int svg_upload_fix_disable2;

   static {
      // Each assignment gives a value that no other field here uses, and each value fits into the
      // ascending sequence of the literal fields. Here, 2131231054 sits between cb_selector_s at
      // 2131231053 and cb_v7_blue at 2131231056.
      cb_small_off = 2131231054;
      cb_small_on = 2131231055;
      ic_blink = 2131231352;
      ic_empty_view = 2131231376;
      ic_paused = 2131231419;
      ic_replace = 2131231439;
      ic_reupload = 2131231441;
      ic_revoke = 2131231443;
      ic_stopped = 2131231454;
      ic_success = 2131231455;
      // icon_ai gets 2131231476, one above icon_activation (2131231475). The order of statements
      // in this block has no effect on the values, because each line only stores a literal into
      // its own field.
      icon_ai = 2131231476;
      icon_doubt = 2131231500;
      icon_exported = 2131231503;
      icon_locked = 2131231509;
      icon_new = 2131231530;
      icon_service = 2131231575;
      icon_star = 2131231579;
      icon_upload_back = 2131231590;
      item_selected = 2131231606;
      item_unchecked = 2131231608;
      shape_367df7_round4 = 2131231746;
      shape_fafafa_round100 = 2131231748;
      svg_blur_check = 2131231757;
      svg_blur_uncheck = 2131231758;
      svg_blurry = 2131231759;
      svg_call = 2131231762;
      svg_checked = 2131231764;
      svg_checked_20 = 2131231766;
      svg_checked_rectangle = 2131231768;
      svg_clear = 2131231771;
      // This assignment is the only place svg_closed gets its value, even though the field is
      // declared higher up among the literal fields. Moving it or turning it into an initializer
      // would change it into an inlined constant for callers compiled afterwards.
      svg_closed = 2131231773;
      // This line sets svg_color_temp_error, which is also declared up in the svg_ literal run, to
      // 2131231777. Like svg_closed, it is the only source of that field's value.
      svg_color_temp_error = 2131231777;
      svg_dialog_close = 2131231779;
      svg_dialog_close2 = 2131231780;
      svg_effect_txt = 2131231787;
      svg_expose_check = 2131231794;
      svg_expose_uncheck = 2131231795;
      svg_exposure_error = 2131231796;
      svg_expression_checked = 2131231798;
      svg_expression_error = 2131231799;
      svg_expression_unchecked = 2131231800;
      svg_help = 2131231806;
      svg_only_upload = 2131231814;
      svg_only_upload2 = 2131231815;
      svg_opened = 2131231816;
      svg_photo_editing = 2131231819;
      svg_photo_ending = 2131231820;
      // svg_photo_pause is 2131231822 and svg_photo_stop is 2131231824. The step of two is a gap
      // that holds svg_photo_info (2131231821) on one side. Lookups should go by field, not by
      // offset.
      svg_photo_pause = 2131231822;
      svg_photo_stop = 2131231824;
      svg_photo_supplement = 2131231825;
      svg_photo_wait_use = 2131231826;
      svg_photo_warning = 2131231827;
      svg_raw_txt = 2131231831;
      svg_right_clickable = 2131231836;
      svg_right_clickable_black = 2131231837;
      svg_search_input = 2131231841;
      svg_temp_checked = 2131231850;
      svg_temp_uncheck = 2131231851;
      svg_tutorial = 2131231859;
      svg_unchecked = 2131231861;
      svg_unchecked_20 = 2131231863;
      svg_unchecked_rectangle = 2131231864;
      svg_upload_fix = 2131231868;
      svg_upload_fix2 = 2131231869;
      svg_upload_fix_disable = 2131231870;
      // The last assignment, 2131231871, is still below switch_common_track_selected_green
      // (2131231880). So the whole static block lies inside the range that the literal fields
      // cover.
      svg_upload_fix_disable2 = 2131231871;
   }

   /**
    * A private constructor with an empty body keeps anyone outside from creating an R$drawable.
    * Since the class is final, no subclass can call the constructor either. Every member is
    * static, so an instance would add nothing.
    */
   private R$drawable() {
   }
}

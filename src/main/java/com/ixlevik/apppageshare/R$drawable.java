/*
 * Maps each drawable name to a fixed int identifier, using only public static final int fields
 * with hexadecimal values plus a private constructor, so the class holds no mutable state and no
 * instance of it can be made from outside. Every value shares the same upper 16 bits, 0x7f08. Read
 * top to bottom, the values rise strictly, so no two fields share a value. Each field is a
 * compile-time constant, so javac copies its number into every class that reads it, and an edited
 * value reaches only the callers that are recompiled against it.
 */
package com.ixlevik.apppageshare;

/**
 * Being final with only a private constructor, the class cannot be subclassed or instantiated, so
 * its fields are read statically as R$drawable.name. Because every field is a constant variable,
 * any of them can appear as a case label in a switch over an int. Reading such a field does not
 * trigger initialization of this class, since javac places the literal value at the use site.
 */
public final class R$drawable {
  /**
   * This is the lowest value in the class. 0x7f080040 is 2131230784 in decimal: 0x7f000000 is
   * 2130706432, plus 0x80000 (524288), plus 0x40 (64). It is below 0x80000000, and so is every
   * later value, so each of these ids is a positive int and a test such as id > 0 holds for all of
   * them.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080040;

  /**
   * This value is exactly one above the previous field: 0x7f080041 is 2131230785. That spacing
   * does not hold through the whole class, so callers must use the named field and not compute one
   * id by adding an offset to another.
   */
  public static final int abc_action_bar_item_background_material = 0x7f080041;

  /**
   * The low 16 bits, found with id & 0xffff, run from 0x0040 here near the top up to 0x04a6 at the
   * last field. The upper 16 bits, found with id >>> 16, give 0x7f08 for each field.
   */
  public static final int abc_btn_borderless_material = 0x7f080042;

  public static final int abc_btn_check_material = 0x7f080043;

  public static final int abc_btn_check_material_anim = 0x7f080044;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080045;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080046;

  public static final int abc_btn_colored_material = 0x7f080047;

  public static final int abc_btn_default_mtrl_shape = 0x7f080048;

  public static final int abc_btn_radio_material = 0x7f080049;

  public static final int abc_btn_radio_material_anim = 0x7f08004a;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08004b;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08004c;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08004d;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08004e;

  public static final int abc_cab_background_internal_bg = 0x7f08004f;

  public static final int abc_cab_background_top_material = 0x7f080050;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080051;

  public static final int abc_control_background_material = 0x7f080052;

  public static final int abc_dialog_material_background = 0x7f080053;

  public static final int abc_edit_text_material = 0x7f080054;

  public static final int abc_ic_ab_back_material = 0x7f080055;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080056;

  public static final int abc_ic_clear_material = 0x7f080057;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080058;

  public static final int abc_ic_go_search_api_material = 0x7f080059;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08005a;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08005b;

  public static final int abc_ic_menu_overflow_material = 0x7f08005c;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08005d;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08005e;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08005f;

  public static final int abc_ic_search_api_material = 0x7f080060;

  public static final int abc_ic_voice_search_api_material = 0x7f080061;

  public static final int abc_item_background_holo_dark = 0x7f080062;

  public static final int abc_item_background_holo_light = 0x7f080063;

  public static final int abc_list_divider_material = 0x7f080064;

  public static final int abc_list_divider_mtrl_alpha = 0x7f080065;

  public static final int abc_list_focused_holo = 0x7f080066;

  public static final int abc_list_longpressed_holo = 0x7f080067;

  public static final int abc_list_pressed_holo_dark = 0x7f080068;

  public static final int abc_list_pressed_holo_light = 0x7f080069;

  /**
   * Fields appear sorted by name in ASCII order, and the values rise in that same order. Here
   * abc_list_selector_background_transition_holo_dark (0x7f08006a) precedes its _light sibling
   * (0x7f08006b) because 'd' sorts before 'l'.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f08006a;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f08006b;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f08006c;

  public static final int abc_list_selector_disabled_holo_light = 0x7f08006d;

  public static final int abc_list_selector_holo_dark = 0x7f08006e;

  public static final int abc_list_selector_holo_light = 0x7f08006f;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080070;

  public static final int abc_popup_background_mtrl_mult = 0x7f080071;

  public static final int abc_ratingbar_indicator_material = 0x7f080072;

  public static final int abc_ratingbar_material = 0x7f080073;

  public static final int abc_ratingbar_small_material = 0x7f080074;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080075;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080076;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080077;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080078;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080079;

  public static final int abc_seekbar_thumb_material = 0x7f08007a;

  public static final int abc_seekbar_tick_mark_material = 0x7f08007b;

  public static final int abc_seekbar_track_material = 0x7f08007c;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f08007d;

  public static final int abc_spinner_textfield_background_material = 0x7f08007e;

  public static final int abc_star_black_48dp = 0x7f08007f;

  public static final int abc_star_half_black_48dp = 0x7f080080;

  public static final int abc_switch_thumb_material = 0x7f080081;

  public static final int abc_switch_track_mtrl_alpha = 0x7f080082;

  public static final int abc_tab_indicator_material = 0x7f080083;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f080084;

  public static final int abc_text_cursor_material = 0x7f080085;

  public static final int abc_text_select_handle_left_mtrl = 0x7f080086;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f080087;

  public static final int abc_text_select_handle_right_mtrl = 0x7f080088;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080089;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f08008a;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08008b;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08008c;

  public static final int abc_textfield_search_material = 0x7f08008d;

  /**
   * The numbering runs as one sequence across name prefixes. This field is 0x7f08008e and the
   * next, with a different prefix, is 0x7f08008f, so a prefix does not reserve its own block of
   * numbers.
   */
  public static final int abc_vector_test = 0x7f08008e;

  public static final int ai_default_dialog_bg = 0x7f08008f;

  public static final int ai_smart = 0x7f080090;

  public static final int alert_icon_dialog_icon = 0x7f080091;

  public static final int app_dialog_bg = 0x7f080092;

  /**
   * The value jumps by three from app_dialog_bg's 0x7f080092 to 0x7f080095. It is one of many
   * places where neighbouring fields are not consecutive, so a value that falls between two fields
   * need not name any field in this class.
   */
  public static final int avd_hide_password = 0x7f080095;

  public static final int avd_show_password = 0x7f080096;

  /**
   * bg_black99_r15 sorts ahead of bg_black_111111_r14 because '9' (0x39) is below '_' (0x5f) in
   * ASCII. The values keep the same order: 0x7f08009d here, then 0x7f08009e.
   */
  public static final int bg_black99_r15 = 0x7f08009d;

  public static final int bg_black_111111_r14 = 0x7f08009e;

  public static final int bg_black_111111_r16 = 0x7f08009f;

  public static final int bg_black_303030_r14 = 0x7f0800a0;

  public static final int bg_black_333333_r4 = 0x7f0800a1;

  public static final int bg_black_80000000_r4 = 0x7f0800a2;

  public static final int bg_black_gray_r15 = 0x7f0800a3;

  public static final int bg_black_gray_r18 = 0x7f0800a4;

  public static final int bg_black_ps = 0x7f0800a5;

  public static final int bg_black_r15 = 0x7f0800a6;

  public static final int bg_black_r18 = 0x7f0800a7;

  public static final int bg_blue25_r6 = 0x7f0800a8;

  public static final int bg_blue25_r6_light = 0x7f0800a9;

  public static final int bg_blue_r15 = 0x7f0800aa;

  public static final int bg_blue_r18 = 0x7f0800ab;

  public static final int bg_cancel_text = 0x7f0800ae;

  public static final int bg_confirm_text = 0x7f0800b3;

  public static final int bg_confirm_text_disable = 0x7f0800b4;

  public static final int bg_confirm_text_enable = 0x7f0800b5;

  public static final int bg_control_check_box = 0x7f0800b6;

  public static final int bg_custom_selector = 0x7f0800b7;

  /**
   * The same ASCII rule places bg_custom_selector2 (0x7f0800b8) between bg_custom_selector
   * (0x7f0800b7) and bg_custom_selector_large_20 (0x7f0800b9). A name that is a prefix of another
   * sorts first, and '2' (0x32) sorts before '_' (0x5f).
   */
  public static final int bg_custom_selector2 = 0x7f0800b8;

  public static final int bg_custom_selector_large_20 = 0x7f0800b9;

  public static final int bg_demo_order = 0x7f0800bc;

  public static final int bg_draw1 = 0x7f0800bf;

  public static final int bg_draw13 = 0x7f0800c0;

  public static final int bg_draw15 = 0x7f0800c1;

  public static final int bg_f2f5ff_r16 = 0x7f0800c3;

  public static final int bg_ffffff_r16 = 0x7f0800c5;

  public static final int bg_file_type_rectangle = 0x7f0800c6;

  public static final int bg_gray_oval = 0x7f0800dc;

  public static final int bg_green_rectangle = 0x7f0800df;

  public static final int bg_input_text = 0x7f0800e4;

  public static final int bg_new_order_r12 = 0x7f0800ea;

  public static final int bg_new_order_top = 0x7f0800eb;

  public static final int bg_order_fix_model = 0x7f0800ef;

  public static final int bg_photo_tag = 0x7f0800f4;

  public static final int bg_pop_top_r20 = 0x7f0800f7;

  public static final int bg_ps_filter = 0x7f0800f9;

  public static final int bg_ps_manual = 0x7f0800fa;

  public static final int bg_red_r15 = 0x7f0800fb;

  public static final int bg_round_367df7 = 0x7f0800fc;

  public static final int bg_select_mode = 0x7f0800fd;

  public static final int bg_setting_white_r18 = 0x7f0800fe;

  /**
   * This is the last value whose low 16 bits fit in one byte: 0x7f0800ff is 2131230975.
   */
  public static final int bg_signin_check_box = 0x7f0800ff;

  /**
   * The low digits roll over from 0x0ff to 0x100 here, so ordering must compare whole ints and not
   * just the last byte. 0x7f080100 (2131230976) is greater than the previous 0x7f0800ff
   * (2131230975), yet its low byte is 0x00 against 0xff.
   */
  public static final int bg_tag_262626 = 0x7f080100;

  public static final int bg_tag_black_r13 = 0x7f080101;

  public static final int bg_tag_white_r13 = 0x7f080102;

  public static final int bg_tag_white_r13_night = 0x7f080103;

  public static final int bg_white_f5f6f8_r8 = 0x7f08010b;

  public static final int bg_white_fff_r4 = 0x7f08010c;

  public static final int bg_white_r8 = 0x7f08010e;

  public static final int blue_the_activation = 0x7f080111;

  public static final int brvah_sample_footer_loading = 0x7f080117;

  public static final int brvah_sample_footer_loading_progress = 0x7f080118;

  public static final int btn_checkbox_checked_mtrl = 0x7f080119;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08011a;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f08011b;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08011c;

  /**
   * The value skips from btn_checkbox_unchecked_to_checked_mtrl_animation at 0x7f08011c to
   * 0x7f080120. Ids are not contiguous, so a loop from the first field's value to the last would
   * visit numbers that no field here holds.
   */
  public static final int btn_radio_off_mtrl = 0x7f080120;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080121;

  public static final int btn_radio_on_mtrl = 0x7f080122;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080123;

  public static final int button_black_r2 = 0x7f080124;

  public static final int button_blue_r2 = 0x7f080125;

  public static final int button_f8f8f8_r8 = 0x7f080126;

  public static final int button_first_25b3ed_r16 = 0x7f080127;

  public static final int button_first_alpha_25b3ed_r16 = 0x7f080128;

  public static final int button_first_black = 0x7f080129;

  public static final int button_first_black_frame_r18 = 0x7f08012a;

  public static final int button_first_black_r18 = 0x7f08012b;

  public static final int button_first_blue_6bc0f9_r8 = 0x7f08012c;

  public static final int button_first_blue_r16 = 0x7f08012d;

  public static final int button_first_blue_r18 = 0x7f08012e;

  public static final int button_first_blue_r4 = 0x7f08012f;

  public static final int button_first_blue_r4_white = 0x7f080130;

  public static final int button_first_blue_r8 = 0x7f080131;

  public static final int button_first_f2f2f2_r8 = 0x7f080132;

  public static final int button_first_f8f8f8_r8 = 0x7f080133;

  public static final int button_first_gray_r11 = 0x7f080134;

  public static final int button_first_r11 = 0x7f080135;

  public static final int button_first_r16 = 0x7f080136;

  public static final int button_first_r18 = 0x7f080137;

  public static final int button_first_r20 = 0x7f080138;

  public static final int button_first_r8_def5ff = 0x7f080139;

  /**
   * button_first_white follows button_first_r8_def5ff because 'w' sorts after 'r'. The values
   * again step by one, from 0x7f080139 to 0x7f08013a.
   */
  public static final int button_first_white = 0x7f08013a;

  public static final int button_first_white_ffffff_r6 = 0x7f08013b;

  public static final int button_first_white_ffffff_r8 = 0x7f08013c;

  public static final int button_first_white_r10 = 0x7f08013d;

  public static final int button_first_white_r12 = 0x7f08013e;

  public static final int button_first_white_r18 = 0x7f08013f;

  public static final int button_first_white_r4 = 0x7f080140;

  public static final int button_first_white_r6 = 0x7f080141;

  public static final int button_first_white_r8 = 0x7f080142;

  public static final int button_first_white_top_r8 = 0x7f080143;

  public static final int camera_import_filter_green_off = 0x7f080146;

  public static final int camera_import_filter_green_on = 0x7f080147;

  public static final int cb_clear_off = 0x7f080148;

  public static final int cb_clear_on = 0x7f080149;

  public static final int cb_selector_s = 0x7f08014d;

  public static final int cb_small_off = 0x7f08014e;

  public static final int cb_small_on = 0x7f08014f;

  public static final int cb_v7_blue = 0x7f080150;

  public static final int cb_v7_blue_square_off = 0x7f080151;

  public static final int cb_v7_blue_square_on = 0x7f080152;

  public static final int cb_v7_green_off = 0x7f080153;

  public static final int cb_v7_green_on = 0x7f080154;

  public static final int cb_v7_off = 0x7f080155;

  public static final int cb_v7_selector_blue = 0x7f080156;

  public static final int cb_v7_selector_blue_square = 0x7f080157;

  public static final int cb_v7_selector_green = 0x7f080158;

  public static final int check_camera_import_filter_green_selector = 0x7f08015e;

  public static final int circle_text = 0x7f080160;

  public static final int city_bg_l = 0x7f080161;

  public static final int cityitem_click = 0x7f080162;

  /**
   * This field sits at 0x7f080166, four above cityitem_click's 0x7f080162, one more
   * non-consecutive neighbour.
   */
  public static final int close = 0x7f080166;

  public static final int cm_check_box_green_off = 0x7f080168;

  public static final int cm_check_box_green_on = 0x7f080169;

  public static final int cm_check_box_green_selector = 0x7f08016a;

  public static final int cm_check_box_off = 0x7f08016b;

  public static final int cm_check_box_on = 0x7f08016c;

  public static final int cm_clear_selector = 0x7f080170;

  public static final int cm_photo_broken_s = 0x7f080195;

  public static final int cm_photo_thumb_setting_ic_white = 0x7f080197;

  public static final int cm_title_thumb_bg = 0x7f08019c;

  public static final int color_photo_tag_txt = 0x7f08019e;

  public static final int composite_effect_view_new_icon = 0x7f0801b4;

  public static final int create_order_btn_bg = 0x7f0801cc;

  public static final int create_order_btn_bg_off = 0x7f0801cd;

  public static final int create_order_btn_bg_on = 0x7f0801ce;

  public static final int customer_service = 0x7f0801f3;

  public static final int customer_service_black = 0x7f0801f4;

  public static final int design_fab_background = 0x7f0801f5;

  public static final int design_ic_visibility = 0x7f0801f6;

  public static final int design_ic_visibility_off = 0x7f0801f7;

  public static final int design_password_eye = 0x7f0801f8;

  public static final int design_snackbar_background = 0x7f0801f9;

  public static final int dialog_bg_16 = 0x7f0801fa;

  public static final int dmax_spots_spot = 0x7f0801fc;

  /**
   * The widest step near here comes between dmax_spots_spot at 0x7f0801fc and edittext_bg at
   * 0x7f08024c, a jump of 0x50, which is 80 in decimal. Values still rise, so the strict ordering
   * holds across such gaps.
   */
  public static final int edittext_bg = 0x7f08024c;

  public static final int edittext_focused = 0x7f08024d;

  public static final int edittext_normal = 0x7f08024e;

  public static final int fw_toast_bg = 0x7f08025e;

  public static final int gray_the_activation = 0x7f080262;

  public static final int help = 0x7f080264;

  public static final int help_official = 0x7f080265;

  public static final int help_wx = 0x7f080266;

  public static final int ic_arrow_back_black_24 = 0x7f080272;

  public static final int ic_back_black = 0x7f080274;

  public static final int ic_bg_half_circle_black_left = 0x7f080275;

  public static final int ic_bg_half_circle_black_right = 0x7f080276;

  public static final int ic_bg_shadow = 0x7f080277;

  public static final int ic_blink = 0x7f080278;

  public static final int ic_call_answer = 0x7f08027c;

  public static final int ic_call_answer_low = 0x7f08027d;

  public static final int ic_call_answer_video = 0x7f08027e;

  public static final int ic_call_answer_video_low = 0x7f08027f;

  public static final int ic_call_decline = 0x7f080280;

  public static final int ic_call_decline_low = 0x7f080281;

  public static final int ic_center_point_move = 0x7f080283;

  /**
   * These ids are plain ints and not an enum. The compiler accepts any int where one of them is
   * expected, including a value from another constants class, so nothing in the types ties a field
   * to the drawable its name suggests.
   */
  public static final int ic_checked3 = 0x7f080284;

  public static final int ic_clear = 0x7f080285;

  public static final int ic_clear_black_24 = 0x7f080286;

  public static final int ic_clock_black_24dp = 0x7f080287;

  public static final int ic_empty_view = 0x7f080290;

  public static final int ic_exposure_error = 0x7f080291;

  public static final int ic_help_blue = 0x7f080294;

  public static final int ic_invalid_photo_lar = 0x7f080296;

  public static final int ic_invalid_photo_mini = 0x7f080297;

  public static final int ic_invalid_photo_thumb = 0x7f080298;

  public static final int ic_keyboard_black_24dp = 0x7f080299;

  public static final int ic_launcher = 0x7f08029a;

  public static final int ic_lens_bur = 0x7f08029b;

  public static final int ic_m3_chip_check = 0x7f08029d;

  public static final int ic_m3_chip_checked_circle = 0x7f08029e;

  public static final int ic_m3_chip_close = 0x7f08029f;

  public static final int ic_mask_move = 0x7f0802a2;

  public static final int ic_mask_move_center = 0x7f0802a3;

  public static final int ic_mask_move_h = 0x7f0802a4;

  public static final int ic_mask_move_v = 0x7f0802a5;

  public static final int ic_masking = 0x7f0802aa;

  public static final int ic_motion_blur = 0x7f0802b1;

  public static final int ic_mtrl_checked_circle = 0x7f0802b2;

  public static final int ic_mtrl_chip_checked_black = 0x7f0802b3;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0802b4;

  public static final int ic_mtrl_chip_close_circle = 0x7f0802b5;

  public static final int ic_navigation_back_light = 0x7f0802b6;

  public static final int ic_none_effect = 0x7f0802b7;

  public static final int ic_paused = 0x7f0802bb;

  public static final int ic_photo_selector = 0x7f0802c5;

  public static final int ic_ps_filter_off = 0x7f0802c9;

  public static final int ic_ps_filter_on = 0x7f0802ca;

  public static final int ic_ps_manual_off = 0x7f0802cb;

  public static final int ic_ps_manual_on = 0x7f0802cc;

  public static final int ic_radial_blur = 0x7f0802cd;

  public static final int ic_replace = 0x7f0802cf;

  public static final int ic_reupload = 0x7f0802d1;

  public static final int ic_revert_to_org_photo = 0x7f0802d2;

  public static final int ic_revoke = 0x7f0802d3;

  public static final int ic_rotate_blur = 0x7f0802d4;

  public static final int ic_search_black_24 = 0x7f0802d7;

  public static final int ic_stopped = 0x7f0802de;

  public static final int ic_success = 0x7f0802df;

  public static final int ic_title_bar_navigation_back = 0x7f0802e0;

  public static final int ic_unchecked3 = 0x7f0802e1;

  public static final int ic_upload = 0x7f0802e2;

  public static final int ic_v7_arrow2_down_black = 0x7f0802e3;

  public static final int ic_v7_arrow2_up_black = 0x7f0802e4;

  public static final int ic_v7_arrow_up_black = 0x7f0802e5;

  public static final int ic_v7_arrow_up_white = 0x7f0802e6;

  public static final int icon_activation = 0x7f0802f3;

  public static final int icon_ai = 0x7f0802f4;

  public static final int icon_ai_toning_beta = 0x7f0802f7;

  public static final int icon_ai_toning_universal = 0x7f0802f8;

  public static final int icon_black_close = 0x7f0802f9;

  /**
   * 0x7f080300 is 2131231488: the base 2131230720 plus 0x300 (768).
   */
  public static final int icon_clear_warning = 0x7f080300;

  public static final int icon_connect_error = 0x7f080302;

  public static final int icon_control_hint_1 = 0x7f080303;

  public static final int icon_control_hint_2 = 0x7f080304;

  public static final int icon_doubt = 0x7f08030c;

  public static final int icon_doubt_blue = 0x7f08030d;

  public static final int icon_exclamation = 0x7f08030e;

  public static final int icon_exported = 0x7f08030f;

  public static final int icon_gradient_black = 0x7f080312;

  public static final int icon_help_close = 0x7f080313;

  public static final int icon_locked = 0x7f080315;

  public static final int icon_mix_color_original = 0x7f080327;

  public static final int icon_mix_color_selected = 0x7f080328;

  public static final int icon_new = 0x7f08032a;

  public static final int icon_notice_close = 0x7f080334;

  public static final int icon_photo_anew_update = 0x7f08033b;

  public static final int icon_search_empty = 0x7f08034e;

  public static final int icon_select_mode_left = 0x7f080351;

  public static final int icon_service = 0x7f080357;

  public static final int icon_star = 0x7f08035b;

  public static final int icon_substitute_update = 0x7f08035c;

  public static final int icon_thumb_cancel_from_line = 0x7f08035d;

  public static final int icon_thumb_connect_error = 0x7f08035e;

  public static final int icon_thumb_connect_success = 0x7f08035f;

  public static final int icon_thumb_connect_try = 0x7f080360;

  public static final int icon_thumb_connect_try_white = 0x7f080361;

  public static final int icon_thumb_upload = 0x7f080362;

  public static final int icon_upgradation = 0x7f080365;

  public static final int icon_upload_back = 0x7f080366;

  public static final int icon_versions_close = 0x7f080367;

  public static final int icon_versions_rocket = 0x7f080368;

  public static final int img_back = 0x7f080369;

  public static final int img_back_w = 0x7f08036a;

  public static final int indeterminate_static = 0x7f08036d;

  public static final int item_selected = 0x7f080376;

  public static final int item_top_bg = 0x7f080377;

  public static final int item_unchecked = 0x7f080378;

  /**
   * m3_avd_hide_password sorts before the material_ fields because '3' (0x33) is below 'a' (0x61).
   * Its value, 0x7f080379, is one above item_unchecked's 0x7f080378.
   */
  public static final int m3_avd_hide_password = 0x7f080379;

  public static final int m3_avd_show_password = 0x7f08037a;

  public static final int m3_bottom_sheet_drag_handle = 0x7f08037b;

  public static final int m3_password_eye = 0x7f08037c;

  public static final int m3_popupmenu_background_overlay = 0x7f08037d;

  public static final int m3_radiobutton_ripple = 0x7f08037e;

  public static final int m3_selection_control_ripple = 0x7f08037f;

  public static final int m3_tabs_background = 0x7f080380;

  public static final int m3_tabs_line_indicator = 0x7f080381;

  public static final int m3_tabs_rounded_line_indicator = 0x7f080382;

  public static final int m3_tabs_transparent_background = 0x7f080383;

  /**
   * The fields are public, so Class.getDeclaredFields can list them by reflection. That method
   * promises no particular order, though, so a caller needing ascending ids must sort the array
   * itself. Taken in declaration order, the values are already ascending.
   */
  public static final int material_cursor_drawable = 0x7f080384;

  public static final int material_ic_calendar_black_24dp = 0x7f080385;

  public static final int material_ic_clear_black_24dp = 0x7f080386;

  public static final int material_ic_edit_black_24dp = 0x7f080387;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080388;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080389;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f08038a;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f08038b;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f08038c;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f08038d;

  public static final int mtrl_bottomsheet_drag_handle = 0x7f080391;

  public static final int mtrl_checkbox_button = 0x7f080392;

  public static final int mtrl_checkbox_button_checked_unchecked = 0x7f080393;

  public static final int mtrl_checkbox_button_icon = 0x7f080394;

  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f080395;

  public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f080396;

  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f080397;

  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f080398;

  public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f080399;

  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f08039a;

  public static final int mtrl_checkbox_button_unchecked_checked = 0x7f08039b;

  public static final int mtrl_dialog_background = 0x7f08039c;

  public static final int mtrl_dropdown_arrow = 0x7f08039d;

  public static final int mtrl_ic_arrow_drop_down = 0x7f08039e;

  public static final int mtrl_ic_arrow_drop_up = 0x7f08039f;

  public static final int mtrl_ic_cancel = 0x7f0803a0;

  public static final int mtrl_ic_check_mark = 0x7f0803a1;

  public static final int mtrl_ic_checkbox_checked = 0x7f0803a2;

  public static final int mtrl_ic_checkbox_unchecked = 0x7f0803a3;

  public static final int mtrl_ic_error = 0x7f0803a4;

  public static final int mtrl_ic_indeterminate = 0x7f0803a5;

  public static final int mtrl_navigation_bar_item_background = 0x7f0803a6;

  public static final int mtrl_popupmenu_background = 0x7f0803a7;

  public static final int mtrl_popupmenu_background_overlay = 0x7f0803a8;

  public static final int mtrl_switch_thumb = 0x7f0803a9;

  public static final int mtrl_switch_thumb_checked = 0x7f0803aa;

  public static final int mtrl_switch_thumb_checked_pressed = 0x7f0803ab;

  public static final int mtrl_switch_thumb_checked_unchecked = 0x7f0803ac;

  public static final int mtrl_switch_thumb_pressed = 0x7f0803ad;

  public static final int mtrl_switch_thumb_pressed_checked = 0x7f0803ae;

  public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f0803af;

  public static final int mtrl_switch_thumb_unchecked = 0x7f0803b0;

  public static final int mtrl_switch_thumb_unchecked_checked = 0x7f0803b1;

  public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f0803b2;

  public static final int mtrl_switch_track = 0x7f0803b3;

  public static final int mtrl_switch_track_decoration = 0x7f0803b4;

  public static final int mtrl_tabs_default_indicator = 0x7f0803b5;

  /**
   * Because these are static final fields, a reflective Field.setInt on one of them fails with
   * IllegalAccessException. Even a changed value would not reach callers, since javac has already
   * copied the literal into them.
   */
  public static final int navigation_empty_icon = 0x7f0803b6;

  public static final int notification_action_background = 0x7f0803c1;

  public static final int notification_bg = 0x7f0803c2;

  public static final int notification_bg_low = 0x7f0803c3;

  public static final int notification_bg_low_normal = 0x7f0803c4;

  public static final int notification_bg_low_pressed = 0x7f0803c5;

  public static final int notification_bg_normal = 0x7f0803c6;

  public static final int notification_bg_normal_pressed = 0x7f0803c7;

  public static final int notification_icon_background = 0x7f0803c8;

  public static final int notification_oversize_large_icon_bg = 0x7f0803c9;

  public static final int notification_template_icon_bg = 0x7f0803ca;

  public static final int notification_template_icon_low_bg = 0x7f0803cb;

  public static final int notification_tile_bg = 0x7f0803cc;

  public static final int notify_panel_notification_icon_bg = 0x7f0803cd;

  public static final int org_selected = 0x7f0803d8;

  public static final int permissionx_default_dialog_bg = 0x7f0803db;

  public static final int permissionx_ic_alert = 0x7f0803dc;

  public static final int permissionx_ic_install = 0x7f0803dd;

  public static final int permissionx_ic_notification = 0x7f0803de;

  public static final int permissionx_ic_setting = 0x7f0803df;

  public static final int photo_select_off = 0x7f0803e5;

  public static final int photo_select_on = 0x7f0803e6;

  public static final int picker_top_bg = 0x7f0803e8;

  public static final int plus_circle = 0x7f0803e9;

  public static final int pop_tip_ic_arrow_up = 0x7f0803eb;

  public static final int pop_tip_ic_close = 0x7f0803ec;

  public static final int progress_anim = 0x7f0803ed;

  public static final int progress_bar_bg = 0x7f0803ee;

  public static final int qr_code = 0x7f0803ef;

  public static final int remove = 0x7f0803f1;

  public static final int seek_help = 0x7f0803f7;

  public static final int seekbar_progress_drawable = 0x7f0803f8;

  public static final int seekbar_thumb = 0x7f0803f9;

  public static final int selector_black_blue = 0x7f0803fe;

  public static final int selector_time_bg = 0x7f0803ff;

  /**
   * shape_367df7_round4 is 0x7f080402 (2131231746). Its neighbour selector_time_bg is 0x7f0803ff,
   * a step of three across the 0x3ff to 0x400 boundary.
   */
  public static final int shape_367df7_round4 = 0x7f080402;

  public static final int shape_custom_switcher_slider = 0x7f080403;

  public static final int shape_fafafa_round100 = 0x7f080404;

  public static final int shape_fafafa_round2 = 0x7f080405;

  public static final int shape_view_placeholder = 0x7f080406;

  public static final int share_bg = 0x7f080407;

  public static final int sidebar_background = 0x7f080408;

  public static final int svg_add = 0x7f08040b;

  public static final int svg_back = 0x7f08040c;

  public static final int svg_blur_check = 0x7f08040d;

  public static final int svg_blur_uncheck = 0x7f08040e;

  public static final int svg_blurry = 0x7f08040f;

  public static final int svg_browser_mode = 0x7f080410;

  public static final int svg_browser_mode_checked = 0x7f080411;

  public static final int svg_call = 0x7f080412;

  public static final int svg_camera_source = 0x7f080413;

  public static final int svg_checked = 0x7f080414;

  public static final int svg_checked2 = 0x7f080415;

  public static final int svg_checked_20 = 0x7f080416;

  public static final int svg_checked_rectangle = 0x7f080418;

  public static final int svg_clean = 0x7f08041a;

  public static final int svg_clear = 0x7f08041b;

  public static final int svg_closed = 0x7f08041d;

  public static final int svg_collapse_blue2 = 0x7f080420;

  public static final int svg_color_temp_error = 0x7f080421;

  public static final int svg_customer = 0x7f080422;

  public static final int svg_dialog_close = 0x7f080423;

  public static final int svg_dialog_close2 = 0x7f080424;

  public static final int svg_down_blue = 0x7f080426;

  public static final int svg_down_expand = 0x7f080427;

  public static final int svg_download = 0x7f080428;

  public static final int svg_download2 = 0x7f080429;

  public static final int svg_effect_txt = 0x7f08042b;

  public static final int svg_emotion_error = 0x7f08042c;

  public static final int svg_empty_album_tip = 0x7f08042d;

  public static final int svg_error_warning = 0x7f08042e;

  public static final int svg_expand_gray2 = 0x7f080430;

  public static final int svg_exported = 0x7f080431;

  public static final int svg_expose_check = 0x7f080432;

  public static final int svg_expose_uncheck = 0x7f080433;

  public static final int svg_exposure_error = 0x7f080434;

  public static final int svg_exposure_unchecked = 0x7f080435;

  public static final int svg_expression_checked = 0x7f080436;

  public static final int svg_expression_error = 0x7f080437;

  public static final int svg_expression_unchecked = 0x7f080438;

  public static final int svg_friend_circle = 0x7f08043b;

  public static final int svg_grid_checked = 0x7f08043c;

  public static final int svg_grid_unchecked = 0x7f08043d;

  public static final int svg_help = 0x7f08043e;

  public static final int svg_icon_download = 0x7f080440;

  public static final int svg_import_photo = 0x7f080441;

  public static final int svg_locked = 0x7f080442;

  public static final int svg_only_upload = 0x7f080446;

  public static final int svg_only_upload2 = 0x7f080447;

  public static final int svg_opened = 0x7f080448;

  public static final int svg_phone_album_source = 0x7f080449;

  public static final int svg_photo_blurry = 0x7f08044a;

  public static final int svg_photo_editing = 0x7f08044b;

  public static final int svg_photo_ending = 0x7f08044c;

  public static final int svg_photo_info = 0x7f08044d;

  public static final int svg_photo_pause = 0x7f08044e;

  public static final int svg_photo_stop = 0x7f080450;

  public static final int svg_photo_supplement = 0x7f080451;

  public static final int svg_photo_wait_use = 0x7f080452;

  public static final int svg_photo_warning = 0x7f080453;

  public static final int svg_preview_photo = 0x7f080455;

  public static final int svg_rating_star = 0x7f080456;

  public static final int svg_raw_txt = 0x7f080457;

  public static final int svg_retry_black = 0x7f08045a;

  public static final int svg_right_clickable = 0x7f08045c;

  public static final int svg_right_clickable_black = 0x7f08045d;

  public static final int svg_search = 0x7f08045e;

  public static final int svg_search_2 = 0x7f08045f;

  public static final int svg_search_black = 0x7f080460;

  public static final int svg_search_input = 0x7f080461;

  /**
   * The value skips from svg_search_input at 0x7f080461 to 0x7f080465, again showing that
   * neighbours are not always one apart.
   */
  public static final int svg_staggered_checked = 0x7f080465;

  public static final int svg_staggered_unchecked = 0x7f080466;

  public static final int svg_star_off = 0x7f080467;

  public static final int svg_star_on = 0x7f080468;

  public static final int svg_temp_checked = 0x7f08046a;

  public static final int svg_temp_uncheck = 0x7f08046b;

  public static final int svg_toggle_filter = 0x7f08046c;

  public static final int svg_toggle_filter2 = 0x7f08046d;

  public static final int svg_toggle_filter2_black = 0x7f08046e;

  public static final int svg_toggle_pps = 0x7f08046f;

  public static final int svg_tutorial = 0x7f080473;

  public static final int svg_uncheck_box = 0x7f080474;

  public static final int svg_unchecked = 0x7f080475;

  public static final int svg_unchecked2 = 0x7f080476;

  public static final int svg_unchecked_20 = 0x7f080477;

  public static final int svg_unchecked_rectangle = 0x7f080478;

  public static final int svg_up_blue = 0x7f08047b;

  public static final int svg_upload_fix = 0x7f08047c;

  public static final int svg_upload_fix2 = 0x7f08047d;

  public static final int svg_upload_fix_disable = 0x7f08047e;

  public static final int svg_upload_fix_disable2 = 0x7f08047f;

  public static final int svg_user = 0x7f080481;

  public static final int svg_user_black = 0x7f080482;

  public static final int svg_user_selector = 0x7f080483;

  public static final int svg_warning = 0x7f080484;

  public static final int svg_wx = 0x7f080485;

  public static final int svg_xhs = 0x7f080486;

  public static final int switch_common_track_selected = 0x7f080487;

  public static final int switch_common_track_selected_green = 0x7f080488;

  public static final int switch_common_track_unselected = 0x7f080489;

  public static final int switch_common_track_unselected_gray = 0x7f08048a;

  public static final int switch_thumb = 0x7f08048b;

  public static final int switch_track_style = 0x7f08048c;

  public static final int switch_track_style_gray = 0x7f08048d;

  /**
   * All 562 fields hold distinct values, so each can serve as a map key or switch label without
   * clashing with another field of this class.
   */
  public static final int test_level_drawable = 0x7f08048e;

  public static final int test_wheel_bg = 0x7f08048f;

  public static final int text_color_black_selector_count = 0x7f080490;

  public static final int text_color_black_selector_time = 0x7f080491;

  public static final int theme_d_r_5_solid_green_normal = 0x7f080493;

  public static final int theme_d_r_5_solid_green_selected = 0x7f080494;

  public static final int theme_d_r_5_solid_green_selector = 0x7f080495;

  public static final int theme_d_r_5_solid_normal = 0x7f080496;

  public static final int theme_d_r_5_solid_selected = 0x7f080497;

  public static final int theme_d_r_5_solid_selector = 0x7f080498;

  public static final int theme_main_nav_green = 0x7f080499;

  public static final int theme_main_nav_normal = 0x7f08049a;

  public static final int theme_share_bg_green = 0x7f08049b;

  public static final int theme_share_bg_normal = 0x7f08049c;

  public static final int tooltip_frame_dark = 0x7f08049e;

  public static final int tooltip_frame_light = 0x7f08049f;

  public static final int v7_divider_1dp = 0x7f0804a0;

  public static final int v7_divider_6dp_trans = 0x7f0804a1;

  public static final int wheel_bg = 0x7f0804a2;

  public static final int wheel_val = 0x7f0804a3;

  public static final int white_close_icon = 0x7f0804a4;

  public static final int white_seek_help = 0x7f0804a5;

  /**
   * This is the highest value: 0x7f0804a6 is 2131231910. With the first field at 2131230784, the
   * 562 fields spread over 1127 possible values, so fewer than half of the numbers in that range
   * belong to a field here.
   */
  public static final int widget_label_text_color = 0x7f0804a6;

  /**
   * Declaring this private no-argument constructor stops javac from adding a public default one,
   * so new R$drawable() does not compile outside this class. No code in the class calls it.
   */
  private R$drawable() {}
}

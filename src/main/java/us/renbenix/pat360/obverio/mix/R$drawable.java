/*
 * Holds a fixed table of named int constants with no methods and no changing state. Each field is
 * a public static final int set from a literal. These are compile-time constants, so callers read
 * them directly and no initialization order matters. The values rise strictly from the first field
 * to the last, which makes every value distinct. The steps between neighbours are uneven, though,
 * so a value can only be found through its field name and never worked out from its position in
 * the list.
 */
package us.renbenix.pat360.obverio.mix;

/**
 * Declared final and given only a private constructor, so the class can be neither subclassed nor
 * instantiated from outside. Its whole surface is the static fields below, read as
 * R$drawable.name. The dollar sign is part of the class name as written here, so references must
 * spell it that way.
 */
public final class R$drawable {

  /**
   * This is the lowest value in the table, at 2131230784; every later field holds a larger number.
   * Because each field is a compile-time constant, javac copies the literal into any class that
   * reads it. If a value here changes, classes compiled against the old value keep the old number
   * until they are rebuilt too.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230784;

  public static final int abc_action_bar_item_background_material = 2131230785;

  public static final int abc_btn_borderless_material = 2131230786;

  public static final int abc_btn_check_material = 2131230787;

  public static final int abc_btn_check_material_anim = 2131230788;

  /**
   * This field and the next differ by exactly one (2131230789 and 2131230790), as many neighbours
   * in this stretch do. That pattern does not hold for the whole table, so no code should step
   * from one field's value to another by adding an offset.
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
   * This field is 2131230862 and ai_smart below is 2131230864, so 2131230863 belongs to no field
   * in this class. Code that walks a numeric range expecting one field per value would reach
   * numbers that match nothing here.
   */
  public static final int abc_vector_test = 2131230862;

  public static final int ai_smart = 2131230864;

  /**
   * This field and avd_show_password are consecutive values (2131230869 and 2131230870), but the
   * jump from ai_smart (2131230864) to here is five.
   */
  public static final int avd_hide_password = 2131230869;

  public static final int avd_show_password = 2131230870;

  /**
   * The next field is 2131230881, eleven past this one's 2131230877, one of the wider gaps in the
   * list. Any mapping from these values back to names needs an explicit lookup, such as a switch
   * or a map keyed on the constants. A numeric range check would not do.
   */
  public static final int bg_black99_r15 = 2131230877;

  public static final int bg_black_333333_r4 = 2131230881;

  public static final int bg_black_80000000_r4 = 2131230882;

  public static final int bg_black_gray_r15 = 2131230883;

  public static final int bg_black_gray_r18 = 2131230884;

  public static final int bg_black_r18 = 2131230887;

  /**
   * Every value is a constant expression and all are distinct, so any set of them can serve as
   * case labels in one switch statement without a duplicate-label error.
   */
  public static final int bg_cancel_text = 2131230894;

  public static final int bg_confirm_text = 2131230899;

  public static final int bg_confirm_text_disable = 2131230900;

  public static final int bg_confirm_text_enable = 2131230901;

  public static final int bg_control_check_box = 2131230902;

  public static final int bg_custom_selector = 2131230903;

  public static final int bg_custom_selector2 = 2131230904;

  public static final int bg_custom_selector_large_20 = 2131230905;

  public static final int bg_demo_order = 2131230908;

  public static final int bg_edit_text_white = 2131230914;

  public static final int bg_f2f5ff_r16 = 2131230915;

  public static final int bg_file_type_rectangle = 2131230918;

  public static final int bg_filter = 2131230919;

  public static final int bg_filter_icon = 2131230920;

  public static final int bg_filter_icon_default = 2131230921;

  public static final int bg_filter_item_name = 2131230922;

  public static final int bg_filter_save = 2131230923;

  /**
   * This field jumps from bg_filter_save's 2131230923 to 2131230940, a gap of seventeen, which
   * shows again that the ordering is only monotonic and not dense.
   */
  public static final int bg_gray_oval = 2131230940;

  public static final int bg_green_rectangle = 2131230943;

  public static final int bg_input_text = 2131230948;

  public static final int bg_new_order_r12 = 2131230954;

  public static final int bg_new_order_top = 2131230955;

  public static final int bg_order_fix_model = 2131230959;

  public static final int bg_photo_centre = 2131230962;

  public static final int bg_pop_top_r20 = 2131230967;

  public static final int bg_round_367df7 = 2131230972;

  public static final int bg_select_mode = 2131230973;

  public static final int bg_setting_white_r18 = 2131230974;

  public static final int bg_signin_check_box = 2131230975;

  public static final int bg_toast = 2131230982;

  public static final int bg_white_f5f6f8_r8 = 2131230987;

  public static final int bg_white_fff_r4 = 2131230988;

  public static final int bg_white_r8 = 2131230990;

  public static final int blue_btn_text = 2131230992;

  public static final int blue_the_activation = 2131230993;

  public static final int blur_facula_cirlce = 2131230994;

  public static final int blur_facula_heart = 2131230995;

  public static final int blur_facula_none = 2131230996;

  public static final int blur_facula_polygon = 2131230997;

  public static final int blur_facula_star = 2131230998;

  public static final int brvah_sample_footer_loading = 2131230999;

  public static final int brvah_sample_footer_loading_progress = 2131231000;

  public static final int btn_checkbox_checked_mtrl = 2131231001;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231002;

  public static final int btn_checkbox_unchecked_mtrl = 2131231003;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231004;

  public static final int btn_color_balance_highlights = 2131231005;

  public static final int btn_color_balance_midtones = 2131231006;

  public static final int btn_color_balance_shadows = 2131231007;

  public static final int btn_radio_off_mtrl = 2131231008;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131231009;

  public static final int btn_radio_on_mtrl = 2131231010;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131231011;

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

  public static final int button_selector = 2131231044;

  public static final int camera_import_filter_green_off = 2131231046;

  public static final int camera_import_filter_green_on = 2131231047;

  public static final int cb_selector_s = 2131231053;

  public static final int cb_small_off = 2131231054;

  public static final int cb_small_on = 2131231055;

  public static final int cb_v7_blue = 2131231056;

  public static final int cb_v7_blue_square_off = 2131231057;

  public static final int cb_v7_blue_square_on = 2131231058;

  public static final int cb_v7_green_off = 2131231059;

  public static final int cb_v7_green_on = 2131231060;

  public static final int cb_v7_off = 2131231061;

  public static final int cb_v7_selector_blue = 2131231062;

  public static final int cb_v7_selector_blue_square = 2131231063;

  public static final int cb_v7_selector_green = 2131231064;

  public static final int ce_default_mine_add = 2131231065;

  public static final int check_camera_import_filter_green_selector = 2131231070;

  /**
   * The name is a single word with no prefix, so a search for prefixes alone will miss it. Look it
   * up by its exact identifier.
   */
  public static final int close = 2131231078;

  public static final int cm_check_box_green_off = 2131231080;

  public static final int cm_check_box_green_on = 2131231081;

  public static final int cm_check_box_green_selector = 2131231082;

  public static final int cm_check_box_off = 2131231083;

  public static final int cm_check_box_on = 2131231084;

  public static final int cm_crop_artwork = 2131231091;

  public static final int cm_crop_artwork_press = 2131231092;

  public static final int cm_crop_bottom_left = 2131231093;

  public static final int cm_crop_bottom_right = 2131231094;

  /**
   * Pairs such as this field (2131231095) and its _press partner (2131231096) sit next to each
   * other and differ by one. This holds for the cm_crop_frame pairs as listed. Even so, each value
   * should be read from its own field and not computed as base plus one.
   */
  public static final int cm_crop_frame_11 = 2131231095;

  public static final int cm_crop_frame_11_press = 2131231096;

  public static final int cm_crop_frame_16_9 = 2131231097;

  public static final int cm_crop_frame_16_9_press = 2131231098;

  public static final int cm_crop_frame_23 = 2131231099;

  public static final int cm_crop_frame_23_press = 2131231100;

  public static final int cm_crop_frame_32 = 2131231101;

  public static final int cm_crop_frame_32_press = 2131231102;

  public static final int cm_crop_frame_34 = 2131231103;

  public static final int cm_crop_frame_34_press = 2131231104;

  public static final int cm_crop_frame_43 = 2131231105;

  public static final int cm_crop_frame_43_press = 2131231106;

  public static final int cm_crop_frame_9_16 = 2131231107;

  public static final int cm_crop_frame_9_16_press = 2131231108;

  public static final int cm_crop_frame_artwork = 2131231109;

  public static final int cm_crop_frame_artwork_press = 2131231110;

  public static final int cm_crop_left_right = 2131231111;

  public static final int cm_crop_reset = 2131231112;

  public static final int cm_crop_reset_press = 2131231113;

  public static final int cm_crop_rotate = 2131231114;

  public static final int cm_crop_top_bottom = 2131231115;

  public static final int cm_crop_top_left = 2131231116;

  public static final int cm_crop_top_right = 2131231117;

  public static final int cm_filter_btn_left_bg = 2131231118;

  public static final int cm_filter_btn_right_bg = 2131231119;

  public static final int cm_filter_btn_right_enabled_bg = 2131231120;

  public static final int cm_filter_btn_right_enabled_bg_f = 2131231121;

  public static final int cm_filter_edit_text_bg = 2131231122;

  public static final int color_reset_crop_lls = 2131231135;

  public static final int composite_effect_view_first_menu_icon = 2131231155;

  public static final int composite_effect_view_new_icon = 2131231156;

  public static final int composite_item_bottom_bg = 2131231157;

  public static final int composite_sdk_common_dialog_bg = 2131231158;

  public static final int composite_sdk_crop_artwork = 2131231159;

  /**
   * The composite_sdk_crop_frame family and the crop_frame family further down are separate fields
   * with different values. For example, composite_sdk_crop_frame_11 is 2131231160 and
   * crop_frame_11 is 2131231183, so one family's value cannot stand in for the other's.
   */
  public static final int composite_sdk_crop_frame_11 = 2131231160;

  public static final int composite_sdk_crop_frame_169 = 2131231161;

  public static final int composite_sdk_crop_frame_23 = 2131231162;

  public static final int composite_sdk_crop_frame_32 = 2131231163;

  public static final int composite_sdk_crop_frame_34 = 2131231164;

  public static final int composite_sdk_crop_frame_43 = 2131231165;

  public static final int composite_sdk_crop_frame_45 = 2131231166;

  public static final int composite_sdk_crop_frame_54 = 2131231167;

  public static final int composite_sdk_crop_frame_57 = 2131231168;

  public static final int composite_sdk_crop_frame_75 = 2131231169;

  public static final int composite_sdk_crop_frame_916 = 2131231170;

  public static final int composite_sdk_crop_frame_free = 2131231171;

  public static final int composite_sdk_crop_frame_h = 2131231172;

  public static final int composite_sdk_crop_frame_reset = 2131231173;

  public static final int composite_sdk_crop_frame_v = 2131231174;

  public static final int composite_sdk_crop_mirror = 2131231175;

  public static final int composite_sdk_crop_overturn = 2131231176;

  public static final int composite_sdk_dialog_alert_btn = 2131231177;

  public static final int composite_sdk_dialog_bg = 2131231178;

  public static final int composite_sdk_menu_bg = 2131231179;

  /**
   * From here through crop_frame_free_press the fields alternate as base and _press, each pair one
   * apart. crop_frame_h and crop_frame_v come right after with no _press partner, so code that
   * assumes every crop_frame entry has a pressed twin would find none for those two.
   */
  public static final int crop_frame_11 = 2131231183;

  public static final int crop_frame_11_press = 2131231184;

  public static final int crop_frame_169 = 2131231185;

  public static final int crop_frame_169_press = 2131231186;

  public static final int crop_frame_23 = 2131231187;

  public static final int crop_frame_23_press = 2131231188;

  public static final int crop_frame_32 = 2131231189;

  public static final int crop_frame_32_press = 2131231190;

  public static final int crop_frame_34 = 2131231191;

  public static final int crop_frame_34_press = 2131231192;

  public static final int crop_frame_43 = 2131231193;

  public static final int crop_frame_43_press = 2131231194;

  public static final int crop_frame_45 = 2131231195;

  public static final int crop_frame_45_press = 2131231196;

  public static final int crop_frame_54 = 2131231197;

  public static final int crop_frame_54_press = 2131231198;

  public static final int crop_frame_57 = 2131231199;

  public static final int crop_frame_57_press = 2131231200;

  public static final int crop_frame_75 = 2131231201;

  public static final int crop_frame_75_press = 2131231202;

  public static final int crop_frame_916 = 2131231203;

  public static final int crop_frame_916_press = 2131231204;

  public static final int crop_frame_free = 2131231205;

  public static final int crop_frame_free_press = 2131231206;

  public static final int crop_frame_h = 2131231207;

  public static final int crop_frame_v = 2131231208;

  public static final int crop_left_bottom = 2131231209;

  public static final int crop_left_top = 2131231210;

  public static final int crop_mirror = 2131231211;

  public static final int crop_mirror_press = 2131231212;

  public static final int crop_overturn = 2131231213;

  public static final int crop_overturn_press = 2131231214;

  /**
   * The identifier is spelled exactly as shown. Java field access resolves it by that spelling,
   * and a differently spelled name will not compile.
   */
  public static final int crop_right_bottpm = 2131231215;

  public static final int crop_right_top = 2131231216;

  public static final int curve_bar_h = 2131231217;

  public static final int curve_bar_v = 2131231218;

  public static final int customer_service = 2131231219;

  public static final int customer_service_black = 2131231220;

  public static final int design_fab_background = 2131231221;

  public static final int design_ic_visibility = 2131231222;

  public static final int design_ic_visibility_off = 2131231223;

  public static final int design_password_eye = 2131231224;

  public static final int design_snackbar_background = 2131231225;

  public static final int dialog_bg_16 = 2131231226;

  public static final int dmax_spots_spot = 2131231228;

  public static final int edit_adjust_slider_line = 2131231230;

  public static final int edit_adjust_slider_line_hue = 2131231231;

  public static final int edit_adjust_slider_line_light = 2131231232;

  public static final int edit_adjust_slider_line_temperature = 2131231233;

  public static final int edit_balance_slider_line_blue = 2131231234;

  public static final int edit_balance_slider_line_green = 2131231235;

  public static final int edit_balance_slider_line_red = 2131231236;

  /**
   * The edit_ group runs from 2131231230 at edit_adjust_slider_line with step one until
   * edit_xiaoguo at 2131231307. After that, effect_favorite resumes at 2131231311, leaving three
   * values unmatched.
   */
  public static final int edit_batch_normal = 2131231237;

  public static final int edit_batch_pro_check = 2131231238;

  public static final int edit_batch_select = 2131231239;

  public static final int edit_bg_adjust_centerstrong = 2131231240;

  public static final int edit_bg_adjust_contrast = 2131231241;

  public static final int edit_bg_adjust_exposure = 2131231242;

  public static final int edit_bg_adjust_fade = 2131231243;

  public static final int edit_bg_adjust_grain = 2131231244;

  public static final int edit_bg_adjust_hdr = 2131231245;

  public static final int edit_bg_adjust_highlight = 2131231246;

  public static final int edit_bg_adjust_saturation = 2131231247;

  public static final int edit_bg_adjust_shadow = 2131231248;

  public static final int edit_bg_adjust_sharpness = 2131231249;

  public static final int edit_bg_adjust_strong = 2131231250;

  public static final int edit_bg_adjust_vibrance = 2131231251;

  public static final int edit_bg_adjust_vignettestrong = 2131231252;

  public static final int edit_bg_gray = 2131231253;

  public static final int edit_bg_gray_press = 2131231254;

  public static final int edit_bg_gray_selector = 2131231255;

  public static final int edit_bg_save = 2131231256;

  public static final int edit_blur = 2131231257;

  public static final int edit_btn_balance = 2131231258;

  public static final int edit_btn_down = 2131231259;

  public static final int edit_btn_down_press = 2131231260;

  public static final int edit_btn_high = 2131231261;

  public static final int edit_btn_shadow = 2131231262;

  public static final int edit_clear = 2131231263;

  public static final int edit_color_balance = 2131231264;

  public static final int edit_color_hue = 2131231265;

  public static final int edit_color_saturation = 2131231266;

  public static final int edit_color_temperature = 2131231267;

  public static final int edit_crop = 2131231268;

  public static final int edit_crop_level = 2131231269;

  public static final int edit_crop_level_press = 2131231270;

  public static final int edit_crop_ratio = 2131231271;

  public static final int edit_crop_ratio_press = 2131231272;

  public static final int edit_curve = 2131231273;

  public static final int edit_curve_eye = 2131231274;

  public static final int edit_distortion_left = 2131231275;

  public static final int edit_distortion_left_press = 2131231276;

  public static final int edit_distortion_mirror_up = 2131231277;

  public static final int edit_distortion_mirror_up_press = 2131231278;

  public static final int edit_distortion_up = 2131231279;

  public static final int edit_distortion_up_press = 2131231280;

  public static final int edit_drop_selector = 2131231281;

  public static final int edit_effect = 2131231282;

  public static final int edit_filter_copy = 2131231283;

  public static final int edit_filter_paste = 2131231284;

  public static final int edit_filters = 2131231285;

  public static final int edit_into = 2131231286;

  public static final int edit_menu = 2131231287;

  public static final int edit_menu_icon = 2131231288;

  public static final int edit_redo = 2131231289;

  public static final int edit_replace = 2131231290;

  public static final int edit_saturation_slider_line_lignt = 2131231291;

  public static final int edit_save_filter_icon = 2131231292;

  public static final int edit_second_back = 2131231293;

  public static final int edit_split_back = 2131231294;

  public static final int edit_split_go = 2131231295;

  public static final int edit_split_slider_line_hue = 2131231296;

  public static final int edit_split_slider_line_sat = 2131231297;

  public static final int edit_split_tone = 2131231298;

  public static final int edit_texture = 2131231299;

  public static final int edit_tiaozheng = 2131231300;

  public static final int edit_tilt_shift_circle_unselect = 2131231301;

  public static final int edit_tilt_shift_gauss_unselect = 2131231302;

  public static final int edit_tilt_shift_line_unselect = 2131231303;

  public static final int edit_tool_box = 2131231304;

  public static final int edit_undo = 2131231305;

  public static final int edit_wenli = 2131231306;

  public static final int edit_xiaoguo = 2131231307;

  public static final int effect_favorite = 2131231311;

  public static final int effect_favorite_icon = 2131231312;

  public static final int effect_favorite_selected = 2131231313;

  public static final int effect_group = 2131231314;

  public static final int effect_icon_bg = 2131231315;

  public static final int effect_render_big = 2131231316;

  public static final int effect_text_bg_normal = 2131231317;

  public static final int filter_faovoite = 2131231319;

  public static final int filter_modify_bg = 2131231320;

  public static final int filter_pop_delete = 2131231321;

  public static final int filter_pop_rename = 2131231322;

  public static final int filter_pop_share = 2131231323;

  public static final int filter_store = 2131231324;

  public static final int filter_text_color = 2131231325;

  public static final int fw_toast_bg = 2131231326;

  /**
   * Between fw_toast_bg (2131231326) and this field (2131231330) three values have no field.
   * Likewise help follows at 2131231332, skipping one.
   */
  public static final int gray_the_activation = 2131231330;

  public static final int help = 2131231332;

  public static final int ic_arrow_back_black_24 = 2131231346;

  public static final int ic_bg_shadow = 2131231351;

  public static final int ic_blink = 2131231352;

  public static final int ic_call_answer = 2131231356;

  public static final int ic_call_answer_low = 2131231357;

  public static final int ic_call_answer_video = 2131231358;

  public static final int ic_call_answer_video_low = 2131231359;

  public static final int ic_call_decline = 2131231360;

  public static final int ic_call_decline_low = 2131231361;

  public static final int ic_center_point_move = 2131231363;

  public static final int ic_checked3 = 2131231364;

  public static final int ic_clear = 2131231365;

  public static final int ic_clear_black_24 = 2131231366;

  public static final int ic_clock_black_24dp = 2131231367;

  public static final int ic_empty_view = 2131231376;

  public static final int ic_exposure_error = 2131231377;

  public static final int ic_invalid_photo_lar = 2131231382;

  public static final int ic_invalid_photo_mini = 2131231383;

  public static final int ic_invalid_photo_thumb = 2131231384;

  public static final int ic_keyboard_black_24dp = 2131231385;

  public static final int ic_launcher = 2131231386;

  public static final int ic_lens_bur = 2131231387;

  public static final int ic_m3_chip_check = 2131231389;

  public static final int ic_m3_chip_checked_circle = 2131231390;

  public static final int ic_m3_chip_close = 2131231391;

  public static final int ic_mask_move = 2131231394;

  public static final int ic_mask_move_center = 2131231395;

  public static final int ic_mask_move_h = 2131231396;

  public static final int ic_mask_move_v = 2131231397;

  public static final int ic_masking = 2131231402;

  public static final int ic_motion_blur = 2131231409;

  public static final int ic_mtrl_checked_circle = 2131231410;

  public static final int ic_mtrl_chip_checked_black = 2131231411;

  public static final int ic_mtrl_chip_checked_circle = 2131231412;

  public static final int ic_mtrl_chip_close_circle = 2131231413;

  public static final int ic_navigation_back_light = 2131231414;

  public static final int ic_none_effect = 2131231415;

  public static final int ic_paused = 2131231419;

  public static final int ic_radial_blur = 2131231437;

  public static final int ic_replace = 2131231439;

  public static final int ic_reupload = 2131231441;

  public static final int ic_revert_to_org_photo = 2131231442;

  public static final int ic_revoke = 2131231443;

  public static final int ic_rotate_blur = 2131231444;

  public static final int ic_search_black_24 = 2131231447;

  public static final int ic_stopped = 2131231454;

  public static final int ic_success = 2131231455;

  public static final int ic_unchecked3 = 2131231457;

  public static final int ic_upload = 2131231458;

  public static final int ic_v7_arrow2_down_black = 2131231459;

  public static final int ic_v7_arrow2_up_black = 2131231460;

  public static final int ic_v7_arrow_up_black = 2131231461;

  public static final int ic_v7_arrow_up_white = 2131231462;

  /**
   * The icon_ fields start at 2131231475, thirteen past ic_v7_arrow_up_white, and have many
   * internal gaps. For example, icon_locked is 2131231509 and icon_mix_color_original is
   * 2131231527.
   */
  public static final int icon_activation = 2131231475;

  public static final int icon_ai = 2131231476;

  public static final int icon_ai_toning_beta = 2131231479;

  public static final int icon_ai_toning_universal = 2131231480;

  public static final int icon_control_hint_1 = 2131231491;

  public static final int icon_control_hint_2 = 2131231492;

  public static final int icon_doubt = 2131231500;

  public static final int icon_doubt_blue = 2131231501;

  public static final int icon_exclamation = 2131231502;

  public static final int icon_exported = 2131231503;

  public static final int icon_filter_org = 2131231505;

  public static final int icon_gradient_black = 2131231506;

  public static final int icon_help_close = 2131231507;

  public static final int icon_locked = 2131231509;

  public static final int icon_mix_color_original = 2131231527;

  public static final int icon_mix_color_selected = 2131231528;

  public static final int icon_new = 2131231530;

  public static final int icon_notice_close = 2131231540;

  public static final int icon_photo_anew_update = 2131231547;

  public static final int icon_resource_download_bootom = 2131231560;

  public static final int icon_resource_download_top = 2131231561;

  public static final int icon_resource_lock_bottom = 2131231562;

  public static final int icon_resource_lock_top = 2131231563;

  public static final int icon_search_empty = 2131231566;

  public static final int icon_select_mode_left = 2131231569;

  public static final int icon_service = 2131231575;

  public static final int icon_star = 2131231579;

  public static final int icon_substitute_update = 2131231580;

  public static final int icon_thumb_cancel_from_line = 2131231581;

  public static final int icon_upgradation = 2131231589;

  public static final int icon_upload_back = 2131231590;

  public static final int icon_versions_close = 2131231591;

  public static final int icon_versions_rocket = 2131231592;

  public static final int indeterminate_static = 2131231597;

  public static final int item_selected = 2131231606;

  public static final int item_top_bg = 2131231607;

  public static final int item_unchecked = 2131231608;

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

  /**
   * These three mix_ fields are consecutive values from 2131231630 to 2131231632, placed between
   * the material_ and mtrl_ runs in ascending order.
   */
  public static final int mix_btn_apply = 2131231630;

  public static final int mix_btn_apply_and_save_filter = 2131231631;

  public static final int mix_gallery_bottom_back_normal = 2131231632;

  public static final int mtrl_bottomsheet_drag_handle = 2131231633;

  public static final int mtrl_checkbox_button = 2131231634;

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

  /**
   * The mtrl_switch_thumb variants run unbroken from 2131231657 to 2131231666, ten fields with ten
   * consecutive values. That run is one of the few long ones with no gap.
   */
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

  public static final int option_filter_management = 2131231694;

  public static final int org_selected = 2131231704;

  public static final int permissionx_default_dialog_bg = 2131231707;

  public static final int permissionx_ic_alert = 2131231708;

  public static final int permissionx_ic_install = 2131231709;

  public static final int permissionx_ic_notification = 2131231710;

  public static final int permissionx_ic_setting = 2131231711;

  public static final int plus_circle = 2131231721;

  public static final int pop_modify_projection = 2131231722;

  public static final int pop_tip_ic_arrow_up = 2131231723;

  public static final int pop_tip_ic_close = 2131231724;

  public static final int progress_anim = 2131231725;

  public static final int progress_bar_bg = 2131231726;

  public static final int qr_code = 2131231727;

  public static final int remove = 2131231729;

  public static final int seek_help = 2131231735;

  public static final int seekbar_progress_drawable = 2131231736;

  public static final int seekbar_thumb = 2131231737;

  public static final int select_circle = 2131231738;

  public static final int selected_circle_bg = 2131231740;

  public static final int selected_normal_bg = 2131231741;

  public static final int selector_black_blue = 2131231742;

  public static final int selector_time_bg = 2131231743;

  public static final int shape_367df7_round4 = 2131231746;

  public static final int shape_custom_switcher_slider = 2131231747;

  public static final int shape_fafafa_round100 = 2131231748;

  public static final int shape_fafafa_round2 = 2131231749;

  public static final int shape_view_placeholder = 2131231750;

  /**
   * The svg_ run starts at 2131231755 and is full of single skips. For example, svg_checked_20 is
   * 2131231766 and svg_checked_rectangle is 2131231768.
   */
  public static final int svg_add = 2131231755;

  public static final int svg_back = 2131231756;

  public static final int svg_blur_check = 2131231757;

  public static final int svg_blur_uncheck = 2131231758;

  public static final int svg_blurry = 2131231759;

  public static final int svg_browser_mode = 2131231760;

  public static final int svg_browser_mode_checked = 2131231761;

  public static final int svg_call = 2131231762;

  public static final int svg_camera_source = 2131231763;

  public static final int svg_checked = 2131231764;

  public static final int svg_checked2 = 2131231765;

  public static final int svg_checked_20 = 2131231766;

  public static final int svg_checked_rectangle = 2131231768;

  public static final int svg_clean = 2131231770;

  public static final int svg_clear = 2131231771;

  public static final int svg_closed = 2131231773;

  public static final int svg_collapse_blue2 = 2131231776;

  public static final int svg_color_temp_error = 2131231777;

  public static final int svg_customer = 2131231778;

  public static final int svg_dialog_close = 2131231779;

  public static final int svg_dialog_close2 = 2131231780;

  public static final int svg_down_blue = 2131231782;

  public static final int svg_down_expand = 2131231783;

  public static final int svg_download = 2131231784;

  public static final int svg_download2 = 2131231785;

  public static final int svg_effect_txt = 2131231787;

  public static final int svg_emotion_error = 2131231788;

  public static final int svg_empty_album_tip = 2131231789;

  public static final int svg_error_warning = 2131231790;

  public static final int svg_expand_gray2 = 2131231792;

  public static final int svg_exported = 2131231793;

  public static final int svg_expose_check = 2131231794;

  public static final int svg_expose_uncheck = 2131231795;

  public static final int svg_exposure_error = 2131231796;

  public static final int svg_exposure_unchecked = 2131231797;

  public static final int svg_expression_checked = 2131231798;

  public static final int svg_expression_error = 2131231799;

  public static final int svg_expression_unchecked = 2131231800;

  public static final int svg_friend_circle = 2131231803;

  public static final int svg_grid_checked = 2131231804;

  public static final int svg_grid_unchecked = 2131231805;

  public static final int svg_help = 2131231806;

  public static final int svg_icon_download = 2131231808;

  public static final int svg_import_photo = 2131231809;

  public static final int svg_locked = 2131231810;

  public static final int svg_only_upload = 2131231814;

  public static final int svg_only_upload2 = 2131231815;

  public static final int svg_opened = 2131231816;

  public static final int svg_phone_album_source = 2131231817;

  public static final int svg_photo_blurry = 2131231818;

  public static final int svg_photo_editing = 2131231819;

  public static final int svg_photo_ending = 2131231820;

  public static final int svg_photo_info = 2131231821;

  public static final int svg_photo_pause = 2131231822;

  public static final int svg_photo_stop = 2131231824;

  public static final int svg_photo_supplement = 2131231825;

  public static final int svg_photo_wait_use = 2131231826;

  public static final int svg_photo_warning = 2131231827;

  public static final int svg_preview_photo = 2131231829;

  public static final int svg_rating_star = 2131231830;

  public static final int svg_raw_txt = 2131231831;

  public static final int svg_retry_black = 2131231834;

  public static final int svg_right_clickable = 2131231836;

  public static final int svg_right_clickable_black = 2131231837;

  public static final int svg_search = 2131231838;

  public static final int svg_search_2 = 2131231839;

  public static final int svg_search_black = 2131231840;

  public static final int svg_search_input = 2131231841;

  public static final int svg_staggered_checked = 2131231845;

  public static final int svg_staggered_unchecked = 2131231846;

  public static final int svg_star_off = 2131231847;

  public static final int svg_star_on = 2131231848;

  public static final int svg_temp_checked = 2131231850;

  public static final int svg_temp_uncheck = 2131231851;

  public static final int svg_toggle_filter = 2131231852;

  public static final int svg_toggle_filter2 = 2131231853;

  public static final int svg_toggle_pps = 2131231855;

  public static final int svg_tutorial = 2131231859;

  public static final int svg_uncheck_box = 2131231860;

  public static final int svg_unchecked = 2131231861;

  public static final int svg_unchecked2 = 2131231862;

  public static final int svg_unchecked_20 = 2131231863;

  public static final int svg_unchecked_rectangle = 2131231864;

  public static final int svg_up_blue = 2131231867;

  public static final int svg_upload_fix = 2131231868;

  public static final int svg_upload_fix2 = 2131231869;

  public static final int svg_upload_fix_disable = 2131231870;

  public static final int svg_upload_fix_disable2 = 2131231871;

  public static final int svg_warning = 2131231876;

  public static final int svg_wx = 2131231877;

  public static final int svg_xhs = 2131231878;

  public static final int switch_common_track_selected_green = 2131231880;

  public static final int switch_common_track_unselected_gray = 2131231882;

  public static final int switch_thumb = 2131231883;

  public static final int switch_track_style_gray = 2131231885;

  /**
   * Like every other field, this one is public, so any class can read it. Nothing in this class
   * limits which fields are used or where.
   */
  public static final int test_level_drawable = 2131231886;

  public static final int text_color_black_selector_count = 2131231888;

  public static final int text_color_black_selector_time = 2131231889;

  public static final int theme_d_r_5_solid_green_normal = 2131231891;

  public static final int theme_d_r_5_solid_green_selected = 2131231892;

  public static final int theme_d_r_5_solid_green_selector = 2131231893;

  public static final int theme_d_r_5_solid_normal = 2131231894;

  public static final int theme_d_r_5_solid_selected = 2131231895;

  public static final int theme_d_r_5_solid_selector = 2131231896;

  public static final int theme_main_nav_green = 2131231897;

  public static final int theme_main_nav_normal = 2131231898;

  public static final int theme_share_bg_green = 2131231899;

  public static final int theme_share_bg_normal = 2131231900;

  public static final int tooltip_frame_dark = 2131231902;

  public static final int tooltip_frame_light = 2131231903;

  public static final int v7_divider_1dp = 2131231904;

  public static final int v7_divider_6dp_trans = 2131231905;

  public static final int white_close_icon = 2131231908;

  /**
   * This is the highest value in the table, at 2131231909. Together with the first field's
   * 2131230784, it bounds every value declared here, though many numbers inside that span match no
   * field.
   */
  public static final int white_seek_help = 2131231909;

  /**
   * The private constructor takes no arguments and has an empty body. Its only effect is to stop
   * other classes from creating an instance, which would serve no purpose since every member is
   * static.
   */
  private R$drawable() {
  }
}

/*
 * Holds a flat table of named int constants, one per drawable name, with every value distinct; the
 * values rise by one in the order the names are declared, with gaps where no field takes a number.
 * Most fields are compile-time constants, which the compiler copies into any class that reads
 * them. The 47 blank finals scattered through the list instead get their values from the static
 * block at the end, which runs once when the class is first initialized. The private constructor
 * and the final modifier leave static field reads, such as R$drawable.svg_add, as the only way to
 * use the class.
 */
package us.renbenix.pat360.obverio.photothumb;

/**
 * Declared final, so no subclass can add or hide fields. The dollar sign is an ordinary character
 * in this identifier, so other code must name the class exactly as R$drawable.
 */
public final class R$drawable {
  /**
   * This is the only constructor and it is private, so no code outside the class can create an
   * instance. Every member is static, so an instance would carry nothing, and the empty body has
   * nothing to set up.
   */
  private R$drawable() {
  }

  /**
   * The table starts here at its smallest value, 2131230784. From here to abc_vector_test at
   * 2131230862, each of the 79 fields is exactly one above the field before it, with no number
   * skipped. A name inserted into this run without renumbering would need a value held by no other
   * field to keep the values distinct and ascending.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230784;

  public static final int abc_action_bar_item_background_material = 2131230785;

  public static final int abc_btn_borderless_material = 2131230786;

  public static final int abc_btn_check_material = 2131230787;

  public static final int abc_btn_check_material_anim = 2131230788;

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
   * abc_vector_test closes the first unbroken run at 2131230862. The next field,
   * ai_default_dialog_bg, carries on at 2131230863, so a change of name prefix neither restarts
   * nor jumps the numbering.
   */
  public static final int abc_vector_test = 2131230862;

  public static final int ai_default_dialog_bg = 2131230863;

  public static final int ai_smart = 2131230864;

  public static final int alert_icon_dialog_icon = 2131230865;

  public static final int app_dialog_bg = 2131230866;

  /**
   * The sequence skips here: app_dialog_bg holds 2131230866 and this field holds 2131230868, and
   * no field in the class holds 2131230867. Code that steps through values by adding one to a
   * known field cannot assume each step lands on a named entry.
   */
  public static final int autofill_inline_suggestion_chip_background = 2131230868;

  public static final int avd_hide_password = 2131230869;

  public static final int avd_show_password = 2131230870;

  /**
   * bg_ai_discount takes 2131230873 after avd_show_password at 2131230870, so 2131230871 and
   * 2131230872 belong to no field. Its off and on variants take 2131230874 and 2131230875 in
   * declaration order.
   */
  public static final int bg_ai_discount = 2131230873;

  public static final int bg_ai_discount_off = 2131230874;

  public static final int bg_ai_discount_on = 2131230875;

  /**
   * bg_ai_discount_on ends at 2131230875 and this field starts at 2131230877, leaving 2131230876
   * unheld. From here the names run one apart up to bg_date_close at 2131230906.
   */
  public static final int bg_black99_r15 = 2131230877;

  public static final int bg_black_111111_r14 = 2131230878;

  public static final int bg_black_111111_r16 = 2131230879;

  public static final int bg_black_303030_r14 = 2131230880;

  public static final int bg_black_333333_r4 = 2131230881;

  public static final int bg_black_80000000_r4 = 2131230882;

  public static final int bg_black_gray_r15 = 2131230883;

  public static final int bg_black_gray_r18 = 2131230884;

  public static final int bg_black_ps = 2131230885;

  public static final int bg_black_r15 = 2131230886;

  public static final int bg_black_r18 = 2131230887;

  public static final int bg_blue25_r6 = 2131230888;

  public static final int bg_blue25_r6_light = 2131230889;

  public static final int bg_blue_r15 = 2131230890;

  public static final int bg_blue_r18 = 2131230891;

  public static final int bg_btn = 2131230892;

  public static final int bg_camera_import_green_selector = 2131230893;

  public static final int bg_cancel_text = 2131230894;

  public static final int bg_color_monetary = 2131230895;

  public static final int bg_color_num = 2131230896;

  public static final int bg_color_original_cast = 2131230897;

  public static final int bg_color_title = 2131230898;

  public static final int bg_confirm_text = 2131230899;

  public static final int bg_confirm_text_disable = 2131230900;

  public static final int bg_confirm_text_enable = 2131230901;

  public static final int bg_control_check_box = 2131230902;

  public static final int bg_custom_selector = 2131230903;

  public static final int bg_custom_selector2 = 2131230904;

  public static final int bg_custom_selector_large_20 = 2131230905;

  public static final int bg_date_close = 2131230906;

  /**
   * bg_demo_order at 2131230908 skips 2131230907 after bg_date_close. Two lines down, bg_discount
   * at 2131230910 skips 2131230909, so two one-step gaps sit within three fields.
   */
  public static final int bg_demo_order = 2131230908;

  public static final int bg_discount = 2131230910;

  public static final int bg_draw1 = 2131230911;

  public static final int bg_draw13 = 2131230912;

  public static final int bg_draw15 = 2131230913;

  /**
   * bg_f2f5ff_r16 at 2131230915 follows bg_draw15 at 2131230913, leaving 2131230914 unheld.
   */
  public static final int bg_f2f5ff_r16 = 2131230915;

  public static final int bg_f6f8fe_round4 = 2131230916;

  public static final int bg_ffffff_r16 = 2131230917;

  public static final int bg_file_type_rectangle = 2131230918;

  /**
   * The widest gap so far: bg_file_type_rectangle holds 2131230918 and bg_fix_auto holds
   * 2131230924, so the five values 2131230919 through 2131230923 belong to no field. bg_fix_manual
   * then resumes the one-step pattern at 2131230925.
   */
  public static final int bg_fix_auto = 2131230924;

  public static final int bg_fix_manual = 2131230925;

  /**
   * From bg_goods_ai_item at 2131230926 through bg_input_text at 2131230948, every field is one
   * above the last, covering 23 consecutive values with no skip.
   */
  public static final int bg_goods_ai_item = 2131230926;

  public static final int bg_goods_ai_item_off = 2131230927;

  public static final int bg_goods_ai_item_on = 2131230928;

  public static final int bg_goods_list_item_hot_sale = 2131230929;

  public static final int bg_goods_list_item_off = 2131230930;

  public static final int bg_goods_list_item_on = 2131230931;

  public static final int bg_goods_list_item_selector = 2131230932;

  public static final int bg_goods_list_title = 2131230933;

  public static final int bg_goods_order_item = 2131230934;

  public static final int bg_goods_order_item_off = 2131230935;

  public static final int bg_goods_order_item_on = 2131230936;

  public static final int bg_goods_white = 2131230937;

  public static final int bg_goods_white_off = 2131230938;

  public static final int bg_goods_white_ok = 2131230939;

  public static final int bg_gray_oval = 2131230940;

  public static final int bg_gray_r12 = 2131230941;

  public static final int bg_green_r13 = 2131230942;

  public static final int bg_green_rectangle = 2131230943;

  public static final int bg_icon_1 = 2131230944;

  public static final int bg_icon_100 = 2131230945;

  public static final int bg_icon_20 = 2131230946;

  public static final int bg_icon_5 = 2131230947;

  public static final int bg_input_text = 2131230948;

  /**
   * bg_monetary_unit_black at 2131230950 skips 2131230949 after bg_input_text. The next field
   * skips three more values, 2131230951 to 2131230953.
   */
  public static final int bg_monetary_unit_black = 2131230950;

  public static final int bg_new_order_r12 = 2131230954;

  public static final int bg_new_order_top = 2131230955;

  public static final int bg_order_discount = 2131230956;

  public static final int bg_order_discount__off = 2131230957;

  public static final int bg_order_discount_on = 2131230958;

  public static final int bg_order_fix_model = 2131230959;

  public static final int bg_order_hotspot = 2131230960;

  /**
   * bg_photo_tag at 2131230964 leaves 2131230961 through 2131230963 unheld after bg_order_hotspot
   * at 2131230960. Two lines on, bg_pop_top_r20 at 2131230967 leaves 2131230966 unheld.
   */
  public static final int bg_photo_tag = 2131230964;

  public static final int bg_photo_thumb_txt_color = 2131230965;

  public static final int bg_pop_top_r20 = 2131230967;

  public static final int bg_progressbar = 2131230968;

  public static final int bg_ps_filter = 2131230969;

  public static final int bg_ps_manual = 2131230970;

  public static final int bg_red_r15 = 2131230971;

  public static final int bg_round_367df7 = 2131230972;

  public static final int bg_select_mode = 2131230973;

  public static final int bg_setting_white_r18 = 2131230974;

  public static final int bg_signin_check_box = 2131230975;

  public static final int bg_tag_262626 = 2131230976;

  public static final int bg_tag_black_r13 = 2131230977;

  public static final int bg_tag_white_r13 = 2131230978;

  public static final int bg_tag_white_r13_night = 2131230979;

  public static final int bg_thumb_share = 2131230980;

  public static final int bg_thumb_x5_exit = 2131230981;

  /**
   * bg_usb_description at 2131230985 follows bg_thumb_x5_exit at 2131230981, leaving 2131230982
   * through 2131230984 unheld.
   */
  public static final int bg_usb_description = 2131230985;

  public static final int bg_webview_progressbar = 2131230986;

  public static final int bg_white_f5f6f8_r8 = 2131230987;

  public static final int bg_white_fff_r4 = 2131230988;

  public static final int bg_white_r6 = 2131230989;

  public static final int bg_white_r8 = 2131230990;

  public static final int bg_wx_qr_coder = 2131230991;

  /**
   * blue_the_activation at 2131230993 follows the field above at 2131230991, so 2131230992 is
   * skipped.
   */
  public static final int blue_the_activation = 2131230993;

  /**
   * brvah_sample_footer_loading at 2131230999 leaves five values, 2131230994 through 2131230998,
   * unheld after blue_the_activation.
   */
  public static final int brvah_sample_footer_loading = 2131230999;

  public static final int brvah_sample_footer_loading_progress = 2131231000;

  public static final int btn_checkbox_checked_mtrl = 2131231001;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231002;

  public static final int btn_checkbox_unchecked_mtrl = 2131231003;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231004;

  /**
   * btn_radio_off_mtrl at 2131231008 follows the field above at 2131231004, leaving 2131231005
   * through 2131231007 unheld. The four btn_radio fields then take 2131231008 to 2131231011 in
   * order.
   */
  public static final int btn_radio_off_mtrl = 2131231008;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131231009;

  public static final int btn_radio_on_mtrl = 2131231010;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131231011;

  /**
   * From button_black_r2 at 2131231012 to button_first_white_top_r8 at 2131231043, the 32 button
   * fields run one apart without a skip.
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

  /**
   * buy at 2131231045 skips 2131231044 after button_first_white_top_r8.
   */
  public static final int buy = 2131231045;

  public static final int camera_import_filter_green_off = 2131231046;

  public static final int camera_import_filter_green_on = 2131231047;

  public static final int cb_clear_off = 2131231048;

  public static final int cb_clear_on = 2131231049;

  public static final int cb_off = 2131231050;

  public static final int cb_on = 2131231051;

  public static final int cb_selector = 2131231052;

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

  /**
   * check_box_green_off at 2131231067 follows cb_v7_selector_green at 2131231064, leaving
   * 2131231065 and 2131231066 unheld.
   */
  public static final int check_box_green_off = 2131231067;

  public static final int check_box_green_on = 2131231068;

  public static final int check_box_green_selector = 2131231069;

  public static final int check_camera_import_filter_green_selector = 2131231070;

  public static final int ci_fast_scroller_thumb = 2131231071;

  public static final int circle_text = 2131231072;

  public static final int city_bg_l = 2131231073;

  public static final int cityitem_click = 2131231074;

  /**
   * close at 2131231078 follows cityitem_click at 2131231074, leaving 2131231075 through
   * 2131231077 unheld. The next field then skips 2131231079.
   */
  public static final int close = 2131231078;

  public static final int cm_check_box_green_off = 2131231080;

  public static final int cm_check_box_green_on = 2131231081;

  public static final int cm_check_box_green_selector = 2131231082;

  public static final int cm_check_box_off = 2131231083;

  public static final int cm_check_box_on = 2131231084;

  /**
   * cm_clear_selector at 2131231088 follows cm_check_box_on at 2131231084, skipping 2131231085 to
   * 2131231087. cm_connect_helper_main_ic at 2131231090 then skips 2131231089.
   */
  public static final int cm_clear_selector = 2131231088;

  public static final int cm_connect_helper_main_ic = 2131231090;

  /**
   * This field jumps to 2131231123 from 2131231090 on the line above, so the 32 values 2131231091
   * through 2131231122 are held by no field in the class, constant or static-assigned. The next
   * two fields each skip one more value, 2131231124 and 2131231126.
   */
  public static final int cm_pcs_bg_white_r20 = 2131231123;

  public static final int cm_photo_broken_s = 2131231125;

  public static final int cm_photo_thumb_setting_ic_white = 2131231127;

  public static final int cm_purchase_dlg_btn_bg = 2131231128;

  public static final int cm_purchase_pay_ic_ali = 2131231129;

  public static final int cm_purchase_pay_ic_wx = 2131231130;

  public static final int cm_purchase_usb_1 = 2131231131;

  public static final int cm_title_thumb_bg = 2131231132;

  public static final int color_original_cast = 2131231133;

  public static final int color_photo_tag_txt = 2131231134;

  /**
   * composite_effect_view_new_icon at 2131231156 follows color_photo_tag_txt at 2131231134, so the
   * 21 values 2131231135 through 2131231155 go unheld.
   */
  public static final int composite_effect_view_new_icon = 2131231156;

  /**
   * create_order_btn_bg at 2131231180 follows 2131231156, leaving the 23 values 2131231157 through
   * 2131231179 unheld. Its off and on variants take the next two numbers.
   */
  public static final int create_order_btn_bg = 2131231180;

  public static final int create_order_btn_bg_off = 2131231181;

  public static final int create_order_btn_bg_on = 2131231182;

  /**
   * customer_service at 2131231219 follows create_order_btn_bg_on at 2131231182, so the 36 values
   * 2131231183 through 2131231218 are skipped.
   */
  public static final int customer_service = 2131231219;

  public static final int customer_service_black = 2131231220;

  public static final int design_fab_background = 2131231221;

  public static final int design_ic_visibility = 2131231222;

  public static final int design_ic_visibility_off = 2131231223;

  public static final int design_password_eye = 2131231224;

  public static final int design_snackbar_background = 2131231225;

  public static final int dialog_bg_16 = 2131231226;

  /**
   * dmax_spots_spot at 2131231228 skips 2131231227 after dialog_bg_16, and dot_purchase then takes
   * 2131231229 directly.
   */
  public static final int dmax_spots_spot = 2131231228;

  public static final int dot_purchase = 2131231229;

  /**
   * The largest gap in the table: edittext_bg at 2131231308 follows dot_purchase at 2131231229, so
   * the 78 values 2131231230 through 2131231307 are held by no field.
   */
  public static final int edittext_bg = 2131231308;

  public static final int edittext_focused = 2131231309;

  public static final int edittext_normal = 2131231310;

  /**
   * fw_toast_bg at 2131231326 follows edittext_normal at 2131231310, skipping the 15 values
   * 2131231311 through 2131231325. gray_the_activation then skips 2131231327 through 2131231329.
   */
  public static final int fw_toast_bg = 2131231326;

  public static final int gray_the_activation = 2131231330;

  public static final int green_dot = 2131231331;

  public static final int help = 2131231332;

  public static final int help_official = 2131231333;

  public static final int help_wx = 2131231334;

  /**
   * ic_ai_on_sale at 2131231342 follows help_wx at 2131231334, leaving the seven values 2131231335
   * through 2131231341 unheld.
   */
  public static final int ic_ai_on_sale = 2131231342;

  public static final int ic_ai_on_trial = 2131231343;

  /**
   * This is the first blank final. With no initializer here, it stays unassigned until the static
   * block sets it to 2131231344, which falls between ic_ai_on_trial at 2131231343 and
   * ic_arrow_back_black_24 at 2131231346. It is not a constant expression, so reading it from
   * another class triggers initialization of this class. Unlike its neighbours, it also cannot
   * serve as a switch case label or an annotation value.
   */
  public static final int ic_album_permissions_url;

  public static final int ic_arrow_back_black_24 = 2131231346;

  public static final int ic_arrow_right = 2131231347;

  public static final int ic_back_black = 2131231348;

  public static final int ic_bg_half_circle_black_left = 2131231349;

  public static final int ic_bg_half_circle_black_right = 2131231350;

  public static final int ic_bg_shadow = 2131231351;

  public static final int ic_blink = 2131231352;

  /**
   * ic_call_answer at 2131231356 follows ic_blink at 2131231352, leaving 2131231353 through
   * 2131231355 unheld. The six ic_call fields then run to 2131231361, and ic_center_point_move
   * skips 2131231362.
   */
  public static final int ic_call_answer = 2131231356;

  public static final int ic_call_answer_low = 2131231357;

  public static final int ic_call_answer_video = 2131231358;

  public static final int ic_call_answer_video_low = 2131231359;

  public static final int ic_call_decline = 2131231360;

  public static final int ic_call_decline_low = 2131231361;

  public static final int ic_center_point_move = 2131231363;

  /**
   * This blank final is set in the static block to 2131231364, exactly between
   * ic_center_point_move at 2131231363 and ic_clear at 2131231365. Although it is assigned later,
   * its value keeps the unbroken ascending order of the lines around it.
   */
  public static final int ic_checked3;

  public static final int ic_clear = 2131231365;

  public static final int ic_clear_black_24 = 2131231366;

  public static final int ic_clock_black_24dp = 2131231367;

  /**
   * This blank final is set to 2131231368, one above ic_clock_black_24dp and one below
   * ic_cm_photo_selector_remove. Reading it from another class initializes this class first.
   * Reading ic_clear does not, because that constant's value is copied into the reading class at
   * compile time.
   */
  public static final int ic_close_date;

  public static final int ic_cm_photo_selector_remove = 2131231369;

  public static final int ic_customer_service = 2131231371;

  public static final int ic_date_open = 2131231372;

  public static final int ic_download = 2131231374;

  public static final int ic_empty_photo_thumb = 2131231375;

  public static final int ic_empty_view = 2131231376;

  public static final int ic_exposure_error = 2131231377;

  public static final int ic_fast_scroller_thumb = 2131231378;

  public static final int ic_help_blue = 2131231380;

  public static final int ic_hot_sale_yellow = 2131231381;

  public static final int ic_invalid_photo_lar = 2131231382;

  public static final int ic_invalid_photo_mini = 2131231383;

  /**
   * This field is set to 2131231384, continuing ic_invalid_photo_lar at 2131231382 and
   * ic_invalid_photo_mini at 2131231383. Of these three it alone is a blank final, so it alone
   * cannot be a case label beside the other two.
   */
  public static final int ic_invalid_photo_thumb;

  public static final int ic_keyboard_black_24dp = 2131231385;

  public static final int ic_launcher = 2131231386;

  public static final int ic_lens_bur = 2131231387;

  public static final int ic_locked = 2131231388;

  public static final int ic_m3_chip_check = 2131231389;

  public static final int ic_m3_chip_checked_circle = 2131231390;

  public static final int ic_m3_chip_close = 2131231391;

  /**
   * ic_mask_move at 2131231394 follows ic_m3_chip_close at 2131231391, leaving 2131231392 and
   * 2131231393 unheld.
   */
  public static final int ic_mask_move = 2131231394;

  public static final int ic_mask_move_center = 2131231395;

  public static final int ic_mask_move_h = 2131231396;

  public static final int ic_mask_move_v = 2131231397;

  /**
   * ic_masking at 2131231402 follows ic_mask_move_v at 2131231397, leaving 2131231398 through
   * 2131231401 unheld.
   */
  public static final int ic_masking = 2131231402;

  public static final int ic_monetary_unit = 2131231403;

  public static final int ic_monetary_unit_black = 2131231404;

  public static final int ic_monetary_unit_black_1 = 2131231405;

  public static final int ic_monetary_unit_black_off = 2131231406;

  public static final int ic_monetary_unit_black_on = 2131231407;

  public static final int ic_monetary_unit_black_small = 2131231408;

  public static final int ic_motion_blur = 2131231409;

  public static final int ic_mtrl_checked_circle = 2131231410;

  public static final int ic_mtrl_chip_checked_black = 2131231411;

  public static final int ic_mtrl_chip_checked_circle = 2131231412;

  public static final int ic_mtrl_chip_close_circle = 2131231413;

  public static final int ic_navigation_back_light = 2131231414;

  public static final int ic_none_effect = 2131231415;

  /**
   * ic_paused at 2131231419 skips 2131231416 through 2131231418 after ic_none_effect.
   * ic_photo_selector then jumps to 2131231429, skipping 2131231420 through 2131231428.
   */
  public static final int ic_paused = 2131231419;

  public static final int ic_photo_selector = 2131231429;

  /**
   * These are two blank finals: the static block sets this one to 2131231430 and the next to
   * 2131231432. That leaves 2131231431 unheld between them, and ic_ps_filter_off continues at
   * 2131231433.
   */
  public static final int ic_preview_tip_broken;

  public static final int ic_preview_tip_raw_not_supportted;

  public static final int ic_ps_filter_off = 2131231433;

  public static final int ic_ps_filter_on = 2131231434;

  public static final int ic_ps_manual_off = 2131231435;

  public static final int ic_ps_manual_on = 2131231436;

  public static final int ic_radial_blur = 2131231437;

  public static final int ic_rating_star = 2131231438;

  public static final int ic_replace = 2131231439;

  public static final int ic_resume = 2131231440;

  public static final int ic_reupload = 2131231441;

  public static final int ic_revert_to_org_photo = 2131231442;

  public static final int ic_revoke = 2131231443;

  public static final int ic_rotate_blur = 2131231444;

  /**
   * ic_search_black_24 at 2131231447 follows ic_rotate_blur at 2131231444, leaving 2131231445 and
   * 2131231446 unheld.
   */
  public static final int ic_search_black_24 = 2131231447;

  public static final int ic_setting_ai_cloud = 2131231448;

  public static final int ic_setting_camera = 2131231449;

  public static final int ic_setting_clear = 2131231450;

  public static final int ic_setting_live = 2131231451;

  public static final int ic_setting_mobile = 2131231452;

  public static final int ic_setting_move_tag = 2131231453;

  public static final int ic_stopped = 2131231454;

  public static final int ic_success = 2131231455;

  public static final int ic_title_bar_navigation_back = 2131231456;

  /**
   * This field is set in the static block to 2131231457, between 2131231456 and ic_upload at
   * 2131231458. Two lines down, the same holds for ic_v7_arrow2_up_black, which gets 2131231460
   * between 2131231459 and 2131231461.
   */
  public static final int ic_unchecked3;

  public static final int ic_upload = 2131231458;

  public static final int ic_v7_arrow2_down_black = 2131231459;

  public static final int ic_v7_arrow2_up_black;

  public static final int ic_v7_arrow_up_black = 2131231461;

  public static final int ic_v7_arrow_up_white = 2131231462;

  /**
   * icon_1 starts at 2131231463, one above ic_v7_arrow_up_white, so the icon_ names share one
   * sequence with the ic_ names. Numbers follow name order, not grouping: icon_1 is 2131231463 but
   * icon_1_on is 2131231468, because icon_100 and its two variants sort between them.
   */
  public static final int icon_1 = 2131231463;

  public static final int icon_100 = 2131231464;

  public static final int icon_100_off = 2131231465;

  public static final int icon_100_on = 2131231466;

  public static final int icon_1_off = 2131231467;

  public static final int icon_1_on = 2131231468;

  public static final int icon_20 = 2131231469;

  public static final int icon_20_off = 2131231470;

  public static final int icon_20_on = 2131231471;

  public static final int icon_5 = 2131231472;

  public static final int icon_5_off = 2131231473;

  public static final int icon_5_on = 2131231474;

  public static final int icon_activation = 2131231475;

  public static final int icon_ai = 2131231476;

  /**
   * icon_ai_toning_beta at 2131231479 follows icon_ai at 2131231476, leaving 2131231477 and
   * 2131231478 unheld.
   */
  public static final int icon_ai_toning_beta = 2131231479;

  public static final int icon_ai_toning_universal = 2131231480;

  public static final int icon_black_close = 2131231481;

  public static final int icon_buy_ai_bg = 2131231482;

  public static final int icon_buy_order_bg = 2131231483;

  public static final int icon_canon = 2131231484;

  /**
   * icon_check_all at 2131231487 skips 2131231485 and 2131231486. Two lines down,
   * icon_connect_error skips 2131231489.
   */
  public static final int icon_check_all = 2131231487;

  public static final int icon_clear_warning = 2131231488;

  public static final int icon_connect_error = 2131231490;

  public static final int icon_control_hint_1 = 2131231491;

  public static final int icon_control_hint_2 = 2131231492;

  /**
   * icon_doubt at 2131231500 follows icon_control_hint_2 at 2131231492, leaving the seven values
   * 2131231493 through 2131231499 unheld.
   */
  public static final int icon_doubt = 2131231500;

  public static final int icon_doubt_blue = 2131231501;

  public static final int icon_exclamation = 2131231502;

  public static final int icon_exported = 2131231503;

  public static final int icon_gradient_black = 2131231506;

  public static final int icon_help_close = 2131231507;

  public static final int icon_hot = 2131231508;

  public static final int icon_locked = 2131231509;

  /**
   * icon_mix_color_original at 2131231527 follows icon_locked at 2131231509, so the 17 values
   * 2131231510 through 2131231526 are skipped.
   */
  public static final int icon_mix_color_original = 2131231527;

  public static final int icon_mix_color_selected = 2131231528;

  public static final int icon_more_info = 2131231529;

  public static final int icon_new = 2131231530;

  /**
   * This field at 2131231538 follows icon_new at 2131231530, leaving 2131231531 through 2131231537
   * unheld. The next two fields each skip one value, 2131231539 and 2131231541.
   */
  public static final int icon_nikon = 2131231538;

  public static final int icon_notice_close = 2131231540;

  public static final int icon_order_settings_one = 2131231542;

  public static final int icon_order_settings_two = 2131231543;

  public static final int icon_order_settings_wx_banner = 2131231544;

  public static final int icon_photo_anew_update = 2131231547;

  /**
   * This blank final is set to 2131231566. Between icon_photo_anew_update at 2131231547 and this
   * value, the 18 numbers 2131231548 through 2131231565 belong to no field. 2131231567, just
   * before icon_select_delete, is also unheld.
   */
  public static final int icon_search_empty;

  public static final int icon_select_delete = 2131231568;

  public static final int icon_select_mode_left = 2131231569;

  /**
   * This field and the next three are consecutive blank finals, set to 2131231570 through
   * 2131231573. They bridge icon_select_mode_left at 2131231569 and icon_select_upload at
   * 2131231574 with no skip.
   */
  public static final int icon_select_move;

  public static final int icon_select_move_null;

  public static final int icon_select_recall;

  public static final int icon_select_recall_off;

  public static final int icon_select_upload = 2131231574;

  public static final int icon_service = 2131231575;

  public static final int icon_share_close = 2131231576;

  public static final int icon_share_date = 2131231577;

  public static final int icon_share_place = 2131231578;

  public static final int icon_star = 2131231579;

  public static final int icon_substitute_update = 2131231580;

  public static final int icon_thumb_cancel_from_line = 2131231581;

  /**
   * This field is set to 2131231582, between 2131231581 and 2131231583. Of the four
   * icon_thumb_connect fields, only this one is a blank final.
   */
  public static final int icon_thumb_connect_error;

  public static final int icon_thumb_connect_success = 2131231583;

  public static final int icon_thumb_connect_try = 2131231584;

  public static final int icon_thumb_connect_try_white = 2131231585;

  public static final int icon_thumb_upload = 2131231586;

  /**
   * icon_upgradation at 2131231589 follows icon_thumb_upload at 2131231586, leaving 2131231587 and
   * 2131231588 unheld.
   */
  public static final int icon_upgradation = 2131231589;

  public static final int icon_upload_back = 2131231590;

  public static final int icon_versions_close = 2131231591;

  public static final int icon_versions_rocket = 2131231592;

  public static final int img_back = 2131231593;

  public static final int img_back_w = 2131231594;

  public static final int img_share_friend = 2131231595;

  public static final int img_share_wechat = 2131231596;

  public static final int indeterminate_static = 2131231597;

  public static final int indicator_blue = 2131231598;

  public static final int indicator_blue_v = 2131231599;

  public static final int indicator_blue_v_selector = 2131231600;

  public static final int indicator_blue_v_trans = 2131231601;

  /**
   * item_selected at 2131231606 follows indicator_blue_v_trans at 2131231601, skipping 2131231602
   * through 2131231605.
   */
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
   * This field at 2131231633 follows 2131231629, leaving 2131231630 through 2131231632 unheld.
   * From here, 38 fields run one apart to navigation_empty_icon at 2131231670.
   */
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
   * notification_action_background at 2131231681 follows navigation_empty_icon at 2131231670, so
   * the ten values 2131231671 through 2131231680 are unheld.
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

  /**
   * order_fix_auto at 2131231695 skips 2131231694 after the field above.
   */
  public static final int order_fix_auto = 2131231695;

  public static final int order_fix_auto_1 = 2131231696;

  public static final int order_fix_auto_2 = 2131231697;

  public static final int order_fix_manual = 2131231698;

  public static final int order_fix_manual_1 = 2131231699;

  public static final int order_fix_manual_2 = 2131231700;

  public static final int order_settings_pc_bitmap = 2131231701;

  /**
   * The two order_settings_tab fields are blank finals set to 2131231702 and 2131231703. They
   * exactly fill the space between order_settings_pc_bitmap at 2131231701 and org_selected at
   * 2131231704.
   */
  public static final int order_settings_tab_blue_r2;

  public static final int order_settings_tab_white_r2;

  public static final int org_selected = 2131231704;

  public static final int paused_in_debugger_background = 2131231705;

  public static final int paused_in_debugger_dialog_background = 2131231706;

  public static final int permissionx_default_dialog_bg = 2131231707;

  public static final int permissionx_ic_alert = 2131231708;

  public static final int permissionx_ic_install = 2131231709;

  public static final int permissionx_ic_notification = 2131231710;

  public static final int permissionx_ic_setting = 2131231711;

  /**
   * photo_control at 2131231713 skips 2131231712. photo_select_off then skips 2131231714 through
   * 2131231716.
   */
  public static final int photo_control = 2131231713;

  public static final int photo_select_off = 2131231717;

  public static final int photo_select_on = 2131231718;

  /**
   * picker_top_bg at 2131231720 skips 2131231719. Two lines down, pop_tip_ic_arrow_up skips
   * 2131231722.
   */
  public static final int picker_top_bg = 2131231720;

  public static final int plus_circle = 2131231721;

  public static final int pop_tip_ic_arrow_up = 2131231723;

  public static final int pop_tip_ic_close = 2131231724;

  public static final int progress_anim = 2131231725;

  public static final int progress_bar_bg = 2131231726;

  public static final int qr_code = 2131231727;

  public static final int redbox_top_border_background = 2131231728;

  public static final int remove = 2131231729;

  public static final int ripple_effect = 2131231730;

  /**
   * seek_help at 2131231735 follows ripple_effect at 2131231730, leaving 2131231731 through
   * 2131231734 unheld. The fields below then skip 2131231738, and later 2131231740 and 2131231741.
   */
  public static final int seek_help = 2131231735;

  public static final int seekbar_progress_drawable = 2131231736;

  public static final int seekbar_thumb = 2131231737;

  public static final int select_mode_text_color = 2131231739;

  public static final int selector_black_blue = 2131231742;

  public static final int selector_time_bg = 2131231743;

  public static final int setting_pc_im = 2131231744;

  public static final int setting_xcx_im = 2131231745;

  public static final int shape_367df7_round4 = 2131231746;

  public static final int shape_custom_switcher_slider = 2131231747;

  public static final int shape_fafafa_round100 = 2131231748;

  public static final int shape_fafafa_round2 = 2131231749;

  public static final int shape_view_placeholder = 2131231750;

  public static final int share_bg = 2131231751;

  public static final int sidebar_background = 2131231752;

  /**
   * svg_add at 2131231755 follows sidebar_background at 2131231752, skipping 2131231753 and
   * 2131231754. From here, constant and static-assigned fields interleave but together keep one
   * ascending sequence.
   */
  public static final int svg_add = 2131231755;

  /**
   * This blank final is set to 2131231756, directly after svg_add. svg_add compiles as a switch
   * case label, while svg_back in the same place would not, because only svg_add is a constant
   * expression.
   */
  public static final int svg_back;

  public static final int svg_blur_check = 2131231757;

  public static final int svg_blur_uncheck = 2131231758;

  public static final int svg_blurry = 2131231759;

  /**
   * These two fields get 2131231760 and 2131231761 from the static block, between svg_blurry at
   * 2131231759 and svg_call at 2131231762.
   */
  public static final int svg_browser_mode;

  public static final int svg_browser_mode_checked;

  public static final int svg_call = 2131231762;

  /**
   * svg_camera_source and svg_checked get 2131231763 and 2131231764. The constant svg_checked2
   * continues at 2131231765, so the checked family mixes both kinds of field.
   */
  public static final int svg_camera_source;

  public static final int svg_checked;

  public static final int svg_checked2 = 2131231765;

  public static final int svg_checked_20 = 2131231766;

  public static final int svg_checked_box_blue = 2131231767;

  public static final int svg_checked_rectangle = 2131231768;

  /**
   * svg_clean at 2131231770 skips 2131231769, and svg_closed skips 2131231772.
   */
  public static final int svg_clean = 2131231770;

  public static final int svg_clear = 2131231771;

  public static final int svg_closed = 2131231773;

  public static final int svg_cloud_upload = 2131231774;

  /**
   * The two collapse fields are blank finals set to 2131231775 and 2131231776, between
   * svg_cloud_upload at 2131231774 and svg_color_temp_error at 2131231777.
   */
  public static final int svg_collapse;

  public static final int svg_collapse_blue2;

  public static final int svg_color_temp_error = 2131231777;

  public static final int svg_customer = 2131231778;

  public static final int svg_dialog_close = 2131231779;

  public static final int svg_dialog_close2 = 2131231780;

  /**
   * svg_down is set to 2131231781 and svg_down_expand to 2131231783, with the constant
   * svg_down_blue at 2131231782 between them. A changed value for either blank final reaches other
   * classes without recompiling them. A changed svg_down_blue does not, since its value was copied
   * into them.
   */
  public static final int svg_down;

  public static final int svg_down_blue = 2131231782;

  public static final int svg_down_expand;

  public static final int svg_download = 2131231784;

  public static final int svg_download2 = 2131231785;

  /**
   * This field is set to 2131231786, between 2131231785 and 2131231787.
   */
  public static final int svg_edit_mode_checked;

  public static final int svg_effect_txt = 2131231787;

  public static final int svg_emotion_error = 2131231788;

  public static final int svg_empty_album_tip = 2131231789;

  public static final int svg_error_warning = 2131231790;

  /**
   * These two fields get 2131231791 and 2131231792, between 2131231790 and svg_exported at
   * 2131231793.
   */
  public static final int svg_expand;

  public static final int svg_expand_gray2;

  public static final int svg_exported = 2131231793;

  public static final int svg_expose_check = 2131231794;

  public static final int svg_expose_uncheck = 2131231795;

  public static final int svg_exposure_error = 2131231796;

  public static final int svg_exposure_unchecked = 2131231797;

  public static final int svg_expression_checked = 2131231798;

  public static final int svg_expression_error = 2131231799;

  public static final int svg_expression_unchecked = 2131231800;

  /**
   * These two fields get 2131231801 and 2131231802 in the static block. bg_fix_auto and
   * bg_fix_manual near the top are constants at 2131230924 and 2131230925, so the two pairs differ
   * in whether they count as constant expressions.
   */
  public static final int svg_fix_auto;

  public static final int svg_fix_manual;

  public static final int svg_friend_circle = 2131231803;

  /**
   * This blank final is set to 2131231804, while svg_grid_unchecked below is a constant at
   * 2131231805. A switch that must match both can list only the constant as a case and has to test
   * this one with an if.
   */
  public static final int svg_grid_checked;

  public static final int svg_grid_unchecked = 2131231805;

  /**
   * svg_help is set to 2131231806. 2131231807 is skipped before svg_icon_download at 2131231808,
   * and svg_import_photo is set to 2131231809.
   */
  public static final int svg_help;

  public static final int svg_icon_download = 2131231808;

  public static final int svg_import_photo;

  public static final int svg_locked = 2131231810;

  /**
   * svg_no_network at 2131231813 follows svg_locked at 2131231810, leaving 2131231811 and
   * 2131231812 unheld.
   */
  public static final int svg_no_network = 2131231813;

  public static final int svg_only_upload = 2131231814;

  public static final int svg_only_upload2 = 2131231815;

  public static final int svg_opened = 2131231816;

  /**
   * This field is set to 2131231817, between svg_opened at 2131231816 and 2131231818.
   */
  public static final int svg_phone_album_source;

  public static final int svg_photo_blurry = 2131231818;

  public static final int svg_photo_editing = 2131231819;

  public static final int svg_photo_ending = 2131231820;

  public static final int svg_photo_info = 2131231821;

  public static final int svg_photo_pause = 2131231822;

  /**
   * This field is set to 2131231823, between 2131231822 and svg_photo_stop at 2131231824.
   */
  public static final int svg_photo_process;

  public static final int svg_photo_stop = 2131231824;

  public static final int svg_photo_supplement = 2131231825;

  public static final int svg_photo_wait_use = 2131231826;

  public static final int svg_photo_warning = 2131231827;

  /**
   * This field is set to 2131231828. svg_retoucher_mode and svg_retry then get 2131231832 and
   * 2131231833, and the constants between them take 2131231829 to 2131231831.
   */
  public static final int svg_photographer_mode;

  public static final int svg_preview_photo = 2131231829;

  public static final int svg_rating_star = 2131231830;

  public static final int svg_raw_txt = 2131231831;

  public static final int svg_retoucher_mode;

  public static final int svg_retry;

  public static final int svg_retry_black = 2131231834;

  /**
   * svg_right_clickable at 2131231836 skips 2131231835 after svg_retry_black at 2131231834.
   */
  public static final int svg_right_clickable = 2131231836;

  public static final int svg_right_clickable_black = 2131231837;

  public static final int svg_search = 2131231838;

  public static final int svg_search_2 = 2131231839;

  /**
   * This field is set to 2131231840, between 2131231839 and 2131231841. The two setting fields
   * below then get 2131231842 and 2131231843.
   */
  public static final int svg_search_black;

  public static final int svg_search_input = 2131231841;

  public static final int svg_setting;

  public static final int svg_setting_with_red_dot;

  public static final int svg_share_icon2 = 2131231844;

  /**
   * These two fields get 2131231845 and 2131231846, so unlike the grid pair, both halves of this
   * pair are blank finals.
   */
  public static final int svg_staggered_checked;

  public static final int svg_staggered_unchecked;

  public static final int svg_star_off = 2131231847;

  /**
   * This field is set to 2131231848, one above the constant svg_star_off at 2131231847. 2131231849
   * is then unheld before svg_temp_checked at 2131231850.
   */
  public static final int svg_star_on;

  public static final int svg_temp_checked = 2131231850;

  public static final int svg_temp_uncheck = 2131231851;

  public static final int svg_toggle_filter = 2131231852;

  public static final int svg_toggle_filter2 = 2131231853;

  public static final int svg_toggle_filter2_black = 2131231854;

  public static final int svg_toggle_pps = 2131231855;

  public static final int svg_trangle_down = 2131231856;

  /**
   * This field is set to 2131231857, right after the constant svg_trangle_down at 2131231856 and
   * before 2131231858.
   */
  public static final int svg_trangle_up;

  public static final int svg_triangle_left = 2131231858;

  public static final int svg_tutorial = 2131231859;

  public static final int svg_uncheck_box = 2131231860;

  public static final int svg_unchecked = 2131231861;

  public static final int svg_unchecked2 = 2131231862;

  public static final int svg_unchecked_20 = 2131231863;

  public static final int svg_unchecked_rectangle = 2131231864;

  /**
   * This field is set to 2131231866. The field above ends at 2131231864, so 2131231865 is unheld,
   * and svg_up_blue continues at 2131231867.
   */
  public static final int svg_up;

  public static final int svg_up_blue = 2131231867;

  public static final int svg_upload_fix = 2131231868;

  public static final int svg_upload_fix2 = 2131231869;

  public static final int svg_upload_fix_disable = 2131231870;

  public static final int svg_upload_fix_disable2 = 2131231871;

  public static final int svg_upload_fix_selector = 2131231872;

  public static final int svg_user = 2131231873;

  public static final int svg_user_black = 2131231874;

  public static final int svg_user_selector = 2131231875;

  /**
   * This field is set to 2131231876 by the last assignment in the static block, between 2131231875
   * and 2131231877.
   */
  public static final int svg_warning;

  public static final int svg_wx = 2131231877;

  public static final int svg_xhs = 2131231878;

  /**
   * This field at 2131231879 follows 2131231878 with no skip, and the names below run one apart to
   * 2131231889.
   */
  public static final int switch_common_track_selected = 2131231879;

  public static final int switch_common_track_selected_green = 2131231880;

  public static final int switch_common_track_unselected = 2131231881;

  public static final int switch_common_track_unselected_gray = 2131231882;

  public static final int switch_thumb = 2131231883;

  public static final int switch_track_style = 2131231884;

  public static final int switch_track_style_gray = 2131231885;

  public static final int test_level_drawable = 2131231886;

  public static final int test_wheel_bg = 2131231887;

  public static final int text_color_black_selector_count = 2131231888;

  public static final int text_color_black_selector_time = 2131231889;

  /**
   * This field at 2131231891 skips 2131231890 after text_color_black_selector_time.
   */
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

  /**
   * tooltip_frame_dark at 2131231902 skips 2131231901, and the last eight fields then run one
   * apart.
   */
  public static final int tooltip_frame_dark = 2131231902;

  public static final int tooltip_frame_light = 2131231903;

  public static final int v7_divider_1dp = 2131231904;

  public static final int v7_divider_6dp_trans = 2131231905;

  public static final int wheel_bg = 2131231906;

  public static final int wheel_val = 2131231907;

  public static final int white_close_icon = 2131231908;

  public static final int white_seek_help = 2131231909;

  /**
   * The largest value, 2131231910, closes the table. Counting from 2131230784 at the top, the span
   * holds 1127 numbers: the 731 fields here take 731 of them and 396 are held by no field.
   */
  public static final int widget_label_text_color = 2131231910;

  // Assigned at class initialization rather than as compile-time constants.
  static {
    // Assignments run top to bottom in the same order as the blank finals are declared. Each of
    // the 47 blank finals must be assigned exactly once here, or the class does not compile.
    // Reading a constant field from another class never starts this block, but reading any of
    // these fields does. Other threads that need the class wait until the block finishes.
    ic_album_permissions_url = 2131231344;
    ic_checked3 = 2131231364;
    ic_close_date = 2131231368;
    ic_invalid_photo_thumb = 2131231384;
    ic_preview_tip_broken = 2131231430;
    ic_preview_tip_raw_not_supportted = 2131231432;
    ic_unchecked3 = 2131231457;
    ic_v7_arrow2_up_black = 2131231460;
    icon_search_empty = 2131231566;
    // These four assignments give consecutive numbers, 2131231570 to 2131231573, in declaration
    // order.
    icon_select_move = 2131231570;
    icon_select_move_null = 2131231571;
    icon_select_recall = 2131231572;
    icon_select_recall_off = 2131231573;
    icon_thumb_connect_error = 2131231582;
    order_settings_tab_blue_r2 = 2131231702;
    order_settings_tab_white_r2 = 2131231703;
    // The remaining 31 assignments cover the svg_ blank finals, with values from 2131231756 to
    // 2131231876 that slot between the constant svg_ fields declared around them.
    svg_back = 2131231756;
    svg_browser_mode = 2131231760;
    svg_browser_mode_checked = 2131231761;
    svg_camera_source = 2131231763;
    svg_checked = 2131231764;
    svg_collapse = 2131231775;
    svg_collapse_blue2 = 2131231776;
    svg_down = 2131231781;
    svg_down_expand = 2131231783;
    svg_edit_mode_checked = 2131231786;
    svg_expand = 2131231791;
    svg_expand_gray2 = 2131231792;
    svg_fix_auto = 2131231801;
    svg_fix_manual = 2131231802;
    svg_grid_checked = 2131231804;
    svg_help = 2131231806;
    svg_import_photo = 2131231809;
    svg_phone_album_source = 2131231817;
    svg_photo_process = 2131231823;
    svg_photographer_mode = 2131231828;
    svg_retoucher_mode = 2131231832;
    svg_retry = 2131231833;
    svg_search_black = 2131231840;
    svg_setting = 2131231842;
    svg_setting_with_red_dot = 2131231843;
    svg_staggered_checked = 2131231845;
    svg_staggered_unchecked = 2131231846;
    svg_star_on = 2131231848;
    svg_trangle_up = 2131231857;
    svg_up = 2131231866;
    // This is the last assignment. Once it completes, initialization is done, and any thread that
    // triggered or waited for it sees 2131231876 here rather than the default 0.
    svg_warning = 2131231876;
  }
}

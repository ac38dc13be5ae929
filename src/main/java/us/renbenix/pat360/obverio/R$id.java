/*
 * Maps each name to a distinct int id, held as a public static final constant in a final class
 * that has no instances and no methods. Every value has the high half 0x7f09. The low half counts
 * up by one from 0x0000 to 0x06de, following the names sorted by character code. Because that sort
 * puts uppercase letters, digits and underscores in their code order, names starting with an
 * uppercase letter come before all the lowercase ones. Other code only reads these constants, and
 * nothing here depends on call order or on shared state beyond the values themselves.
 */
package us.renbenix.pat360.obverio;

/**
 * Declared final and closed off by a private constructor, so the class holds only its static
 * fields. Each field is a constant expression, so a class that refers to one carries the number
 * itself; a value changed here reaches a caller only when that caller is rebuilt against it.
 * Because they are constant expressions, these names may also serve as case labels in a switch
 * over an int.
 */
public final class R$id {
  /**
   * This is the base value, with a low half of zero. Every later entry's low half equals the
   * number of names that sort before it, and here that number is none.
   */
  public static final int ALT = 0x7f090000;

  /**
   * One above ALT. Entries are exactly one apart down to the end, so no gap or repeat exists
   * between any two neighbours.
   */
  public static final int BLOCK = 0x7f090001;

  public static final int BOTH = 0x7f090002;

  /**
   * Java names are case-sensitive, so this constant and the lowercase bottom further down are two
   * separate fields. BOTTOM is 0x7f090003, taken from its place among the uppercase-initial names,
   * while bottom is 0x7f0900bb.
   */
  public static final int BOTTOM = 0x7f090003;

  public static final int BOTTOM_END = 0x7f090004;

  public static final int BOTTOM_START = 0x7f090005;

  /**
   * Sorts after BOTTOM_START even though "Ba" reads alphabetically before "BO". The second
   * characters compare by code: 'O' is 0x4F and 'a' is 0x61, so the all-caps name wins and this
   * one takes the next offset, 0x06.
   */
  public static final int BaseQuickAdapter_databinding_support = 0x7f090006;

  public static final int BaseQuickAdapter_dragging_support = 0x7f090007;

  public static final int BaseQuickAdapter_swiping_support = 0x7f090008;

  public static final int BaseQuickAdapter_viewholder_support = 0x7f090009;

  /**
   * Follows the four BaseQuickAdapter names because 'C' is greater than 'B'. Its offset 0x0a means
   * ten names precede it: six B names and four A-to-B names before those.
   */
  public static final int CTRL = 0x7f09000a;

  /**
   * Comes right after CTRL because, at the second character, 'T' (0x54) is lower than 'r' (0x72).
   * Uppercase letters sort below every lowercase letter.
   */
  public static final int CropOverlayView = 0x7f09000b;

  public static final int CropProgressBar = 0x7f09000c;

  public static final int FUNCTION = 0x7f09000d;

  /**
   * Placed between FUNCTION and LEFT purely by its first letter 'I'. The underscore and lowercase
   * tail do not affect its position against those neighbours.
   */
  public static final int ImageView_image = 0x7f09000e;

  public static final int LEFT = 0x7f09000f;

  public static final int META = 0x7f090010;

  /**
   * The lowercase none, further down at 0x7f09043d, is a separate constant. The two differ by
   * 0x42c, which is 1068 positions in the sort.
   */
  public static final int NONE = 0x7f090011;

  public static final int NORMAL = 0x7f090012;

  /**
   * Follows NORMAL rather than NONE's neighbours because at the third character 'R' (0x52) sorts
   * below '_' (0x5F). So "NOR..." precedes "NO_..." despite the shorter look of NO_DEBUG.
   */
  public static final int NO_DEBUG = 0x7f090013;

  public static final int RIGHT = 0x7f090014;

  public static final int SELECT = 0x7f090015;

  public static final int SHIFT = 0x7f090016;

  /**
   * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS follow SHIFT because 'I' precedes 'O'. They precede SYM
   * because 'H' precedes 'Y' at the second character.
   */
  public static final int SHOW_ALL = 0x7f090017;

  public static final int SHOW_PATH = 0x7f090018;

  public static final int SHOW_PROGRESS = 0x7f090019;

  public static final int SYM = 0x7f09001a;

  /**
   * TOP is a prefix of TOP_END and TOP_START, and a shorter string that is a prefix of another
   * always sorts first. So TOP takes 0x1b and the longer two follow at 0x1c and 0x1d.
   */
  public static final int TOP = 0x7f09001b;

  public static final int TOP_END = 0x7f09001c;

  public static final int TOP_START = 0x7f09001d;

  /**
   * The last uppercase-initial name, at offset 0x1e. The 31 names at offsets 0x00 through 0x1e all
   * start with an uppercase letter, and its lowercase twin triangle sits far below at 0x7f090660.
   */
  public static final int TRIANGLE = 0x7f09001e;

  /**
   * The first lowercase-initial name. Its offset 0x1f equals the 31 uppercase-initial names before
   * it, which confirms the rule that the low half counts preceding names.
   */
  public static final int abnormalPromptView = 0x7f09001f;

  public static final int ac_photo_thumb_brow_parent = 0x7f090020;

  public static final int ac_photo_thumb_brow_view = 0x7f090021;

  public static final int accelerate = 0x7f090022;

  /**
   * accessibility_action_clickable_span precedes accessibility_actions because after the shared
   * "accessibility_action", '_' (0x5F) is lower than 's' (0x73).
   */
  public static final int accessibility_action_clickable_span = 0x7f090023;

  public static final int accessibility_actions = 0x7f090024;

  public static final int accessibility_collection = 0x7f090025;

  public static final int accessibility_collection_item = 0x7f090026;

  /**
   * The numbered custom-action names are ordered as text, not as numbers. Only the characters
   * after the last underscore decide their order among themselves, so the numbering in names does
   * not match the numbering in values.
   */
  public static final int accessibility_custom_action_0 = 0x7f090027;

  public static final int accessibility_custom_action_1 = 0x7f090028;

  /**
   * Suffix 10 takes 0x7f090029, right after suffix 1 at 0x7f090028. "1" is a prefix of "10", so it
   * sorts first, and "10" through "19" all sort before "2".
   */
  public static final int accessibility_custom_action_10 = 0x7f090029;

  public static final int accessibility_custom_action_11 = 0x7f09002a;

  public static final int accessibility_custom_action_12 = 0x7f09002b;

  public static final int accessibility_custom_action_13 = 0x7f09002c;

  public static final int accessibility_custom_action_14 = 0x7f09002d;

  public static final int accessibility_custom_action_15 = 0x7f09002e;

  public static final int accessibility_custom_action_16 = 0x7f09002f;

  public static final int accessibility_custom_action_17 = 0x7f090030;

  public static final int accessibility_custom_action_18 = 0x7f090031;

  public static final int accessibility_custom_action_19 = 0x7f090032;

  /**
   * Suffix 2 lands at 0x7f090033, after suffix 19 at 0x7f090032 and before suffix 20. A caller
   * that computes an id as the base id plus a number would pick the wrong entry here.
   */
  public static final int accessibility_custom_action_2 = 0x7f090033;

  public static final int accessibility_custom_action_20 = 0x7f090034;

  public static final int accessibility_custom_action_21 = 0x7f090035;

  public static final int accessibility_custom_action_22 = 0x7f090036;

  public static final int accessibility_custom_action_23 = 0x7f090037;

  public static final int accessibility_custom_action_24 = 0x7f090038;

  public static final int accessibility_custom_action_25 = 0x7f090039;

  public static final int accessibility_custom_action_26 = 0x7f09003a;

  public static final int accessibility_custom_action_27 = 0x7f09003b;

  public static final int accessibility_custom_action_28 = 0x7f09003c;

  public static final int accessibility_custom_action_29 = 0x7f09003d;

  /**
   * Suffix 3 (0x3e) sits between 29 and 30, and 30 and 31 (0x3f, 0x40) come before suffix 4
   * (0x41). The same text ordering repeats for each leading digit.
   */
  public static final int accessibility_custom_action_3 = 0x7f09003e;

  public static final int accessibility_custom_action_30 = 0x7f09003f;

  public static final int accessibility_custom_action_31 = 0x7f090040;

  public static final int accessibility_custom_action_4 = 0x7f090041;

  public static final int accessibility_custom_action_5 = 0x7f090042;

  public static final int accessibility_custom_action_6 = 0x7f090043;

  public static final int accessibility_custom_action_7 = 0x7f090044;

  public static final int accessibility_custom_action_8 = 0x7f090045;

  /**
   * Suffix 9 is the last of the 32 custom-action ids. Suffixes 0 to 31 fill offsets 0x27 through
   * 0x46, and 0x46 minus 0x27 plus one gives 32.
   */
  public static final int accessibility_custom_action_9 = 0x7f090046;

  /**
   * Follows the custom-action block because, after "accessibility_", 'c' sorts before 'h'. The
   * remaining accessibility names then run alphabetically through accessibility_value.
   */
  public static final int accessibility_hint = 0x7f090047;

  public static final int accessibility_label = 0x7f090048;

  public static final int accessibility_links = 0x7f090049;

  public static final int accessibility_role = 0x7f09004a;

  public static final int accessibility_state = 0x7f09004b;

  public static final int accessibility_state_expanded = 0x7f09004c;

  public static final int accessibility_value = 0x7f09004d;

  public static final int accordion = 0x7f09004e;

  /**
   * Sorts before actionDown because '0' (0x30) is lower than 'D' (0x44). Digits come before all
   * letters.
   */
  public static final int action0 = 0x7f09004f;

  /**
   * actionDown, actionDownUp and actionUp all precede action_bar because an uppercase letter after
   * "action" is lower than '_'. This is why names with and without an underscore at the same spot
   * end up in separate runs.
   */
  public static final int actionDown = 0x7f090050;

  public static final int actionDownUp = 0x7f090051;

  public static final int actionUp = 0x7f090052;

  /**
   * action_bar is a prefix of the six action_bar_* names after it, so it takes the lowest of those
   * offsets, 0x53.
   */
  public static final int action_bar = 0x7f090053;

  public static final int action_bar_activity_content = 0x7f090054;

  public static final int action_bar_container = 0x7f090055;

  public static final int action_bar_root = 0x7f090056;

  public static final int action_bar_spinner = 0x7f090057;

  public static final int action_bar_subtitle = 0x7f090058;

  public static final int action_bar_title = 0x7f090059;

  public static final int action_cancel = 0x7f09005a;

  public static final int action_container = 0x7f09005b;

  public static final int action_context_bar = 0x7f09005c;

  public static final int action_divider = 0x7f09005d;

  public static final int action_image = 0x7f09005e;

  public static final int action_menu_divider = 0x7f09005f;

  public static final int action_menu_presenter = 0x7f090060;

  public static final int action_mode_bar = 0x7f090061;

  public static final int action_mode_bar_stub = 0x7f090062;

  public static final int action_mode_close_button = 0x7f090063;

  public static final int action_post = 0x7f090064;

  public static final int action_text = 0x7f090065;

  public static final int actions = 0x7f090066;

  public static final int activity_chooser_view_content = 0x7f090067;

  public static final int add = 0x7f090068;

  public static final int adjacent = 0x7f090069;

  public static final int adjust_height = 0x7f09006a;

  public static final int adjust_layout = 0x7f09006b;

  public static final int adjust_seek_bar = 0x7f09006c;

  public static final int adjust_width = 0x7f09006d;

  public static final int agreement_bottom_bt = 0x7f09006e;

  public static final int ai_toning = 0x7f09006f;

  public static final int ai_toning_auto = 0x7f090070;

  public static final int ai_toning_cv = 0x7f090071;

  public static final int ai_toning_fl = 0x7f090072;

  public static final int ai_toning_in_use = 0x7f090073;

  public static final int ai_toning_name_tv = 0x7f090074;

  public static final int ai_toning_preview = 0x7f090075;

  public static final int ai_toning_switch = 0x7f090076;

  public static final int ai_toning_thumb_rv = 0x7f090077;

  public static final int alertTitle = 0x7f090078;

  public static final int alert_title = 0x7f090079;

  public static final int aligned = 0x7f09007a;

  /**
   * The all run shows three rules at once: all is a prefix so it comes first, allStates follows
   * because 'S' (0x53) is lower than '_', and all_photo and all_photo_count come last.
   */
  public static final int all = 0x7f09007b;

  public static final int allStates = 0x7f09007c;

  public static final int all_photo = 0x7f09007d;

  public static final int all_photo_count = 0x7f09007e;

  /**
   * Follows all_photo_count because at the third character 'l' is lower than 'w'. The run of
   * "all..." names ends before any "alw..." name.
   */
  public static final int always = 0x7f09007f;

  /**
   * Sits between always and animateToEnd because "and" sorts before "ani" ('d' before 'i'). The
   * dotted-looking package-like spelling has no effect on order.
   */
  public static final int androidx_compose_ui_view_composition_context = 0x7f090080;

  public static final int animateToEnd = 0x7f090081;

  public static final int animateToStart = 0x7f090082;

  public static final int antiClockwise = 0x7f090083;

  public static final int anticipate = 0x7f090084;

  /**
   * appCompatTextView comes before appCompatTextView2, 3 and 4, since it is their common prefix.
   * The numbered names then follow in digit order.
   */
  public static final int appCompatTextView = 0x7f090085;

  public static final int appCompatTextView2 = 0x7f090086;

  public static final int appCompatTextView3 = 0x7f090087;

  public static final int appCompatTextView4 = 0x7f090088;

  public static final int arc = 0x7f090089;

  public static final int area_tv = 0x7f09008a;

  public static final int arrow = 0x7f09008b;

  public static final int asConfigured = 0x7f09008c;

  public static final int ask = 0x7f09008d;

  public static final int async = 0x7f09008e;

  public static final int auto = 0x7f09008f;

  /**
   * autoComplete, autoCompleteToEnd, autoCompleteToStart and autoDeleteBroken all come before
   * auto_fit. After "auto", 'C' and 'D' sort below '_'.
   */
  public static final int autoComplete = 0x7f090090;

  public static final int autoCompleteToEnd = 0x7f090091;

  public static final int autoCompleteToStart = 0x7f090092;

  public static final int autoDeleteBroken = 0x7f090093;

  public static final int auto_fit = 0x7f090094;

  /**
   * The autofill_* names follow auto_fit because, after "auto", '_' (0x5F) is lower than 'f'
   * (0x66). So an underscore sorts above uppercase letters but below lowercase ones.
   */
  public static final int autofill_inline_suggestion_end_icon = 0x7f090095;

  public static final int autofill_inline_suggestion_start_icon = 0x7f090096;

  public static final int autofill_inline_suggestion_subtitle = 0x7f090097;

  public static final int autofill_inline_suggestion_title = 0x7f090098;

  public static final int balance_seek_bar = 0x7f090099;

  public static final int balance_title = 0x7f09009a;

  public static final int balance_value = 0x7f09009b;

  public static final int banner_indicator_container = 0x7f09009c;

  public static final int barrier = 0x7f09009d;

  public static final int barrier_btn_filter_backup = 0x7f09009e;

  public static final int baseline = 0x7f09009f;

  public static final int batchGuidanceView = 0x7f0900a0;

  public static final int batch_apply_new_photo = 0x7f0900a1;

  public static final int batch_use_new_photos_cb = 0x7f0900a2;

  public static final int beginOnFirstDraw = 0x7f0900a3;

  public static final int beginning = 0x7f0900a4;

  public static final int bestChoice = 0x7f0900a5;

  public static final int bg_view = 0x7f0900a6;

  public static final int black_black_bold = 0x7f0900a7;

  public static final int black_second_left_im = 0x7f0900a8;

  public static final int black_second_right_im = 0x7f0900a9;

  public static final int black_second_right_text = 0x7f0900aa;

  public static final int black_title_start_text = 0x7f0900ab;

  public static final int blend_seek_bar = 0x7f0900ac;

  public static final int blend_title = 0x7f0900ad;

  public static final int blocking = 0x7f0900ae;

  public static final int blue_circle = 0x7f0900af;

  public static final int blue_seek_bar = 0x7f0900b0;

  public static final int blue_value = 0x7f0900b1;

  public static final int blur_circle = 0x7f0900b2;

  public static final int blur_heart = 0x7f0900b3;

  public static final int blur_none = 0x7f0900b4;

  public static final int blur_polygon = 0x7f0900b5;

  public static final int blur_star = 0x7f0900b6;

  public static final int blurry = 0x7f0900b7;

  public static final int blurry_error = 0x7f0900b8;

  public static final int body = 0x7f0900b9;

  public static final int bokeh_title = 0x7f0900ba;

  /**
   * This lowercase bottom is 0x7f0900bb, while BOTTOM is 0x7f090003. The four bottom*To* names
   * follow before bottomWidget and all bottom_* names, by the uppercase-before-underscore rule.
   */
  public static final int bottom = 0x7f0900bb;

  public static final int bottomEndToTopStart = 0x7f0900bc;

  public static final int bottomLeftToTopRight = 0x7f0900bd;

  public static final int bottomRightToTopLeft = 0x7f0900be;

  public static final int bottomStartToTopEnd = 0x7f0900bf;

  public static final int bottomToTop = 0x7f0900c0;

  public static final int bottomWidget = 0x7f0900c1;

  public static final int bottom_bar = 0x7f0900c2;

  public static final int bottom_bg = 0x7f0900c3;

  public static final int bottom_cl = 0x7f0900c4;

  public static final int bottom_control = 0x7f0900c5;

  public static final int bottom_crop_scale = 0x7f0900c6;

  public static final int bottom_crop_scale_ll = 0x7f0900c7;

  public static final int bottom_double_exposure_ui = 0x7f0900c8;

  public static final int bottom_operation_layer = 0x7f0900c9;

  public static final int bottom_pat_ui = 0x7f0900ca;

  public static final int bottom_text = 0x7f0900cb;

  public static final int bottom_title = 0x7f0900cc;

  public static final int bounce = 0x7f0900cd;

  public static final int bounceBoth = 0x7f0900ce;

  public static final int bounceEnd = 0x7f0900cf;

  public static final int bounceStart = 0x7f0900d0;

  public static final int bright_icon = 0x7f0900d1;

  public static final int bright_select_fram = 0x7f0900d2;

  public static final int broken_ic = 0x7f0900d3;

  public static final int browser_actions_header_text = 0x7f0900d4;

  public static final int browser_actions_menu_item_icon = 0x7f0900d5;

  public static final int browser_actions_menu_item_text = 0x7f0900d6;

  public static final int browser_actions_menu_items = 0x7f0900d7;

  public static final int browser_actions_menu_view = 0x7f0900d8;

  /**
   * btn is a prefix, so it comes first. btnRefresh precedes the btn_* run because 'R' is lower
   * than '_'.
   */
  public static final int btn = 0x7f0900d9;

  public static final int btnRefresh = 0x7f0900da;

  public static final int btn_ai = 0x7f0900db;

  public static final int btn_album_setting = 0x7f0900dc;

  public static final int btn_all = 0x7f0900dd;

  public static final int btn_back = 0x7f0900de;

  public static final int btn_bat_action = 0x7f0900df;

  public static final int btn_close = 0x7f0900e0;

  public static final int btn_compare = 0x7f0900e1;

  public static final int btn_coupon = 0x7f0900e2;

  public static final int btn_date_clear = 0x7f0900e3;

  public static final int btn_date_close = 0x7f0900e4;

  public static final int btn_date_show = 0x7f0900e5;

  public static final int btn_delete = 0x7f0900e6;

  public static final int btn_filter_backup = 0x7f0900e7;

  public static final int btn_filter_restore = 0x7f0900e8;

  public static final int btn_help = 0x7f0900e9;

  public static final int btn_install_shared_filter = 0x7f0900ea;

  public static final int btn_left = 0x7f0900eb;

  public static final int btn_masking = 0x7f0900ec;

  public static final int btn_middle = 0x7f0900ed;

  public static final int btn_mirror_h = 0x7f0900ee;

  public static final int btn_mirror_v = 0x7f0900ef;

  public static final int btn_purchase = 0x7f0900f0;

  public static final int btn_reset = 0x7f0900f1;

  public static final int btn_right = 0x7f0900f2;

  public static final int btn_save = 0x7f0900f3;

  public static final int button = 0x7f0900f4;

  public static final int buttonPanel = 0x7f0900f5;

  public static final int button_text = 0x7f0900f6;

  public static final int cache_measures = 0x7f0900f7;

  public static final int calendarWheelView = 0x7f0900f8;

  public static final int callMeasure = 0x7f0900f9;

  public static final int call_phone_button = 0x7f0900fa;

  public static final int call_phone_cl = 0x7f0900fb;

  public static final int cameraStatus = 0x7f0900fc;

  public static final int camera_clear_camera_btn = 0x7f0900fd;

  public static final int camera_clear_tv = 0x7f0900fe;

  public static final int can_not_receive_text = 0x7f0900ff;

  /**
   * Same pattern: cancel first as the prefix, then cancelSelected with its uppercase 'S', then
   * cancel_action, cancel_btn and cancel_button after the underscore.
   */
  public static final int cancel = 0x7f090100;

  public static final int cancelSelected = 0x7f090101;

  public static final int cancel_action = 0x7f090102;

  public static final int cancel_btn = 0x7f090103;

  public static final int cancel_button = 0x7f090104;

  public static final int canon_cl = 0x7f090105;

  public static final int canon_tv = 0x7f090106;

  public static final int carryVelocity = 0x7f090107;

  public static final int catalog = 0x7f090108;

  public static final int catalyst_redbox_title = 0x7f090109;

  public static final int cb = 0x7f09010a;

  public static final int cb_notice = 0x7f09010b;

  public static final int center = 0x7f09010c;

  public static final int centerCrop = 0x7f09010d;

  public static final int centerInside = 0x7f09010e;

  public static final int center_horizontal = 0x7f09010f;

  public static final int center_vertical = 0x7f090110;

  public static final int chain = 0x7f090111;

  public static final int chain2 = 0x7f090112;

  public static final int chains = 0x7f090113;

  public static final int change_password_bottom_bt = 0x7f090114;

  public static final int change_password_cl = 0x7f090115;

  /**
   * check is followed by the three check_* names before checkbox and checked. The reason is that
   * '_' (0x5F) sorts below 'b' (0x62) and 'e' (0x65).
   */
  public static final int check = 0x7f090116;

  public static final int check_code_gxb_layer = 0x7f090117;

  public static final int check_layout = 0x7f090118;

  public static final int check_text = 0x7f090119;

  public static final int checkbox = 0x7f09011a;

  public static final int checked = 0x7f09011b;

  public static final int chronometer = 0x7f09011c;

  public static final int circle_center = 0x7f09011d;

  public static final int cityViewpager = 0x7f09011e;

  public static final int city_city = 0x7f09011f;

  public static final int city_province = 0x7f090120;

  public static final int city_tv = 0x7f090121;

  /**
   * cl, clContent and clItem sort ahead of clean_close_iv because 'C' and 'I' are lower than 'e'.
   * Casing alone, not meaning, groups these entries.
   */
  public static final int cl = 0x7f090122;

  public static final int clContent = 0x7f090123;

  public static final int clItem = 0x7f090124;

  public static final int clean_close_iv = 0x7f090125;

  public static final int clear = 0x7f090126;

  public static final int clear_action = 0x7f090127;

  public static final int clear_img = 0x7f090128;

  public static final int clear_info_layer = 0x7f090129;

  public static final int clear_info_title = 0x7f09012a;

  public static final int clear_info_usage_info = 0x7f09012b;

  public static final int clear_photo_lay = 0x7f09012c;

  public static final int clear_progress_layer = 0x7f09012d;

  public static final int clear_recycler_view = 0x7f09012e;

  public static final int clear_storage_tip = 0x7f09012f;

  public static final int clear_text = 0x7f090130;

  public static final int clear_thumb_order_image = 0x7f090131;

  public static final int clear_thumb_order_ll = 0x7f090132;

  public static final int clear_top_bar = 0x7f090133;

  public static final int clear_top_text_ll = 0x7f090134;

  public static final int clear_txt = 0x7f090135;

  public static final int clip_horizontal = 0x7f090136;

  public static final int clip_vertical = 0x7f090137;

  public static final int clockwise = 0x7f090138;

  public static final int close = 0x7f090139;

  public static final int close_iv = 0x7f09013a;

  public static final int closest = 0x7f09013b;

  public static final int cm_cancel_purchase = 0x7f09013c;

  public static final int cm_common_process_layer = 0x7f09013d;

  public static final int cm_common_process_tv = 0x7f09013e;

  public static final int cm_common_process_view = 0x7f09013f;

  public static final int cm_crop_reset_img = 0x7f090140;

  public static final int cm_crop_reset_ll = 0x7f090141;

  public static final int cm_crop_reset_text_view = 0x7f090142;

  public static final int cm_dlg_btn_left = 0x7f090143;

  public static final int cm_dlg_btn_right = 0x7f090144;

  public static final int cm_dlg_icon_btn_left = 0x7f090145;

  public static final int cm_dlg_icon_btn_right = 0x7f090146;

  public static final int cm_dlg_icon_main_body_scroller = 0x7f090147;

  public static final int cm_dlg_main_body = 0x7f090148;

  public static final int cm_dlg_main_body_scroller = 0x7f090149;

  public static final int cm_dlg_privacy = 0x7f09014a;

  public static final int cm_dlg_user_protocol = 0x7f09014b;

  public static final int cm_progress = 0x7f09014c;

  public static final int cm_purchase_dialog_ali = 0x7f09014d;

  public static final int cm_purchase_dialog_ali_cb = 0x7f09014e;

  public static final int cm_purchase_dialog_do_btn = 0x7f09014f;

  public static final int cm_purchase_dialog_title = 0x7f090150;

  public static final int cm_purchase_dialog_wx = 0x7f090151;

  public static final int cm_purchase_dialog_wx_cb = 0x7f090152;

  public static final int cm_tab_layout = 0x7f090153;

  public static final int cm_tb_help = 0x7f090154;

  public static final int cm_tb_icon = 0x7f090155;

  public static final int cm_tb_title = 0x7f090156;

  public static final int code_cl = 0x7f090157;

  public static final int code_et = 0x7f090158;

  /**
   * coil3_request_manager precedes coil_request_manager because '3' (0x33) is lower than '_'. Each
   * keeps its own value, 0x159 and 0x15a.
   */
  public static final int coil3_request_manager = 0x7f090159;

  public static final int coil_request_manager = 0x7f09015a;

  public static final int collapseActionView = 0x7f09015b;

  public static final int color_temp = 0x7f09015c;

  public static final int color_temp_error = 0x7f09015d;

  public static final int column = 0x7f09015e;

  public static final int column_reverse = 0x7f09015f;

  public static final int compPhotoTopBar = 0x7f090160;

  public static final int compare_imageview = 0x7f090161;

  public static final int compare_org = 0x7f090162;

  public static final int comparison = 0x7f090163;

  public static final int compose_view_saveable_id_tag = 0x7f090164;

  public static final int compress = 0x7f090165;

  public static final int confirm = 0x7f090166;

  public static final int confirm_btn = 0x7f090167;

  public static final int confirm_button = 0x7f090168;

  public static final int confirm_password_et = 0x7f090169;

  public static final int connectStatus = 0x7f09016a;

  public static final int connect_error_reason_button = 0x7f09016b;

  public static final int connectionsNum = 0x7f09016c;

  public static final int connectionsNumTip = 0x7f09016d;

  public static final int constraint = 0x7f09016e;

  public static final int consume_window_insets_tag = 0x7f09016f;

  public static final int container = 0x7f090170;

  public static final int content = 0x7f090171;

  public static final int contentPanel = 0x7f090172;

  public static final int contiguous = 0x7f090173;

  public static final int continuousVelocity = 0x7f090174;

  public static final int coordinator = 0x7f090175;

  public static final int copy_pause_layer = 0x7f090176;

  public static final int copy_tao_bao = 0x7f090177;

  public static final int core_bg = 0x7f090178;

  public static final int cos = 0x7f090179;

  public static final int count = 0x7f09017a;

  public static final int counterclockwise = 0x7f09017b;

  public static final int cover = 0x7f09017c;

  public static final int cover_broken = 0x7f09017d;

  public static final int cpt_purchase = 0x7f09017e;

  public static final int cradle = 0x7f09017f;

  public static final int cropImageView = 0x7f090180;

  public static final int crop_background_view = 0x7f090181;

  public static final int crop_bottom_control = 0x7f090182;

  public static final int crop_frame_layout = 0x7f090183;

  public static final int crop_frame_line_layout = 0x7f090184;

  public static final int crop_frame_ll = 0x7f090185;

  public static final int crop_image_menu_crop = 0x7f090186;

  public static final int crop_image_view = 0x7f090187;

  public static final int crop_mask = 0x7f090188;

  public static final int crop_mode_menu_layout = 0x7f090189;

  public static final int crop_mode_menu_root = 0x7f09018a;

  public static final int crop_reset = 0x7f09018b;

  /**
   * csb precedes ct_ai because 's' sorts before 't' at the second character. Each ct_* name is
   * then ordered by the text after the underscore.
   */
  public static final int csb = 0x7f09018c;

  public static final int ct_ai = 0x7f09018d;

  public static final int ct_balance = 0x7f09018e;

  public static final int ct_coupon = 0x7f09018f;

  public static final int cubein = 0x7f090190;

  public static final int cubeout = 0x7f090191;

  public static final int currentState = 0x7f090192;

  public static final int current_value = 0x7f090193;

  public static final int curve_bar_h = 0x7f090194;

  public static final int curve_bar_v = 0x7f090195;

  public static final int curve_bezier = 0x7f090196;

  public static final int curve_blue = 0x7f090197;

  public static final int curve_bottom_layout = 0x7f090198;

  public static final int curve_rgb = 0x7f090199;

  public static final int custom = 0x7f09019a;

  public static final int customPanel = 0x7f09019b;

  public static final int cut = 0x7f09019c;

  public static final int dark = 0x7f09019d;

  public static final int dataBinding = 0x7f09019e;

  public static final int date = 0x7f09019f;

  public static final int date_list = 0x7f0901a0;

  public static final int date_picker_actions = 0x7f0901a1;

  public static final int date_time = 0x7f0901a2;

  public static final int datetime = 0x7f0901a3;

  public static final int decelerate = 0x7f0901a4;

  public static final int decelerateAndComplete = 0x7f0901a5;

  public static final int decor_content_parent = 0x7f0901a6;

  public static final int default_activity_button = 0x7f0901a7;

  public static final int default_item_city_name_tv = 0x7f0901a8;

  public static final int delete_tv = 0x7f0901a9;

  public static final int deltaRelative = 0x7f0901aa;

  public static final int demo_camera_name = 0x7f0901ab;

  public static final int demo_order_banner_iv = 0x7f0901ac;

  public static final int demo_order_cl = 0x7f0901ad;

  public static final int demo_order_list_title_bar = 0x7f0901ae;

  public static final int demo_oval_im = 0x7f0901af;

  public static final int demo_rv = 0x7f0901b0;

  public static final int demo_tab_view = 0x7f0901b1;

  public static final int demo_text = 0x7f0901b2;

  public static final int dependency_ordering = 0x7f0901b3;

  public static final int design_bottom_sheet = 0x7f0901b4;

  public static final int design_menu_item_action_area = 0x7f0901b5;

  public static final int design_menu_item_action_area_stub = 0x7f0901b6;

  public static final int design_menu_item_text = 0x7f0901b7;

  public static final int design_navigation_view = 0x7f0901b8;

  public static final int dev = 0x7f0901b9;

  public static final int dialog_button = 0x7f0901ba;

  public static final int dialog_cancel_btn = 0x7f0901bb;

  public static final int dialog_info = 0x7f0901bc;

  public static final int dialog_inner = 0x7f0901bd;

  public static final int dialog_layout = 0x7f0901be;

  public static final int dialog_title = 0x7f0901bf;

  public static final int dialog_tv = 0x7f0901c0;

  public static final int dimensions = 0x7f0901c1;

  public static final int direct = 0x7f0901c2;

  public static final int disableHome = 0x7f0901c3;

  public static final int disableIntraAutoTransition = 0x7f0901c4;

  public static final int disablePostScroll = 0x7f0901c5;

  public static final int disableScroll = 0x7f0901c6;

  public static final int discount_title = 0x7f0901c7;

  public static final int disjoint = 0x7f0901c8;

  public static final int divider = 0x7f0901c9;

  public static final int dmax_spots_progress = 0x7f0901ca;

  public static final int dmax_spots_title = 0x7f0901cb;

  public static final int double_exposure = 0x7f0901cc;

  public static final int doubt = 0x7f0901cd;

  public static final int doubtText = 0x7f0901ce;

  public static final int download_help_wx_tv = 0x7f0901cf;

  public static final int download_official_tv = 0x7f0901d0;

  public static final int download_tv = 0x7f0901d1;

  public static final int dragAnticlockwise = 0x7f0901d2;

  public static final int dragClockwise = 0x7f0901d3;

  public static final int dragDown = 0x7f0901d4;

  public static final int dragEnd = 0x7f0901d5;

  public static final int dragLeft = 0x7f0901d6;

  public static final int dragRight = 0x7f0901d7;

  public static final int dragStart = 0x7f0901d8;

  public static final int dragUp = 0x7f0901d9;

  public static final int dropdown_menu = 0x7f0901da;

  public static final int easeIn = 0x7f0901db;

  public static final int easeInOut = 0x7f0901dc;

  public static final int easeOut = 0x7f0901dd;

  public static final int east = 0x7f0901de;

  public static final int edge = 0x7f0901df;

  public static final int editProgress = 0x7f0901e0;

  public static final int edit_adjust_title_icon = 0x7f0901e1;

  public static final int edit_adjust_value = 0x7f0901e2;

  public static final int edit_basic_edit = 0x7f0901e3;

  public static final int edit_bottom_btn_ce_manager = 0x7f0901e4;

  public static final int edit_bottom_btn_ce_render_big = 0x7f0901e5;

  public static final int edit_bottom_filter_recyclerview = 0x7f0901e6;

  public static final int edit_bottom_second_back = 0x7f0901e7;

  public static final int edit_box = 0x7f0901e8;

  public static final int edit_box_icon = 0x7f0901e9;

  public static final int edit_color_back = 0x7f0901ea;

  public static final int edit_color_go = 0x7f0901eb;

  public static final int edit_color_pick = 0x7f0901ec;

  public static final int edit_crop_img = 0x7f0901ed;

  public static final int edit_crop_text_view = 0x7f0901ee;

  public static final int edit_curve_histogram = 0x7f0901ef;

  public static final int edit_curve_recycle_view = 0x7f0901f0;

  public static final int edit_curve_scan = 0x7f0901f1;

  /**
   * edit_filter is 0x7f0901f2. Its low half 0x1f2 is 498, the number of names that sort before it.
   * The value of any entry can be checked this way against its position.
   */
  public static final int edit_filter = 0x7f0901f2;

  public static final int edit_filter_copy = 0x7f0901f3;

  public static final int edit_filter_favorite = 0x7f0901f4;

  public static final int edit_filter_icon = 0x7f0901f5;

  public static final int edit_filter_mine = 0x7f0901f6;

  public static final int edit_filter_paste = 0x7f0901f7;

  public static final int edit_filter_prime = 0x7f0901f8;

  public static final int edit_light_room = 0x7f0901f9;

  public static final int edit_light_room_blue_layout = 0x7f0901fa;

  public static final int edit_light_room_green_layout = 0x7f0901fb;

  public static final int edit_light_room_red_layout = 0x7f0901fc;

  public static final int edit_light_room_rgb_layout = 0x7f0901fd;

  public static final int edit_light_room_text = 0x7f0901fe;

  public static final int edit_local_edit = 0x7f0901ff;

  public static final int edit_menu_view = 0x7f090200;

  public static final int edit_query = 0x7f090201;

  public static final int edit_replace = 0x7f090202;

  public static final int edit_saturation_menu = 0x7f090203;

  public static final int edit_save_filter = 0x7f090204;

  public static final int edit_second_filter = 0x7f090205;

  public static final int edit_second_filter_bar = 0x7f090206;

  public static final int edit_second_filter_label = 0x7f090207;

  public static final int edit_second_filter_layout = 0x7f090208;

  public static final int edit_second_filter_value = 0x7f090209;

  public static final int edit_second_layout = 0x7f09020a;

  public static final int edit_second_menu = 0x7f09020b;

  public static final int edit_second_menu_back = 0x7f09020c;

  public static final int edit_second_texture = 0x7f09020d;

  public static final int edit_second_texture_bar = 0x7f09020e;

  public static final int edit_second_texture_label = 0x7f09020f;

  public static final int edit_second_texture_layout = 0x7f090210;

  public static final int edit_second_texture_rotation_bar = 0x7f090211;

  public static final int edit_second_texture_rotation_label = 0x7f090212;

  public static final int edit_second_texture_rotation_value = 0x7f090213;

  public static final int edit_second_texture_value = 0x7f090214;

  public static final int edit_spilt_color = 0x7f090215;

  public static final int edit_split_balance = 0x7f090216;

  public static final int edit_split_balance_context = 0x7f090217;

  public static final int edit_split_high = 0x7f090218;

  public static final int edit_split_high_context = 0x7f090219;

  public static final int edit_split_high_hue_bar = 0x7f09021a;

  public static final int edit_split_high_hue_title = 0x7f09021b;

  public static final int edit_split_high_hue_value = 0x7f09021c;

  public static final int edit_split_high_sat_bar = 0x7f09021d;

  public static final int edit_split_high_sat_title = 0x7f09021e;

  public static final int edit_split_high_sat_value = 0x7f09021f;

  public static final int edit_split_high_shadow_bar = 0x7f090220;

  public static final int edit_split_shadow = 0x7f090221;

  public static final int edit_split_shadow_context = 0x7f090222;

  public static final int edit_split_shadow_hue_title = 0x7f090223;

  public static final int edit_split_shadow_hue_value = 0x7f090224;

  public static final int edit_split_shadow_sat_bar = 0x7f090225;

  public static final int edit_split_shadow_sat_title = 0x7f090226;

  public static final int edit_split_shadow_sat_value = 0x7f090227;

  public static final int edit_split_tab = 0x7f090228;

  public static final int edit_text_id = 0x7f090229;

  public static final int edit_watermark = 0x7f09022a;

  public static final int effect_group_pop = 0x7f09022b;

  public static final int effect_group_pop_modify = 0x7f09022c;

  public static final int effect_group_pop_modify_cancel = 0x7f09022d;

  public static final int effect_menu = 0x7f09022e;

  public static final int elastic = 0x7f09022f;

  public static final int embed = 0x7f090230;

  public static final int emptyAlbumTipView = 0x7f090231;

  public static final int empty_view = 0x7f090232;

  public static final int empty_view_context = 0x7f090233;

  public static final int empty_view_stub = 0x7f090234;

  public static final int end = 0x7f090235;

  public static final int endToStart = 0x7f090236;

  public static final int end_one_button = 0x7f090237;

  public static final int end_padder = 0x7f090238;

  public static final int end_two_button = 0x7f090239;

  public static final int enterAlways = 0x7f09023a;

  public static final int enterAlwaysCollapsed = 0x7f09023b;

  public static final int escape = 0x7f09023c;

  public static final int et_share_code = 0x7f09023d;

  public static final int exitUntilCollapsed = 0x7f09023e;

  public static final int expand_activities_button = 0x7f09023f;

  public static final int expanded_menu = 0x7f090240;

  public static final int exported = 0x7f090241;

  public static final int exposure = 0x7f090242;

  /**
   * A name followed by an underscore-extended form, as here with exposure and exposure_error,
   * always places the bare name first. The same holds for blurry and blurry_error and for
   * color_temp and color_temp_error.
   */
  public static final int exposure_error = 0x7f090243;

  public static final int expression = 0x7f090244;

  public static final int extension_cv = 0x7f090245;

  public static final int extension_helper_close = 0x7f090246;

  public static final int extension_im = 0x7f090247;

  public static final int extension_text = 0x7f090248;

  public static final int fade = 0x7f090249;

  public static final int favorite_icon = 0x7f09024a;

  public static final int file_diam = 0x7f09024b;

  public static final int file_name = 0x7f09024c;

  public static final int file_size = 0x7f09024d;

  public static final int file_type_tv = 0x7f09024e;

  /**
   * fill_horizontal and fill_vertical come between fill and filled because '_' (0x5F) is lower
   * than 'e' (0x65). So filled is not adjacent to fill.
   */
  public static final int fill = 0x7f09024f;

  public static final int fill_horizontal = 0x7f090250;

  public static final int fill_vertical = 0x7f090251;

  public static final int filled = 0x7f090252;

  /**
   * filter, then filterMenu with its uppercase 'M', then the filter_* names. Lowercase-extended
   * names such as filter_pop_* stay together only because they share the underscore prefix.
   */
  public static final int filter = 0x7f090253;

  public static final int filterMenu = 0x7f090254;

  public static final int filter_bat_apply = 0x7f090255;

  public static final int filter_name = 0x7f090256;

  public static final int filter_pop_delete = 0x7f090257;

  public static final int filter_pop_rename = 0x7f090258;

  public static final int filter_pop_share = 0x7f090259;

  public static final int filter_second_edit = 0x7f09025a;

  public static final int filter_second_tab = 0x7f09025b;

  public static final int first_menu = 0x7f09025c;

  /**
   * The fit* names run fitBottomStart, fitCenter, fitEnd, fitStart, fitToContents, fitXY. This is
   * plain uppercase order of the fourth character, with fitStart before fitToContents because 'S'
   * precedes 'T'.
   */
  public static final int fitBottomStart = 0x7f09025d;

  public static final int fitCenter = 0x7f09025e;

  public static final int fitEnd = 0x7f09025f;

  public static final int fitStart = 0x7f090260;

  public static final int fitToContents = 0x7f090261;

  public static final int fitXY = 0x7f090262;

  /**
   * fixFace and fixFaceStatus come before fix_auto_ll by the uppercase-before-underscore rule.
   * fixed, further on, comes after every fix_* name because '_' is lower than 'e'.
   */
  public static final int fixFace = 0x7f090263;

  public static final int fixFaceStatus = 0x7f090264;

  public static final int fix_auto_ll = 0x7f090265;

  public static final int fix_auto_tv = 0x7f090266;

  public static final int fix_manual_ll = 0x7f090267;

  public static final int fix_manual_tv = 0x7f090268;

  public static final int fix_title_tv = 0x7f090269;

  public static final int fixed = 0x7f09026a;

  public static final int flexSearchHistory = 0x7f09026b;

  public static final int flex_end = 0x7f09026c;

  public static final int flex_start = 0x7f09026d;

  public static final int flip = 0x7f09026e;

  public static final int fliphorizontal = 0x7f09026f;

  public static final int flipvertical = 0x7f090270;

  public static final int floating = 0x7f090271;

  public static final int focusCrop = 0x7f090272;

  public static final int font_metrics = 0x7f090273;

  public static final int footerView = 0x7f090274;

  public static final int forever = 0x7f090275;

  public static final int fps_text = 0x7f090276;

  public static final int fragmentContainer = 0x7f090277;

  public static final int fragment_ai = 0x7f090278;

  public static final int fragment_container = 0x7f090279;

  public static final int fragment_container_view_tag = 0x7f09027a;

  public static final int fragment_live = 0x7f09027b;

  public static final int free_text = 0x7f09027c;

  public static final int frost = 0x7f09027d;

  public static final int ftpState = 0x7f09027e;

  public static final int ftpStatus = 0x7f09027f;

  public static final int ftpSwitch = 0x7f090280;

  public static final int ftp_group = 0x7f090281;

  public static final int ftp_ip = 0x7f090282;

  public static final int ftp_name = 0x7f090283;

  public static final int ftp_port = 0x7f090284;

  public static final int ftp_pwd = 0x7f090285;

  public static final int ftp_tip_title_tv = 0x7f090286;

  public static final int ftp_tip_tv = 0x7f090287;

  public static final int fullscreen_header = 0x7f090288;

  public static final int gestureTip = 0x7f090289;

  public static final int ghost_view = 0x7f09028a;

  public static final int ghost_view_holder = 0x7f09028b;

  public static final int gl_surface_view = 0x7f09028c;

  public static final int glide_custom_view_target_tag = 0x7f09028d;

  public static final int glsurfaceview = 0x7f09028e;

  public static final int go_to_clean_txt = 0x7f09028f;

  public static final int gone = 0x7f090290;

  public static final int goods_des = 0x7f090291;

  public static final int goods_elaborate_rv = 0x7f090292;

  public static final int goods_list = 0x7f090293;

  public static final int goods_monetary_im = 0x7f090294;

  public static final int goods_num_tv = 0x7f090295;

  public static final int goods_price = 0x7f090296;

  public static final int goods_text1 = 0x7f090297;

  public static final int goods_text3 = 0x7f090298;

  public static final int goods_text4 = 0x7f090299;

  public static final int graph = 0x7f09029a;

  public static final int graph_wrap = 0x7f09029b;

  public static final int gray_switch_layout = 0x7f09029c;

  public static final int gray_switch_off = 0x7f09029d;

  public static final int gray_switch_on = 0x7f09029e;

  public static final int green_circle = 0x7f09029f;

  public static final int green_seek_bar = 0x7f0902a0;

  public static final int green_value = 0x7f0902a1;

  public static final int grid = 0x7f0902a2;

  public static final int gridLine = 0x7f0902a3;

  public static final int group_divider = 0x7f0902a4;

  public static final int grouping = 0x7f0902a5;

  public static final int groups = 0x7f0902a6;

  public static final int header_title = 0x7f0902a7;

  public static final int header_view = 0x7f0902a8;

  public static final int help_close_iv = 0x7f0902a9;

  public static final int help_error_upload = 0x7f0902aa;

  public static final int help_official_tv = 0x7f0902ab;

  public static final int help_title_tv = 0x7f0902ac;

  public static final int help_wx_service_tv = 0x7f0902ad;

  public static final int help_wx_tv = 0x7f0902ae;

  public static final int hide_graphics_layer_in_inspector_tag = 0x7f0902af;

  /**
   * hide_ime_id comes after hide_graphics_layer_in_inspector_tag because 'i' follows 'g'. It comes
   * before hide_in_inspector_tag because 'm' precedes 'n', and hideable closes the group because
   * '_' precedes 'a'.
   */
  public static final int hide_ime_id = 0x7f0902b0;

  public static final int hide_in_inspector_tag = 0x7f0902b1;

  public static final int hideable = 0x7f0902b2;

  public static final int hint_check = 0x7f0902b3;

  public static final int hint_check_ll = 0x7f0902b4;

  public static final int home = 0x7f0902b5;

  public static final int homeAsUp = 0x7f0902b6;

  public static final int home_ai_introduce = 0x7f0902b7;

  public static final int home_customer_service_staff = 0x7f0902b8;

  public static final int home_tyro_course = 0x7f0902b9;

  public static final int honorRequest = 0x7f0902ba;

  public static final int horizontal = 0x7f0902bb;

  public static final int horizontal_only = 0x7f0902bc;

  public static final int html_scroller = 0x7f0902bd;

  public static final int html_text = 0x7f0902be;

  public static final int hue_seek_bar = 0x7f0902bf;

  public static final int hue_title = 0x7f0902c0;

  public static final int hue_value = 0x7f0902c1;

  public static final int ic_ai_toning_switch = 0x7f0902c2;

  public static final int ic_face_switch = 0x7f0902c3;

  public static final int ic_flip_24 = 0x7f0902c4;

  public static final int ic_flip_24_horizontally = 0x7f0902c5;

  public static final int ic_flip_24_vertically = 0x7f0902c6;

  public static final int ic_lock = 0x7f0902c7;

  public static final int ic_rotate_left_24 = 0x7f0902c8;

  public static final int ic_rotate_right_24 = 0x7f0902c9;

  public static final int ic_star = 0x7f0902ca;

  public static final int icon = 0x7f0902cb;

  public static final int icon_group = 0x7f0902cc;

  public static final int icon_only = 0x7f0902cd;

  public static final int icp_record_number = 0x7f0902ce;

  public static final int id_city = 0x7f0902cf;

  public static final int id_district = 0x7f0902d0;

  public static final int id_province = 0x7f0902d1;

  public static final int ifRoom = 0x7f0902d2;

  public static final int ignore = 0x7f0902d3;

  public static final int ignoreRequest = 0x7f0902d4;

  /**
   * image, imageViewCheckMark and imageview are three distinct constants, 0x2d5, 0x2d6 and 0x2d7.
   * The uppercase 'V' (0x56) sorts below the lowercase 'v' (0x76).
   */
  public static final int image = 0x7f0902d5;

  public static final int imageViewCheckMark = 0x7f0902d6;

  public static final int imageview = 0x7f0902d7;

  public static final int img = 0x7f0902d8;

  public static final int imgSaveFilter = 0x7f0902d9;

  public static final int imgSavePhoto = 0x7f0902da;

  public static final int img_filter_clear = 0x7f0902db;

  public static final int img_photo_connect_error = 0x7f0902dc;

  public static final int img_photo_connect_success = 0x7f0902dd;

  public static final int immediateStop = 0x7f0902de;

  public static final int import_btn = 0x7f0902df;

  public static final int import_info = 0x7f0902e0;

  public static final int included = 0x7f0902e1;

  public static final int indeterminate = 0x7f0902e2;

  public static final int indicator = 0x7f0902e3;

  public static final int info = 0x7f0902e4;

  public static final int info_format_rv = 0x7f0902e5;

  public static final int info_layer = 0x7f0902e6;

  public static final int info_negative_btn = 0x7f0902e7;

  public static final int info_positive_btn = 0x7f0902e8;

  public static final int info_status = 0x7f0902e9;

  public static final int inline = 0x7f0902ea;

  public static final int input = 0x7f0902eb;

  public static final int inputView = 0x7f0902ec;

  public static final int input_cl = 0x7f0902ed;

  public static final int input_et = 0x7f0902ee;

  public static final int inspection_slot_table_set = 0x7f0902ef;

  public static final int invalidate_transform = 0x7f0902f0;

  public static final int invisible = 0x7f0902f1;

  public static final int inward = 0x7f0902f2;

  public static final int is_pooling_container_tag = 0x7f0902f3;

  public static final int italic = 0x7f0902f4;

  public static final int item = 0x7f0902f5;

  public static final int item_clear_cb = 0x7f0902f6;

  public static final int item_clear_finished = 0x7f0902f7;

  public static final int item_clear_usage = 0x7f0902f8;

  public static final int item_content_tv = 0x7f0902f9;

  public static final int item_demo_order_name = 0x7f0902fa;

  public static final int item_im = 0x7f0902fb;

  public static final int item_info_format_tv = 0x7f0902fc;

  public static final int item_label = 0x7f0902fd;

  public static final int item_name_contrast = 0x7f0902fe;

  public static final int item_name_exposure = 0x7f0902ff;

  public static final int item_name_highlight = 0x7f090300;

  public static final int item_name_hue = 0x7f090301;

  public static final int item_name_natural_saturation = 0x7f090302;

  public static final int item_name_saturation = 0x7f090303;

  public static final int item_name_shadow = 0x7f090304;

  public static final int item_name_temperature = 0x7f090305;

  public static final int item_news_item_tv = 0x7f090306;

  public static final int item_news_top_text = 0x7f090307;

  public static final int item_original_im = 0x7f090308;

  public static final int item_photo_cache_count = 0x7f090309;

  public static final int item_seek_bar = 0x7f09030a;

  public static final int item_seek_bar_contrast = 0x7f09030b;

  public static final int item_seek_bar_exposure = 0x7f09030c;

  public static final int item_seek_bar_highlight = 0x7f09030d;

  public static final int item_seek_bar_hue = 0x7f09030e;

  public static final int item_seek_bar_natural_saturation = 0x7f09030f;

  public static final int item_seek_bar_saturation = 0x7f090310;

  public static final int item_seek_bar_shadow = 0x7f090311;

  public static final int item_seek_bar_temperature = 0x7f090312;

  public static final int item_selected_view = 0x7f090313;

  public static final int item_text = 0x7f090314;

  public static final int item_title = 0x7f090315;

  public static final int item_touch_helper_previous_elevation = 0x7f090316;

  public static final int item_val = 0x7f090317;

  public static final int item_val_contrast = 0x7f090318;

  public static final int item_val_exposure = 0x7f090319;

  public static final int item_val_highlight = 0x7f09031a;

  public static final int item_val_hue = 0x7f09031b;

  public static final int item_val_natural_saturation = 0x7f09031c;

  public static final int item_val_saturation = 0x7f09031d;

  public static final int item_val_shadow = 0x7f09031e;

  public static final int item_val_temperature = 0x7f09031f;

  public static final int item_view = 0x7f090320;

  /**
   * The iv* names with an uppercase fourth character, ivClean to ivUploadAndFix, all come before
   * iv_blurry. Entries that look related by meaning can therefore be far apart in value.
   */
  public static final int ivClean = 0x7f090321;

  public static final int ivClose = 0x7f090322;

  public static final int ivCloudUpload = 0x7f090323;

  public static final int ivCreatorAvatar = 0x7f090324;

  public static final int ivExport = 0x7f090325;

  public static final int ivFtpUploading = 0x7f090326;

  public static final int ivOnlyUpload = 0x7f090327;

  public static final int ivPhoto = 0x7f090328;

  public static final int ivRetry = 0x7f090329;

  public static final int ivSavaImage = 0x7f09032a;

  public static final int ivSlider = 0x7f09032b;

  public static final int ivStartIcon = 0x7f09032c;

  public static final int ivUpload = 0x7f09032d;

  public static final int ivUploadAndFix = 0x7f09032e;

  public static final int iv_blurry = 0x7f09032f;

  public static final int iv_exposure = 0x7f090330;

  public static final int iv_expression = 0x7f090331;

  public static final int iv_photo = 0x7f090332;

  public static final int iv_tab_icon = 0x7f090333;

  public static final int iv_temp = 0x7f090334;

  public static final int jazzy_key = 0x7f090335;

  public static final int jumpToEnd = 0x7f090336;

  public static final int jumpToStart = 0x7f090337;

  public static final int labeled = 0x7f090338;

  public static final int labelled_by = 0x7f090339;

  public static final int layer_mirroring = 0x7f09033a;

  public static final int layer_usb = 0x7f09033b;

  public static final int layout = 0x7f09033c;

  public static final int layout_tab = 0x7f09033d;

  public static final int left = 0x7f09033e;

  public static final int leftToRight = 0x7f09033f;

  public static final int left_button = 0x7f090340;

  public static final int legacy = 0x7f090341;

  public static final int light = 0x7f090342;

  public static final int light_seek_bar = 0x7f090343;

  public static final int light_title = 0x7f090344;

  public static final int light_value = 0x7f090345;

  public static final int line = 0x7f090346;

  public static final int line1 = 0x7f090347;

  public static final int line3 = 0x7f090348;

  public static final int line_service_bt = 0x7f090349;

  public static final int line_service_im = 0x7f09034a;

  public static final int linear = 0x7f09034b;

  public static final int linearLayout = 0x7f09034c;

  public static final int list = 0x7f09034d;

  public static final int listMode = 0x7f09034e;

  public static final int list_dialog_title_text = 0x7f09034f;

  public static final int list_item = 0x7f090350;

  public static final int list_left_button = 0x7f090351;

  public static final int list_right_button = 0x7f090352;

  public static final int list_rv = 0x7f090353;

  /**
   * ll heads the ll names, the ll plus uppercase names follow, and ll_tap, ll_title and
   * ll_title_background end the run.
   */
  public static final int ll = 0x7f090354;

  public static final int llContent = 0x7f090355;

  public static final int llCreator = 0x7f090356;

  public static final int llInfo = 0x7f090357;

  public static final int llNoTips = 0x7f090358;

  public static final int llOnlyUpload = 0x7f090359;

  public static final int llPhotoEditMode = 0x7f09035a;

  public static final int llRight = 0x7f09035b;

  public static final int llRoot = 0x7f09035c;

  public static final int llSwitcher = 0x7f09035d;

  public static final int llTextOptions = 0x7f09035e;

  public static final int llTimePlace = 0x7f09035f;

  public static final int llTop = 0x7f090360;

  public static final int llTransType = 0x7f090361;

  public static final int llUpload = 0x7f090362;

  public static final int llUploadBtn = 0x7f090363;

  public static final int llUploadText = 0x7f090364;

  public static final int ll_tap = 0x7f090365;

  public static final int ll_title = 0x7f090366;

  public static final int ll_title_background = 0x7f090367;

  public static final int loadMoreLayout = 0x7f090368;

  public static final int loadMoreProgressBar = 0x7f090369;

  public static final int loadMoreText = 0x7f09036a;

  public static final int load_more_load_complete_view = 0x7f09036b;

  public static final int load_more_load_end_view = 0x7f09036c;

  public static final int load_more_load_fail_view = 0x7f09036d;

  public static final int load_more_loading_view = 0x7f09036e;

  public static final int loading = 0x7f09036f;

  public static final int loading_layer = 0x7f090370;

  public static final int loading_progress = 0x7f090371;

  public static final int loading_text = 0x7f090372;

  public static final int loading_tl = 0x7f090373;

  public static final int loading_view = 0x7f090374;

  public static final int lock = 0x7f090375;

  public static final int lock_icon = 0x7f090376;

  public static final int lock_tv = 0x7f090377;

  public static final int locked = 0x7f090378;

  public static final int log_off_bt = 0x7f090379;

  public static final int log_text = 0x7f09037a;

  /**
   * m3_side_sheet precedes main and every other ma* name because the digit '3' sorts below every
   * letter.
   */
  public static final int m3_side_sheet = 0x7f09037b;

  public static final int main = 0x7f09037c;

  public static final int main_app_bar_layout = 0x7f09037d;

  public static final int main_banner_image = 0x7f09037e;

  public static final int main_banner_view = 0x7f09037f;

  public static final int main_body_text = 0x7f090380;

  public static final int main_bottom_composites = 0x7f090381;

  public static final int main_bottom_control = 0x7f090382;

  public static final int main_bottom_ll = 0x7f090383;

  public static final int main_bottom_menu1 = 0x7f090384;

  public static final int main_bottom_menu2 = 0x7f090385;

  public static final int main_compare_glsurfaceview = 0x7f090386;

  public static final int main_coordinator_layout = 0x7f090387;

  public static final int main_creation_order_button = 0x7f090388;

  public static final int main_order_list_title_bar = 0x7f090389;

  public static final int main_order_recycler = 0x7f09038a;

  public static final int main_order_swipe = 0x7f09038b;

  public static final int main_order_tab = 0x7f09038c;

  public static final int main_tab_ll = 0x7f09038d;

  public static final int main_text = 0x7f09038e;

  public static final int main_top = 0x7f09038f;

  public static final int manual = 0x7f090390;

  public static final int marquee = 0x7f090391;

  public static final int mask_gradient = 0x7f090392;

  public static final int mask_menu_binding = 0x7f090393;

  public static final int mask_params = 0x7f090394;

  public static final int mask_radial = 0x7f090395;

  public static final int mask_reset_all = 0x7f090396;

  public static final int mask_reverse = 0x7f090397;

  public static final int mask_subject_protection = 0x7f090398;

  public static final int masked = 0x7f090399;

  public static final int masking_circle = 0x7f09039a;

  /**
   * match_constraint, match_header and match_parent are ordered by the text after "match_". They
   * sit before material_* because "matc" sorts below "mate".
   */
  public static final int match_constraint = 0x7f09039b;

  public static final int match_header = 0x7f09039c;

  public static final int match_parent = 0x7f09039d;

  public static final int material_clock_display = 0x7f09039e;

  public static final int material_clock_display_and_toggle = 0x7f09039f;

  public static final int material_clock_face = 0x7f0903a0;

  public static final int material_clock_hand = 0x7f0903a1;

  public static final int material_clock_level = 0x7f0903a2;

  public static final int material_clock_period_am_button = 0x7f0903a3;

  public static final int material_clock_period_pm_button = 0x7f0903a4;

  public static final int material_clock_period_toggle = 0x7f0903a5;

  public static final int material_hour_text_input = 0x7f0903a6;

  public static final int material_hour_tv = 0x7f0903a7;

  public static final int material_label = 0x7f0903a8;

  public static final int material_minute_text_input = 0x7f0903a9;

  public static final int material_minute_tv = 0x7f0903aa;

  public static final int material_textinput_timepicker = 0x7f0903ab;

  public static final int material_timepicker_cancel_button = 0x7f0903ac;

  public static final int material_timepicker_container = 0x7f0903ad;

  public static final int material_timepicker_mode_button = 0x7f0903ae;

  public static final int material_timepicker_ok_button = 0x7f0903af;

  public static final int material_timepicker_view = 0x7f0903b0;

  public static final int material_value_index = 0x7f0903b1;

  /**
   * matrix follows all the material_* names because "mate" sorts below "matr". Here it is the
   * fourth character that decides.
   */
  public static final int matrix = 0x7f0903b2;

  public static final int media_actions = 0x7f0903b3;

  public static final int menu_change = 0x7f0903b4;

  public static final int menu_icon = 0x7f0903b5;

  public static final int menu_image = 0x7f0903b6;

  public static final int menu_item_angel = 0x7f0903b7;

  public static final int menu_items = 0x7f0903b8;

  public static final int menu_label = 0x7f0903b9;

  public static final int menu_scroll = 0x7f0903ba;

  public static final int menu_shadow_angel_value = 0x7f0903bb;

  public static final int menu_shadow_value = 0x7f0903bc;

  public static final int menu_text = 0x7f0903bd;

  public static final int menu_val = 0x7f0903be;

  public static final int message = 0x7f0903bf;

  public static final int messageText = 0x7f0903c0;

  public static final int mid_layout = 0x7f0903c1;

  public static final int middle = 0x7f0903c2;

  public static final int mine_button_ll = 0x7f0903c3;

  public static final int mine_change_pwd = 0x7f0903c4;

  public static final int mine_debug_info = 0x7f0903c5;

  public static final int mine_face_switch = 0x7f0903c6;

  public static final int mine_head_portrait_iv = 0x7f0903c7;

  public static final int mine_help_item = 0x7f0903c8;

  public static final int mine_help_item_rl = 0x7f0903c9;

  public static final int mine_more = 0x7f0903ca;

  public static final int mine_news = 0x7f0903cb;

  public static final int mine_nice_name_text = 0x7f0903cc;

  public static final int mine_points_text = 0x7f0903cd;

  public static final int mine_set_meal_message_rl = 0x7f0903ce;

  public static final int mine_start_service = 0x7f0903cf;

  public static final int mine_surplus_text = 0x7f0903d0;

  public static final int mine_text = 0x7f0903d1;

  public static final int mine_title_bar = 0x7f0903d2;

  public static final int mine_update_iv = 0x7f0903d3;

  public static final int mine_update_ll = 0x7f0903d4;

  public static final int mine_update_right_im = 0x7f0903d5;

  public static final int mine_user_message_cl = 0x7f0903d6;

  public static final int mine_user_privacy_box = 0x7f0903d7;

  public static final int mine_version_number = 0x7f0903d8;

  public static final int mine_version_stare_tv = 0x7f0903d9;

  public static final int mini = 0x7f0903da;

  public static final int mix_adjust_light_lay = 0x7f0903db;

  public static final int mix_apply_adjust = 0x7f0903dc;

  public static final int mix_apply_adjust_save_filter_cb = 0x7f0903dd;

  public static final int mix_apply_layer = 0x7f0903de;

  public static final int mix_apply_save_filter = 0x7f0903df;

  public static final int mix_blend_mode = 0x7f0903e0;

  public static final int mix_filter_auto = 0x7f0903e1;

  public static final int mix_filter_in_use = 0x7f0903e2;

  public static final int mix_widget = 0x7f0903e3;

  public static final int modifyTime = 0x7f0903e4;

  public static final int month_grid = 0x7f0903e5;

  public static final int month_navigation_bar = 0x7f0903e6;

  public static final int month_navigation_fragment_toggle = 0x7f0903e7;

  public static final int month_navigation_next = 0x7f0903e8;

  public static final int month_navigation_previous = 0x7f0903e9;

  public static final int month_title = 0x7f0903ea;

  public static final int more_agreement = 0x7f0903eb;

  public static final int more_bottom_bt = 0x7f0903ec;

  public static final int more_jurisdiction = 0x7f0903ed;

  public static final int more_personal = 0x7f0903ee;

  public static final int more_privacy = 0x7f0903ef;

  public static final int more_share = 0x7f0903f0;

  public static final int more_store = 0x7f0903f1;

  public static final int more_title_bar = 0x7f0903f2;

  public static final int motion_base = 0x7f0903f3;

  public static final int move_tv = 0x7f0903f4;

  public static final int msg = 0x7f0903f5;

  public static final int mtrl_anchor_parent = 0x7f0903f6;

  public static final int mtrl_calendar_day_selector_frame = 0x7f0903f7;

  public static final int mtrl_calendar_days_of_week = 0x7f0903f8;

  public static final int mtrl_calendar_frame = 0x7f0903f9;

  public static final int mtrl_calendar_main_pane = 0x7f0903fa;

  public static final int mtrl_calendar_months = 0x7f0903fb;

  public static final int mtrl_calendar_selection_frame = 0x7f0903fc;

  public static final int mtrl_calendar_text_input_frame = 0x7f0903fd;

  public static final int mtrl_calendar_year_selector_frame = 0x7f0903fe;

  public static final int mtrl_card_checked_layer_id = 0x7f0903ff;

  public static final int mtrl_child_content_container = 0x7f090400;

  public static final int mtrl_internal_children_alpha_tag = 0x7f090401;

  public static final int mtrl_motion_snapshot_view = 0x7f090402;

  public static final int mtrl_picker_fullscreen = 0x7f090403;

  public static final int mtrl_picker_header = 0x7f090404;

  public static final int mtrl_picker_header_selection_text = 0x7f090405;

  public static final int mtrl_picker_header_title_and_selection = 0x7f090406;

  public static final int mtrl_picker_header_toggle = 0x7f090407;

  public static final int mtrl_picker_text_input_date = 0x7f090408;

  public static final int mtrl_picker_text_input_range_end = 0x7f090409;

  public static final int mtrl_picker_text_input_range_start = 0x7f09040a;

  public static final int mtrl_picker_title_text = 0x7f09040b;

  public static final int mtrl_view_tag_bottom_padding = 0x7f09040c;

  /**
   * multiply lands after every mtrl_* name because at the second character 't' precedes 'u'.
   */
  public static final int multiply = 0x7f09040d;

  public static final int mzbanner_vp = 0x7f09040e;

  public static final int name = 0x7f09040f;

  public static final int nav_controller_view_tag = 0x7f090410;

  public static final int navigation_bar_item_active_indicator_view = 0x7f090411;

  public static final int navigation_bar_item_icon_container = 0x7f090412;

  public static final int navigation_bar_item_icon_view = 0x7f090413;

  public static final int navigation_bar_item_labels_group = 0x7f090414;

  public static final int navigation_bar_item_large_label_view = 0x7f090415;

  public static final int navigation_bar_item_small_label_view = 0x7f090416;

  public static final int navigation_header_container = 0x7f090417;

  public static final int negativeBtn = 0x7f090418;

  public static final int negativeLayout = 0x7f090419;

  public static final int negative_btn = 0x7f09041a;

  public static final int netEnvironment = 0x7f09041b;

  public static final int network_info = 0x7f09041c;

  public static final int never = 0x7f09041d;

  public static final int neverCompleteToEnd = 0x7f09041e;

  public static final int neverCompleteToStart = 0x7f09041f;

  /**
   * newFentaRio precedes new_order_bottom because 'F' is lower than '_'. The name is used as it
   * stands.
   */
  public static final int newFentaRio = 0x7f090420;

  public static final int new_order_bottom = 0x7f090421;

  public static final int new_order_cl = 0x7f090422;

  public static final int new_order_free_cl = 0x7f090423;

  public static final int new_order_free_count_tv = 0x7f090424;

  public static final int new_order_free_im = 0x7f090425;

  public static final int new_order_free_name_tv = 0x7f090426;

  public static final int new_order_pay_cl = 0x7f090427;

  public static final int new_order_pay_count_tv = 0x7f090428;

  public static final int new_order_pay_im = 0x7f090429;

  public static final int new_order_pay_name_tv = 0x7f09042a;

  public static final int new_order_title_bar = 0x7f09042b;

  public static final int new_order_title_count_tv = 0x7f09042c;

  public static final int new_order_title_ev = 0x7f09042d;

  public static final int new_order_top_data_cl = 0x7f09042e;

  public static final int new_order_top_ll = 0x7f09042f;

  public static final int new_order_tv = 0x7f090430;

  public static final int new_pad_title_bar = 0x7f090431;

  public static final int new_password_bottom_bt = 0x7f090432;

  public static final int new_password_cl = 0x7f090433;

  public static final int new_tag_icon = 0x7f090434;

  public static final int news_placeholder_cl = 0x7f090435;

  public static final int news_placeholder_im = 0x7f090436;

  public static final int news_rv = 0x7f090437;

  public static final int news_title_bar = 0x7f090438;

  public static final int nikon_cl = 0x7f090439;

  public static final int nikon_tv = 0x7f09043a;

  public static final int noScroll = 0x7f09043b;

  public static final int noState = 0x7f09043c;

  /**
   * The lowercase none, 0x7f09043d. Like the pair NONE and NORMAL near the top, none and normal
   * are adjacent here, one apart.
   */
  public static final int none = 0x7f09043d;

  public static final int normal = 0x7f09043e;

  public static final int north = 0x7f09043f;

  public static final int noticeText = 0x7f090440;

  public static final int notification_background = 0x7f090441;

  public static final int notification_main_column = 0x7f090442;

  public static final int notification_main_column_container = 0x7f090443;

  public static final int nowrap = 0x7f090444;

  public static final int number = 0x7f090445;

  public static final int numberDecimal = 0x7f090446;

  public static final int numberPassword = 0x7f090447;

  public static final int numberSigned = 0x7f090448;

  /**
   * off and on are adjacent because "of" sorts before "on". Each is a separate id with no numeric
   * relation to any boolean meaning.
   */
  public static final int off = 0x7f090449;

  public static final int on = 0x7f09044a;

  public static final int onAttachStateChangeListener = 0x7f09044b;

  public static final int onDateChanged = 0x7f09044c;

  public static final int onInterceptTouchReturnSwipe = 0x7f09044d;

  public static final int onTouch = 0x7f09044e;

  public static final int open_search_bar_text_view = 0x7f09044f;

  public static final int open_search_view_background = 0x7f090450;

  public static final int open_search_view_clear_button = 0x7f090451;

  public static final int open_search_view_content_container = 0x7f090452;

  public static final int open_search_view_divider = 0x7f090453;

  public static final int open_search_view_dummy_toolbar = 0x7f090454;

  public static final int open_search_view_edit_text = 0x7f090455;

  public static final int open_search_view_header_container = 0x7f090456;

  public static final int open_search_view_root = 0x7f090457;

  public static final int open_search_view_scrim = 0x7f090458;

  public static final int open_search_view_search_prefix = 0x7f090459;

  public static final int open_search_view_status_bar_spacer = 0x7f09045a;

  public static final int open_search_view_toolbar = 0x7f09045b;

  public static final int open_search_view_toolbar_container = 0x7f09045c;

  public static final int order_active_button = 0x7f09045d;

  public static final int order_ai_time = 0x7f09045e;

  public static final int order_banner_cv = 0x7f09045f;

  public static final int order_banner_iv = 0x7f090460;

  public static final int order_cl = 0x7f090461;

  public static final int order_control_text = 0x7f090462;

  public static final int order_data_rv = 0x7f090463;

  public static final int order_fix_ok_tv = 0x7f090464;

  public static final int order_fix_title_tv = 0x7f090465;

  public static final int order_name_text = 0x7f090466;

  public static final int order_placeholder_cl = 0x7f090467;

  public static final int order_placeholder_im = 0x7f090468;

  public static final int order_placeholder_tv = 0x7f090469;

  public static final int order_settings_wx_cl = 0x7f09046a;

  public static final int order_top_data_cl = 0x7f09046b;

  public static final int order_update_photo_time = 0x7f09046c;

  public static final int org_preview = 0x7f09046d;

  public static final int org_price = 0x7f09046e;

  public static final int original_cost_cl = 0x7f09046f;

  public static final int outline = 0x7f090470;

  public static final int outside = 0x7f090471;

  public static final int outward = 0x7f090472;

  public static final int oval = 0x7f090473;

  public static final int overlay = 0x7f090474;

  public static final int overshoot = 0x7f090475;

  public static final int packed = 0x7f090476;

  public static final int pad_title_bar = 0x7f090477;

  public static final int parallax = 0x7f090478;

  public static final int param_degree = 0x7f090479;

  public static final int param_name = 0x7f09047a;

  public static final int param_opacity = 0x7f09047b;

  public static final int param_view = 0x7f09047c;

  public static final int parent = 0x7f09047d;

  public static final int parentPanel = 0x7f09047e;

  public static final int parentRelative = 0x7f09047f;

  public static final int parent_matrix = 0x7f090480;

  public static final int password_cl = 0x7f090481;

  public static final int password_et = 0x7f090482;

  public static final int password_toggle = 0x7f090483;

  public static final int path = 0x7f090484;

  public static final int pathRelative = 0x7f090485;

  public static final int path_list = 0x7f090486;

  public static final int pay_text = 0x7f090487;

  public static final int peekHeight = 0x7f090488;

  public static final int percent = 0x7f090489;

  public static final int permissionIcon = 0x7f09048a;

  public static final int permissionText = 0x7f09048b;

  public static final int permissionsLayout = 0x7f09048c;

  public static final int personal_nick_name = 0x7f09048d;

  public static final int phone = 0x7f09048e;

  public static final int phone_cl = 0x7f09048f;

  public static final int phone_et = 0x7f090490;

  public static final int phone_tv = 0x7f090491;

  /**
   * photo is followed by photoEditView and photoReadType before photo_bottom_loading, by the
   * uppercase-before-underscore rule. photos comes only after the whole photo_* run.
   */
  public static final int photo = 0x7f090492;

  public static final int photoEditView = 0x7f090493;

  public static final int photoReadType = 0x7f090494;

  public static final int photo_bottom_loading = 0x7f090495;

  public static final int photo_broken_container = 0x7f090496;

  public static final int photo_color = 0x7f090497;

  public static final int photo_connect_error_lay = 0x7f090498;

  public static final int photo_connect_status_lay = 0x7f090499;

  public static final int photo_connect_success_lay = 0x7f09049a;

  public static final int photo_crop = 0x7f09049b;

  public static final int photo_edit = 0x7f09049c;

  public static final int photo_empty_img = 0x7f09049d;

  public static final int photo_empty_text = 0x7f09049e;

  public static final int photo_filter = 0x7f09049f;

  public static final int photo_flash_fg = 0x7f0904a0;

  public static final int photo_flash_indicator = 0x7f0904a1;

  public static final int photo_info = 0x7f0904a2;

  public static final int photo_layer = 0x7f0904a3;

  public static final int photo_light = 0x7f0904a4;

  public static final int photo_list = 0x7f0904a5;

  public static final int photo_mix_scroll_view = 0x7f0904a6;

  public static final int photo_more_apply = 0x7f0904a7;

  public static final int photo_more_copy = 0x7f0904a8;

  public static final int photo_name = 0x7f0904a9;

  public static final int photo_position = 0x7f0904aa;

  public static final int photo_progress_layout = 0x7f0904ab;

  public static final int photo_selector = 0x7f0904ac;

  public static final int photo_size_tv = 0x7f0904ad;

  public static final int photo_tag_ly = 0x7f0904ae;

  public static final int photo_tag_txt = 0x7f0904af;

  public static final int photo_thumb_main = 0x7f0904b0;

  public static final int photo_type_tv = 0x7f0904b1;

  public static final int photo_volume_tv = 0x7f0904b2;

  /**
   * photos follows photo_volume_tv because, after "photo", '_' (0x5F) is lower than 's' (0x73).
   */
  public static final int photos = 0x7f0904b3;

  public static final int pin = 0x7f0904b4;

  public static final int pointer_events = 0x7f0904b5;

  public static final int pooling_container_listener_holder_tag = 0x7f0904b6;

  public static final int pop_fragment_container = 0x7f0904b7;

  public static final int position = 0x7f0904b8;

  public static final int positiveBtn = 0x7f0904b9;

  public static final int positiveLayout = 0x7f0904ba;

  public static final int positive_btn = 0x7f0904bb;

  public static final int postLayout = 0x7f0904bc;

  public static final int pressed = 0x7f0904bd;

  public static final int prev_level_left_im = 0x7f0904be;

  public static final int prev_level_right_button_black = 0x7f0904bf;

  public static final int prev_level_right_button_white = 0x7f0904c0;

  public static final int prev_level_right_text = 0x7f0904c1;

  public static final int prev_level_rl = 0x7f0904c2;

  public static final int preview = 0x7f0904c3;

  public static final int preview_tips = 0x7f0904c4;

  public static final int price_amount = 0x7f0904c5;

  public static final int price_title = 0x7f0904c6;

  public static final int process = 0x7f0904c7;

  public static final int processView = 0x7f0904c8;

  public static final int progressBar = 0x7f0904c9;

  public static final int progress_bar = 0x7f0904ca;

  public static final int progress_circular = 0x7f0904cb;

  public static final int progress_horizontal = 0x7f0904cc;

  public static final int progress_layout = 0x7f0904cd;

  public static final int progress_tips = 0x7f0904ce;

  public static final int prompt_dialog_bottom_bt = 0x7f0904cf;

  public static final int prompt_dialog_details_text = 0x7f0904d0;

  public static final int prompt_dialog_title_text = 0x7f0904d1;

  public static final int province_tv = 0x7f0904d2;

  public static final int purchase_cl = 0x7f0904d3;

  public static final int purchase_text = 0x7f0904d4;

  /**
   * purchasse_bar follows purchase_text because, after "purchas", 'e' sorts before 's'. The name
   * is kept as written, and any reference must spell it the same way.
   */
  public static final int purchasse_bar = 0x7f0904d5;

  public static final int qa = 0x7f0904d6;

  public static final int radial = 0x7f0904d7;

  public static final int radio = 0x7f0904d8;

  public static final int ratingOptions = 0x7f0904d9;

  public static final int ratingStar = 0x7f0904da;

  public static final int ratio = 0x7f0904db;

  /**
   * raw precedes raw_preview_failed_placeholder and raw_preview_failed_tips as their prefix. The
   * two longer names differ only at the last word, where 'p' precedes 't'.
   */
  public static final int raw = 0x7f0904dc;

  public static final int raw_preview_failed_placeholder = 0x7f0904dd;

  public static final int raw_preview_failed_tips = 0x7f0904de;

  public static final int re_take = 0x7f0904df;

  public static final int react_test_id = 0x7f0904e0;

  public static final int read_photo_check_box = 0x7f0904e1;

  public static final int recall_tv = 0x7f0904e2;

  public static final int record_number_text = 0x7f0904e3;

  public static final int rectangle = 0x7f0904e4;

  public static final int rectangleHorizontalOnly = 0x7f0904e5;

  public static final int rectangleVerticalOnly = 0x7f0904e6;

  public static final int rectangles = 0x7f0904e7;

  public static final int recycler_view = 0x7f0904e8;

  public static final int red_circle = 0x7f0904e9;

  public static final int red_seek_bar = 0x7f0904ea;

  public static final int red_value = 0x7f0904eb;

  public static final int redo = 0x7f0904ec;

  public static final int refuse_bottom_bt = 0x7f0904ed;

  public static final int region_view = 0x7f0904ee;

  public static final int relativeLayout = 0x7f0904ef;

  public static final int release = 0x7f0904f0;

  public static final int render_filiter_name = 0x7f0904f1;

  public static final int render_filiter_title = 0x7f0904f2;

  public static final int render_fragment = 0x7f0904f3;

  public static final int render_icon = 0x7f0904f4;

  public static final int render_manager = 0x7f0904f5;

  public static final int render_menu = 0x7f0904f6;

  public static final int render_ok = 0x7f0904f7;

  public static final int render_recyclerview = 0x7f0904f8;

  public static final int render_select = 0x7f0904f9;

  public static final int repeat_message = 0x7f0904fa;

  public static final int report_drawn = 0x7f0904fb;

  public static final int restore = 0x7f0904fc;

  public static final int retoucherFlag = 0x7f0904fd;

  public static final int retry_button = 0x7f0904fe;

  public static final int reverseSawtooth = 0x7f0904ff;

  public static final int revert_to_org = 0x7f090500;

  public static final int rgPhotoType = 0x7f090501;

  /**
   * right is 0x7f090502, unrelated to RIGHT at 0x7f090014. Code that meant one and names the other
   * compiles without complaint.
   */
  public static final int right = 0x7f090502;

  public static final int rightToLeft = 0x7f090503;

  public static final int right_button = 0x7f090504;

  public static final int right_icon = 0x7f090505;

  public static final int right_side = 0x7f090506;

  public static final int right_tv = 0x7f090507;

  public static final int ring = 0x7f090508;

  public static final int rl_title = 0x7f090509;

  public static final int rn_frame_file = 0x7f09050a;

  public static final int rn_frame_method = 0x7f09050b;

  public static final int rn_redbox_dismiss_button = 0x7f09050c;

  public static final int rn_redbox_line_separator = 0x7f09050d;

  public static final int rn_redbox_loading_indicator = 0x7f09050e;

  public static final int rn_redbox_reload_button = 0x7f09050f;

  public static final int rn_redbox_report_button = 0x7f090510;

  public static final int rn_redbox_report_label = 0x7f090511;

  public static final int rn_redbox_stack = 0x7f090512;

  public static final int role = 0x7f090513;

  public static final int rooter_view = 0x7f090514;

  public static final int rotatedown = 0x7f090515;

  public static final int rotateup = 0x7f090516;

  public static final int rounded = 0x7f090517;

  public static final int row = 0x7f090518;

  public static final int row_index_key = 0x7f090519;

  public static final int row_reverse = 0x7f09051a;

  public static final int rtv_msg_tip = 0x7f09051b;

  public static final int rv = 0x7f09051c;

  public static final int rvSearchResult = 0x7f09051d;

  public static final int rv_date = 0x7f09051e;

  public static final int rv_photo_gird = 0x7f09051f;

  public static final int rv_photo_thumb = 0x7f090520;

  public static final int rv_photo_thumb_layer = 0x7f090521;

  public static final int rv_tags = 0x7f090522;

  public static final int sat_seek_bar = 0x7f090523;

  public static final int sat_title = 0x7f090524;

  public static final int sat_value = 0x7f090525;

  /**
   * save is the prefix for save_dlg through save_title, which follow in underscore-suffix order.
   * save_non_transition_alpha falls among them by its letters alone.
   */
  public static final int save = 0x7f090526;

  public static final int save_dlg = 0x7f090527;

  public static final int save_filter = 0x7f090528;

  public static final int save_message = 0x7f090529;

  public static final int save_non_transition_alpha = 0x7f09052a;

  public static final int save_overlay_view = 0x7f09052b;

  public static final int save_photo_cardview = 0x7f09052c;

  public static final int save_replace_info = 0x7f09052d;

  public static final int save_title = 0x7f09052e;

  public static final int sawtooth = 0x7f09052f;

  public static final int sb_feather = 0x7f090530;

  public static final int scale = 0x7f090531;

  public static final int scanAll = 0x7f090532;

  public static final int scanOnlyNew = 0x7f090533;

  public static final int screen = 0x7f090534;

  public static final int screen_layout = 0x7f090535;

  public static final int scroll = 0x7f090536;

  public static final int scrollIndicatorDown = 0x7f090537;

  public static final int scrollIndicatorUp = 0x7f090538;

  public static final int scrollView = 0x7f090539;

  public static final int scrollable = 0x7f09053a;

  public static final int sdCardSelect = 0x7f09053b;

  public static final int sdk_cover_view = 0x7f09053c;

  public static final int sdk_view = 0x7f09053d;

  public static final int search = 0x7f09053e;

  public static final int searchEmpty = 0x7f09053f;

  public static final int searchError = 0x7f090540;

  public static final int searchHistoryGroup = 0x7f090541;

  public static final int searchLoading = 0x7f090542;

  public static final int searchResultCount = 0x7f090543;

  public static final int searchResultGroup = 0x7f090544;

  public static final int searchText = 0x7f090545;

  public static final int search_badge = 0x7f090546;

  public static final int search_bar = 0x7f090547;

  public static final int search_button = 0x7f090548;

  public static final int search_close_btn = 0x7f090549;

  public static final int search_edit_frame = 0x7f09054a;

  public static final int search_go_btn = 0x7f09054b;

  public static final int search_mag_icon = 0x7f09054c;

  public static final int search_plate = 0x7f09054d;

  public static final int search_src_text = 0x7f09054e;

  public static final int search_voice_btn = 0x7f09054f;

  public static final int second_left_im = 0x7f090550;

  public static final int second_param_layer = 0x7f090551;

  public static final int second_right_button_ll = 0x7f090552;

  public static final int second_right_dark_button = 0x7f090553;

  public static final int second_right_im = 0x7f090554;

  public static final int second_right_middle_button = 0x7f090555;

  public static final int second_right_text = 0x7f090556;

  public static final int secondaryTitle = 0x7f090557;

  public static final int seek_bar_item_menu = 0x7f090558;

  public static final int seek_bar_item_menu_contrast = 0x7f090559;

  public static final int seek_bar_item_menu_exposure = 0x7f09055a;

  public static final int seek_bar_item_menu_highlight = 0x7f09055b;

  public static final int seek_bar_item_menu_hue = 0x7f09055c;

  public static final int seek_bar_item_menu_natural_saturation = 0x7f09055d;

  public static final int seek_bar_item_menu_saturation = 0x7f09055e;

  public static final int seek_bar_item_menu_shadow = 0x7f09055f;

  public static final int seek_bar_item_menu_temperature = 0x7f090560;

  /**
   * select is 0x7f090561, distinct from SELECT at 0x7f090015.
   */
  public static final int select = 0x7f090561;

  public static final int select_all_photo_tv = 0x7f090562;

  public static final int select_bottom_ll = 0x7f090563;

  public static final int select_close = 0x7f090564;

  public static final int select_dialog_listview = 0x7f090565;

  public static final int select_fram = 0x7f090566;

  public static final int select_frame = 0x7f090567;

  public static final int select_group = 0x7f090568;

  public static final int select_layer = 0x7f090569;

  public static final int select_mode_title = 0x7f09056a;

  public static final int selected = 0x7f09056b;

  public static final int selected_favorite = 0x7f09056c;

  public static final int selected_name = 0x7f09056d;

  public static final int selection_type = 0x7f09056e;

  public static final int service_bottom_bt = 0x7f09056f;

  public static final int service_code_cl = 0x7f090570;

  public static final int service_im = 0x7f090571;

  public static final int service_staff_title_bar = 0x7f090572;

  public static final int service_title_text = 0x7f090573;

  public static final int service_url_cl = 0x7f090574;

  public static final int service_url_im = 0x7f090575;

  public static final int service_url_text = 0x7f090576;

  public static final int set_button = 0x7f090577;

  public static final int setting_end_tv = 0x7f090578;

  public static final int setting_icon_im = 0x7f090579;

  public static final int setting_icon_pc_im = 0x7f09057a;

  public static final int setting_order_title_bar = 0x7f09057b;

  public static final int setting_post_process = 0x7f09057c;

  public static final int setting_save_pc = 0x7f09057d;

  public static final int setting_save_wx = 0x7f09057e;

  public static final int setting_size = 0x7f09057f;

  public static final int setting_start_tv = 0x7f090580;

  public static final int setting_sync_type = 0x7f090581;

  public static final int setting_upload = 0x7f090582;

  public static final int setting_wx_ll = 0x7f090583;

  public static final int settings_pc_ll = 0x7f090584;

  public static final int shadow_first_edit_info = 0x7f090585;

  public static final int shadow_first_edit_menu = 0x7f090586;

  public static final int shadow_second = 0x7f090587;

  public static final int shadow_second_angle_title = 0x7f090588;

  public static final int shadow_second_edit_info = 0x7f090589;

  public static final int shadow_second_edit_menu = 0x7f09058a;

  public static final int shadow_second_edit_ok = 0x7f09058b;

  public static final int shadow_second_value_title = 0x7f09058c;

  public static final int shadow_seek_angel_bar = 0x7f09058d;

  public static final int shadow_seek_bar = 0x7f09058e;

  /**
   * share is followed by shareFriendCircle, shareWx and shareXHS, then sharedValueSet and
   * sharedValueUnset. 'F', 'W' and 'X' all sort below 'd'.
   */
  public static final int share = 0x7f09058f;

  public static final int shareFriendCircle = 0x7f090590;

  public static final int shareWx = 0x7f090591;

  public static final int shareXHS = 0x7f090592;

  public static final int sharedValueSet = 0x7f090593;

  public static final int sharedValueUnset = 0x7f090594;

  public static final int shortcut = 0x7f090595;

  public static final int showCustom = 0x7f090596;

  public static final int showHome = 0x7f090597;

  public static final int showTitle = 0x7f090598;

  public static final int show_time_button = 0x7f090599;

  public static final int shownText = 0x7f09059a;

  public static final int sin = 0x7f09059b;

  public static final int skipCollapsed = 0x7f09059c;

  public static final int skipped = 0x7f09059d;

  public static final int slide = 0x7f09059e;

  public static final int snackbar_action = 0x7f09059f;

  public static final int snackbar_text = 0x7f0905a0;

  public static final int snap = 0x7f0905a1;

  public static final int snapMargins = 0x7f0905a2;

  public static final int south = 0x7f0905a3;

  public static final int space_around = 0x7f0905a4;

  public static final int space_between = 0x7f0905a5;

  public static final int space_evenly = 0x7f0905a6;

  public static final int spacer = 0x7f0905a7;

  public static final int special_effect = 0x7f0905a8;

  public static final int special_effects_controller_view_tag = 0x7f0905a9;

  public static final int spline = 0x7f0905aa;

  public static final int split_action_bar = 0x7f0905ab;

  public static final int spread = 0x7f0905ac;

  public static final int spread_inside = 0x7f0905ad;

  public static final int spring = 0x7f0905ae;

  public static final int square = 0x7f0905af;

  public static final int src_atop = 0x7f0905b0;

  public static final int src_img = 0x7f0905b1;

  public static final int src_in = 0x7f0905b2;

  public static final int src_over = 0x7f0905b3;

  public static final int stack = 0x7f0905b4;

  public static final int staggered_grid = 0x7f0905b5;

  public static final int standard = 0x7f0905b6;

  public static final int start = 0x7f0905b7;

  public static final int startHorizontal = 0x7f0905b8;

  public static final int startToEnd = 0x7f0905b9;

  public static final int startVertical = 0x7f0905ba;

  public static final int staticLayout = 0x7f0905bb;

  public static final int staticPostLayout = 0x7f0905bc;

  public static final int status_bar = 0x7f0905bd;

  public static final int status_bar_latest_event_content = 0x7f0905be;

  public static final int sticky = 0x7f0905bf;

  public static final int stop = 0x7f0905c0;

  public static final int storage_info = 0x7f0905c1;

  public static final int stretch = 0x7f0905c2;

  public static final int submenuarrow = 0x7f0905c3;

  public static final int submit_area = 0x7f0905c4;

  public static final int succeed_pwd_bottom = 0x7f0905c5;

  public static final int succeed_pwd_cl = 0x7f0905c6;

  public static final int succeed_pwd_title_bar = 0x7f0905c7;

  public static final int summery = 0x7f0905c8;

  public static final int supportScrollUp = 0x7f0905c9;

  public static final int sweep = 0x7f0905ca;

  public static final int swipeRefreshLayout = 0x7f0905cb;

  public static final int tab = 0x7f0905cc;

  public static final int tabMode = 0x7f0905cd;

  public static final int tab_all_cl = 0x7f0905ce;

  public static final int tab_all_tv = 0x7f0905cf;

  public static final int tab_all_view = 0x7f0905d0;

  public static final int tab_text = 0x7f0905d1;

  public static final int tab_walt_cl = 0x7f0905d2;

  public static final int tab_walt_tv = 0x7f0905d3;

  public static final int tab_walt_view = 0x7f0905d4;

  public static final int tab_widget = 0x7f0905d5;

  public static final int tablet = 0x7f0905d6;

  /**
   * The tag_* names are ordered after tag_ by their remaining text. tag_list is placed between
   * tag_compat_insets_dispatch and tag_on_apply_window_listener, and tags follows them all because
   * '_' precedes 's'.
   */
  public static final int tag_accessibility_actions = 0x7f0905d7;

  public static final int tag_accessibility_clickable_spans = 0x7f0905d8;

  public static final int tag_accessibility_heading = 0x7f0905d9;

  public static final int tag_accessibility_pane_title = 0x7f0905da;

  public static final int tag_compat_insets_dispatch = 0x7f0905db;

  public static final int tag_list = 0x7f0905dc;

  public static final int tag_on_apply_window_listener = 0x7f0905dd;

  public static final int tag_on_receive_content_listener = 0x7f0905de;

  public static final int tag_on_receive_content_mime_types = 0x7f0905df;

  public static final int tag_screen_reader_focusable = 0x7f0905e0;

  public static final int tag_state_description = 0x7f0905e1;

  public static final int tag_system_bar_state_monitor = 0x7f0905e2;

  public static final int tag_transition_group = 0x7f0905e3;

  public static final int tag_unhandled_key_event_manager = 0x7f0905e4;

  public static final int tag_unhandled_key_listeners = 0x7f0905e5;

  public static final int tag_window_insets_animation_callback = 0x7f0905e6;

  public static final int tags = 0x7f0905e7;

  public static final int tempValue = 0x7f0905e8;

  public static final int template_restore_text_layout = 0x7f0905e9;

  public static final int template_restore_text_view = 0x7f0905ea;

  /**
   * text comes first, text2 next because '2' sorts below 'A', then textAutoComplete and the other
   * text plus uppercase names. text_1 and the text_* names follow only after textWebPassword.
   */
  public static final int text = 0x7f0905eb;

  public static final int text2 = 0x7f0905ec;

  public static final int textAutoComplete = 0x7f0905ed;

  public static final int textAutoCorrect = 0x7f0905ee;

  public static final int textCapCharacters = 0x7f0905ef;

  public static final int textCapSentences = 0x7f0905f0;

  public static final int textCapWords = 0x7f0905f1;

  public static final int textEmailAddress = 0x7f0905f2;

  public static final int textEmailSubject = 0x7f0905f3;

  public static final int textEnableTextConversionSuggestions = 0x7f0905f4;

  public static final int textEnd = 0x7f0905f5;

  public static final int textFilter = 0x7f0905f6;

  public static final int textImeMultiLine = 0x7f0905f7;

  public static final int textLongMessage = 0x7f0905f8;

  public static final int textMultiLine = 0x7f0905f9;

  public static final int textNoSuggestions = 0x7f0905fa;

  public static final int textPassword = 0x7f0905fb;

  public static final int textPersonName = 0x7f0905fc;

  public static final int textPhonetic = 0x7f0905fd;

  public static final int textPostalAddress = 0x7f0905fe;

  public static final int textShortMessage = 0x7f0905ff;

  public static final int textSpacerNoButtons = 0x7f090600;

  public static final int textSpacerNoTitle = 0x7f090601;

  public static final int textStart = 0x7f090602;

  public static final int textTop = 0x7f090603;

  public static final int textUri = 0x7f090604;

  /**
   * textView precedes textVisiblePassword because at the seventh character 'e' is lower than 's'.
   */
  public static final int textView = 0x7f090605;

  public static final int textVisiblePassword = 0x7f090606;

  public static final int textWatcher = 0x7f090607;

  public static final int textWebEditText = 0x7f090608;

  public static final int textWebEmailAddress = 0x7f090609;

  public static final int textWebPassword = 0x7f09060a;

  /**
   * text_1 begins the underscore group right after textWebPassword, since every uppercase letter
   * is lower than '_'. text_1 and text_2 take 0x60b and 0x60c.
   */
  public static final int text_1 = 0x7f09060b;

  public static final int text_2 = 0x7f09060c;

  public static final int text_ai_toning_auto = 0x7f09060d;

  public static final int text_apply_to_new_photo = 0x7f09060e;

  public static final int text_auto = 0x7f09060f;

  public static final int text_bottom = 0x7f090610;

  public static final int text_bounds = 0x7f090611;

  public static final int text_input_end_icon = 0x7f090612;

  public static final int text_input_error_icon = 0x7f090613;

  public static final int text_input_start_icon = 0x7f090614;

  public static final int text_middle = 0x7f090615;

  public static final int text_right = 0x7f090616;

  public static final int text_title = 0x7f090617;

  public static final int text_title_original_cost = 0x7f090618;

  public static final int text_top = 0x7f090619;

  public static final int text_upload = 0x7f09061a;

  /**
   * The textinput_* names come after text_upload because, after "text", '_' (0x5F) sorts below 'i'
   * (0x69).
   */
  public static final int textinput_counter = 0x7f09061b;

  public static final int textinput_error = 0x7f09061c;

  public static final int textinput_helper_text = 0x7f09061d;

  public static final int textinput_placeholder = 0x7f09061e;

  public static final int textinput_prefix_text = 0x7f09061f;

  public static final int textinput_suffix_text = 0x7f090620;

  public static final int thumb_fix_mac_tv = 0x7f090621;

  public static final int thumb_fix_win_tv = 0x7f090622;

  public static final int thumb_photo_exit = 0x7f090623;

  public static final int thumb_photo_share_lay = 0x7f090624;

  public static final int thumb_photo_title_bar = 0x7f090625;

  public static final int tilt_shift_circle = 0x7f090626;

  public static final int tilt_shift_circle_layout = 0x7f090627;

  public static final int tilt_shift_gauss = 0x7f090628;

  public static final int tilt_shift_gauss_layout = 0x7f090629;

  public static final int tilt_shift_line = 0x7f09062a;

  public static final int tilt_shift_line_layout = 0x7f09062b;

  public static final int tilt_shift_none_layout = 0x7f09062c;

  public static final int tilt_shift_seek_bar = 0x7f09062d;

  public static final int tilt_title = 0x7f09062e;

  public static final int tilt_value = 0x7f09062f;

  public static final int time = 0x7f090630;

  public static final int time_cl = 0x7f090631;

  public static final int time_text = 0x7f090632;

  public static final int tip_text = 0x7f090633;

  public static final int title = 0x7f090634;

  public static final int titleDividerNoCustom = 0x7f090635;

  public static final int title_bar = 0x7f090636;

  public static final int title_start_text = 0x7f090637;

  public static final int title_template = 0x7f090638;

  public static final int title_text = 0x7f090639;

  public static final int title_top_view_battery_text = 0x7f09063a;

  public static final int title_top_view_memory_text = 0x7f09063b;

  public static final int title_top_view_network_text = 0x7f09063c;

  public static final int title_top_view_time_text = 0x7f09063d;

  public static final int title_top_view_transfer_text = 0x7f09063e;

  public static final int title_top_view_upload_type_text = 0x7f09063f;

  public static final int title_top_view_usb_text = 0x7f090640;

  public static final int title_tv = 0x7f090641;

  public static final int toggle = 0x7f090642;

  public static final int togglePps = 0x7f090643;

  /**
   * top is 0x7f090644, separate from TOP at 0x7f09001b. topBarFragment and the other top plus
   * uppercase names follow before top_bar.
   */
  public static final int top = 0x7f090644;

  public static final int topBarFragment = 0x7f090645;

  public static final int topEndToBottomStart = 0x7f090646;

  public static final int topLeftToBottomRight = 0x7f090647;

  public static final int topPaddingView = 0x7f090648;

  public static final int topPanel = 0x7f090649;

  public static final int topRightToBottomLeft = 0x7f09064a;

  public static final int topStartToBottomEnd = 0x7f09064b;

  public static final int topToBottom = 0x7f09064c;

  public static final int top_bar = 0x7f09064d;

  public static final int top_bar_group = 0x7f09064e;

  public static final int top_barrier = 0x7f09064f;

  public static final int top_bg = 0x7f090650;

  public static final int top_title_title = 0x7f090651;

  public static final int touch_outside = 0x7f090652;

  public static final int transfer_bottom_bar = 0x7f090653;

  public static final int transform = 0x7f090654;

  public static final int transform_origin = 0x7f090655;

  public static final int transitionToEnd = 0x7f090656;

  public static final int transitionToStart = 0x7f090657;

  public static final int transition_clip = 0x7f090658;

  public static final int transition_current_scene = 0x7f090659;

  public static final int transition_image_transform = 0x7f09065a;

  public static final int transition_layout_save = 0x7f09065b;

  public static final int transition_pause_alpha = 0x7f09065c;

  public static final int transition_position = 0x7f09065d;

  public static final int transition_scene_layoutid_cache = 0x7f09065e;

  public static final int transition_transform = 0x7f09065f;

  /**
   * triangle is 0x7f090660. TRIANGLE is 0x7f09001e, and the gap of 0x642, 1602 positions, shows
   * how far apart case-twins can lie.
   */
  public static final int triangle = 0x7f090660;

  /**
   * tv1, tv2, tv21, tv22, tv31, tv32 follow text order. tv2 precedes tv21 as its prefix, and tv21
   * precedes tv31 by the first digit alone.
   */
  public static final int tv1 = 0x7f090661;

  public static final int tv2 = 0x7f090662;

  public static final int tv21 = 0x7f090663;

  public static final int tv22 = 0x7f090664;

  public static final int tv31 = 0x7f090665;

  public static final int tv32 = 0x7f090666;

  /**
   * tvClose follows tv32 because '3' sorts below 'C'. All the tv plus uppercase names then come
   * before tv_cancel.
   */
  public static final int tvClose = 0x7f090667;

  public static final int tvContent = 0x7f090668;

  public static final int tvCreatorName = 0x7f090669;

  public static final int tvEndTime = 0x7f09066a;

  public static final int tvExportTip1 = 0x7f09066b;

  public static final int tvExportTip2 = 0x7f09066c;

  public static final int tvExported = 0x7f09066d;

  public static final int tvHandling = 0x7f09066e;

  public static final int tvImportPhotos = 0x7f09066f;

  public static final int tvOnlyUpload = 0x7f090670;

  public static final int tvPhotoEditMode = 0x7f090671;

  public static final int tvPlace = 0x7f090672;

  public static final int tvProcess = 0x7f090673;

  public static final int tvSearchHistory = 0x7f090674;

  public static final int tvTips = 0x7f090675;

  public static final int tvTitle = 0x7f090676;

  public static final int tvUploadProblem = 0x7f090677;

  /**
   * tv_cancel starts the tv_* run after tvTitle, since 'T' (0x54) is lower than '_' (0x5F).
   */
  public static final int tv_cancel = 0x7f090678;

  public static final int tv_confirm = 0x7f090679;

  public static final int tv_notice = 0x7f09067a;

  public static final int tv_num = 0x7f09067b;

  public static final int tv_prompt = 0x7f09067c;

  public static final int tv_tab_title = 0x7f09067d;

  public static final int tv_title = 0x7f09067e;

  public static final int txc_brow_view = 0x7f09067f;

  public static final int txc_browser_progress_layer = 0x7f090680;

  public static final int txc_top_bar = 0x7f090681;

  public static final int txc_top_bar_ll = 0x7f090682;

  public static final int txt_highlight_color = 0x7f090683;

  public static final int txt_highlight_color_bottom = 0x7f090684;

  public static final int txt_highlight_color_outside = 0x7f090685;

  public static final int txt_middle_color = 0x7f090686;

  public static final int txt_middle_color_bottom = 0x7f090687;

  public static final int txt_middle_color_outside = 0x7f090688;

  public static final int txt_photo_connect_error_reason = 0x7f090689;

  public static final int txt_photo_connect_error_tips = 0x7f09068a;

  public static final int txt_photo_connect_success_tips = 0x7f09068b;

  public static final int txt_photo_connect_try = 0x7f09068c;

  public static final int txt_shadow_color = 0x7f09068d;

  public static final int txt_shadow_color_bottom = 0x7f09068e;

  public static final int txt_shadow_color_outside = 0x7f09068f;

  public static final int unchecked = 0x7f090690;

  public static final int undo = 0x7f090691;

  public static final int uniform = 0x7f090692;

  public static final int universal_dialog_title_text = 0x7f090693;

  public static final int universal_left_button = 0x7f090694;

  public static final int universal_right_button = 0x7f090695;

  public static final int unlabeled = 0x7f090696;

  public static final int up = 0x7f090697;

  public static final int update_date_bt = 0x7f090698;

  public static final int update_date_cl = 0x7f090699;

  public static final int update_date_cl_1 = 0x7f09069a;

  public static final int update_date_im = 0x7f09069b;

  public static final int update_information = 0x7f09069c;

  public static final int upload = 0x7f09069d;

  public static final int uploadMode = 0x7f09069e;

  public static final int uploadScreen = 0x7f09069f;

  public static final int uploadType = 0x7f0906a0;

  public static final int upload_all = 0x7f0906a1;

  public static final int upload_btn = 0x7f0906a2;

  public static final int upload_done = 0x7f0906a3;

  public static final int upload_nope = 0x7f0906a4;

  public static final int upload_progress = 0x7f0906a5;

  public static final int upload_progress_layer = 0x7f0906a6;

  public static final int upload_tv = 0x7f0906a7;

  public static final int upload_type_title = 0x7f0906a8;

  public static final int uploaded_count = 0x7f0906a9;

  public static final int uploading = 0x7f0906aa;

  public static final int uploading_count = 0x7f0906ab;

  public static final int url_text = 0x7f0906ac;

  public static final int usb_view_stub = 0x7f0906ad;

  public static final int useLogo = 0x7f0906ae;

  public static final int use_hardware_layer = 0x7f0906af;

  public static final int version_name = 0x7f0906b0;

  /**
   * vertical precedes vertical_only as its prefix. The same holds for horizontal and
   * horizontal_only.
   */
  public static final int vertical = 0x7f0906b1;

  public static final int vertical_only = 0x7f0906b2;

  public static final int view = 0x7f0906b3;

  public static final int view_clipped = 0x7f0906b4;

  public static final int view_offset_helper = 0x7f0906b5;

  public static final int view_original_cost = 0x7f0906b6;

  public static final int view_tag_instance_handle = 0x7f0906b7;

  public static final int view_tag_native_id = 0x7f0906b8;

  public static final int view_transition = 0x7f0906b9;

  public static final int view_tree_disjoint_parent = 0x7f0906ba;

  public static final int view_tree_lifecycle_owner = 0x7f0906bb;

  public static final int view_tree_on_back_pressed_dispatcher_owner = 0x7f0906bc;

  public static final int view_tree_saved_state_registry_owner = 0x7f0906bd;

  public static final int view_tree_view_model_store_owner = 0x7f0906be;

  public static final int visible = 0x7f0906bf;

  public static final int visible_removing_fragment_view_tag = 0x7f0906c0;

  public static final int vx_phone_cl = 0x7f0906c1;

  public static final int web = 0x7f0906c2;

  public static final int web_view = 0x7f0906c3;

  public static final int west = 0x7f0906c4;

  public static final int wgt_uat_agreement = 0x7f0906c5;

  public static final int wgt_uat_check_box = 0x7f0906c6;

  public static final int wgt_uat_privacy = 0x7f0906c7;

  public static final int wide = 0x7f0906c8;

  public static final int widget_bottom_bar = 0x7f0906c9;

  public static final int widget_copy_pause_layer = 0x7f0906ca;

  public static final int widget_photo_upload = 0x7f0906cb;

  public static final int wirelessSetting = 0x7f0906cc;

  public static final int withText = 0x7f0906cd;

  public static final int with_icon = 0x7f0906ce;

  public static final int withinBounds = 0x7f0906cf;

  /**
   * wrap precedes wrap_content, wrap_content_constrained and wrap_reverse, and
   * wrapped_composition_tag ends the run because '_' sorts below 'p'.
   */
  public static final int wrap = 0x7f0906d0;

  public static final int wrap_content = 0x7f0906d1;

  public static final int wrap_content_constrained = 0x7f0906d2;

  public static final int wrap_reverse = 0x7f0906d3;

  public static final int wrapped_composition_tag = 0x7f0906d4;

  /**
   * The wv_* names run day, hour, minute, month, year, in letter order of their suffixes and not
   * in calendar order. Code iterating by value gets that sequence.
   */
  public static final int wv_day = 0x7f0906d5;

  public static final int wv_hour = 0x7f0906d6;

  public static final int wv_minute = 0x7f0906d7;

  public static final int wv_month = 0x7f0906d8;

  public static final int wv_year = 0x7f0906d9;

  /**
   * x5_photo_progress_layer precedes x_left and x_right because '5' (0x35) is lower than '_'.
   */
  public static final int x5_photo_progress_layer = 0x7f0906da;

  public static final int x_left = 0x7f0906db;

  public static final int x_right = 0x7f0906dc;

  public static final int zoomin = 0x7f0906dd;

  /**
   * The highest value, 0x7f0906de. Its low half is 1758, so 1758 names precede it and the class
   * holds 1759 id constants, all positive as ints since the high byte 0x7f is below 0x80.
   */
  public static final int zoomout = 0x7f0906de;

  /**
   * The private constructor keeps other classes from creating an instance. The only use of this
   * type is reading its static constants.
   */
  private R$id() {}
}

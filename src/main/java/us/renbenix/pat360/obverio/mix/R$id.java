/*
 * Gives fixed int numbers to a set of names, one public static final int each, so other code can
 * store, pass and compare a name's number instead of a string. The names are sorted by character
 * code: capital letters come before lower-case ones, and digits and underscores are compared as
 * characters rather than as numbers. The values rise down the list and skip some numbers along the
 * way. Nothing runs here and nothing changes, because each field is a compile-time constant with a
 * literal value. That lets readers use the fields as switch case labels and take the number in
 * when their own code is compiled.
 */
package us.renbenix.pat360.obverio.mix;

/**
 * Final with a private constructor and 931 static fields, so the class is only ever read through
 * its fields and never instantiated or extended. If a value here changes, code that read the old
 * constant keeps the number it already compiled in until that code is rebuilt.
 */
public final class R$id {
    /**
     * BLOCK is listed before accelerate even though a case-blind sort would put accelerate first.
     * The ordering is by character code, and every capital letter has a lower code than every
     * lower-case letter, so the upper-case block comes first.
     */
    public static final int BLOCK = 0x7f090001;
    public static final int BOTH = 0x7f090002;
    /**
     * BOTTOM (0x7f090003) and bottom (0x7f0900bb) are separate fields with different numbers
     * because Java names are case-sensitive. Writing the wrong case compiles without complaint but
     * yields a different id.
     */
    public static final int BOTTOM = 0x7f090003;
    public static final int BOTTOM_END = 0x7f090004;
    public static final int BOTTOM_START = 0x7f090005;
    /**
     * These four sit between BOTTOM_START and LEFT: "BOTTOM" beats "Ba" because 'O' (0x4F) is
     * below 'a' (0x61), and 'B' is below 'L'. Their values run without a gap from 0x7f090006 to
     * 0x7f090009.
     */
    public static final int BaseQuickAdapter_databinding_support = 0x7f090006;
    public static final int BaseQuickAdapter_dragging_support = 0x7f090007;
    public static final int BaseQuickAdapter_swiping_support = 0x7f090008;
    public static final int BaseQuickAdapter_viewholder_support = 0x7f090009;
    /**
     * No field takes 0x7f09000a through 0x7f09000e, so the number after 0x7f090009 is this one,
     * 0x7f09000f. Any value added to the class has to differ from the others, because code that
     * compares ids by number cannot tell two equal ones apart.
     */
    public static final int LEFT = 0x7f09000f;
    /**
     * NONE (0x7f090011) and the lower-case none (0x7f09043d) are separate ids. The same holds for
     * NORMAL (0x7f090012) against normal (0x7f09043e).
     */
    public static final int NONE = 0x7f090011;
    public static final int NORMAL = 0x7f090012;
    public static final int NO_DEBUG = 0x7f090013;
    /**
     * RIGHT (0x7f090014) is not right (0x7f090502). Choosing between them by case gives numbers
     * far apart in the range.
     */
    public static final int RIGHT = 0x7f090014;
    /**
     * SELECT (0x7f090015) and select (0x7f090561) are distinct. 0x7f090016 is skipped before
     * SHOW_ALL, so the upper-case values are not contiguous either.
     */
    public static final int SELECT = 0x7f090015;
    public static final int SHOW_ALL = 0x7f090017;
    public static final int SHOW_PATH = 0x7f090018;
    public static final int SHOW_PROGRESS = 0x7f090019;
    /**
     * TOP is 0x7f09001b, while top is 0x7f090644. In the same way TRIANGLE (0x7f09001e) and
     * triangle (0x7f090660) are two separate constants.
     */
    public static final int TOP = 0x7f09001b;
    public static final int TOP_END = 0x7f09001c;
    public static final int TOP_START = 0x7f09001d;
    public static final int TRIANGLE = 0x7f09001e;
    /**
     * accelerate is the first lower-case name at 0x7f090022, so 0x7f09001f to 0x7f090021 belong to
     * no field. The value after the upper-case block is therefore not just one past TRIANGLE.
     */
    public static final int accelerate = 0x7f090022;
    public static final int accessibility_action_clickable_span = 0x7f090023;
    /**
     * The 32 numbered fields fill 0x7f090027 to 0x7f090046 in text order of their suffixes: 0, 1,
     * 10 to 19, 2, 20 to 29, 3, 30, 31, then 4 to 9. As a result, the number for suffix n cannot
     * be computed by adding n to the _0 value. For example, 0x7f090027 plus 2 is 0x7f090029, which
     * is _10, not _2. Code has to name each field it wants.
     */
    public static final int accessibility_custom_action_0 = 0x7f090027;
    public static final int accessibility_custom_action_1 = 0x7f090028;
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
     * _2 lands at 0x7f090033, one past _19 (0x7f090032), because the text "2" sorts after "19".
     * This is the first place where the suffix order and the numeric order part ways.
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
    public static final int accessibility_custom_action_3 = 0x7f09003e;
    /**
     * _30 (0x7f09003f) and _31 (0x7f090040) come just before _4 (0x7f090041). That is why _4 to _9
     * hold the top six values of the set.
     */
    public static final int accessibility_custom_action_30 = 0x7f09003f;
    public static final int accessibility_custom_action_31 = 0x7f090040;
    public static final int accessibility_custom_action_4 = 0x7f090041;
    public static final int accessibility_custom_action_5 = 0x7f090042;
    public static final int accessibility_custom_action_6 = 0x7f090043;
    public static final int accessibility_custom_action_7 = 0x7f090044;
    public static final int accessibility_custom_action_8 = 0x7f090045;
    /**
     * _9 closes the set at 0x7f090046. No field holds 0x7f090047 to 0x7f09004d, so the next value,
     * 0x7f09004e, belongs to accordion.
     */
    public static final int accessibility_custom_action_9 = 0x7f090046;
    public static final int accordion = 0x7f09004e;
    /**
     * action0 is placed ahead of actionDown and action_bar because '0' (0x30) is below 'D' (0x44),
     * and 'D' is below '_' (0x5F).
     */
    public static final int action0 = 0x7f09004f;
    /**
     * actionDown, actionDownUp and actionUp are three unrelated numbers. A name that is a prefix
     * of another sorts first, so actionDown (0x7f090050) precedes actionDownUp (0x7f090051).
     */
    public static final int actionDown = 0x7f090050;
    public static final int actionDownUp = 0x7f090051;
    public static final int actionUp = 0x7f090052;
    /**
     * The action_bar through action_mode_close_button names occupy 0x7f090053 to 0x7f090063.
     * 0x7f09005a and 0x7f090064 are skipped, so action_container is 0x7f09005b and action_text is
     * 0x7f090065.
     */
    public static final int action_bar = 0x7f090053;
    public static final int action_bar_activity_content = 0x7f090054;
    public static final int action_bar_container = 0x7f090055;
    public static final int action_bar_root = 0x7f090056;
    public static final int action_bar_spinner = 0x7f090057;
    public static final int action_bar_subtitle = 0x7f090058;
    public static final int action_bar_title = 0x7f090059;
    public static final int action_container = 0x7f09005b;
    public static final int action_context_bar = 0x7f09005c;
    public static final int action_divider = 0x7f09005d;
    public static final int action_image = 0x7f09005e;
    public static final int action_menu_divider = 0x7f09005f;
    public static final int action_menu_presenter = 0x7f090060;
    public static final int action_mode_bar = 0x7f090061;
    public static final int action_mode_bar_stub = 0x7f090062;
    public static final int action_mode_close_button = 0x7f090063;
    public static final int action_text = 0x7f090065;
    public static final int actions = 0x7f090066;
    public static final int activity_chooser_view_content = 0x7f090067;
    public static final int add = 0x7f090068;
    public static final int adjust_layout = 0x7f09006b;
    public static final int adjust_seek_bar = 0x7f09006c;
    public static final int alertTitle = 0x7f090078;
    public static final int aligned = 0x7f09007a;
    public static final int all = 0x7f09007b;
    public static final int allStates = 0x7f09007c;
    public static final int always = 0x7f09007f;
    /**
     * A name that carries another package's words is still just an int here. Nothing in this class
     * links the value 0x7f090080 to that package.
     */
    public static final int androidx_compose_ui_view_composition_context = 0x7f090080;
    public static final int animateToEnd = 0x7f090081;
    public static final int animateToStart = 0x7f090082;
    /**
     * antiClockwise (0x7f090083), clockwise (0x7f090138), counterclockwise (0x7f09017b),
     * dragAnticlockwise and dragClockwise are five separate ids. Each sorts by its own first
     * letters, so antiClockwise and counterclockwise end up far apart.
     */
    public static final int antiClockwise = 0x7f090083;
    public static final int anticipate = 0x7f090084;
    public static final int arc = 0x7f090089;
    public static final int arrow = 0x7f09008b;
    public static final int asConfigured = 0x7f09008c;
    public static final int async = 0x7f09008e;
    public static final int auto = 0x7f09008f;
    /**
     * autoComplete (0x7f090090) comes before autoCompleteToEnd and autoCompleteToStart because it
     * is their prefix. The neverComplete pair further down follows the same pattern with other
     * numbers.
     */
    public static final int autoComplete = 0x7f090090;
    public static final int autoCompleteToEnd = 0x7f090091;
    public static final int autoCompleteToStart = 0x7f090092;
    /**
     * auto_fit follows autoCompleteToStart because '_' (0x5F) is above 'C' (0x43). Value
     * 0x7f090093 is skipped before it.
     */
    public static final int auto_fit = 0x7f090094;
    public static final int balance_seek_bar = 0x7f090099;
    public static final int balance_title = 0x7f09009a;
    public static final int balance_value = 0x7f09009b;
    public static final int barrier = 0x7f09009d;
    /**
     * barrier_btn_filter_backup (0x7f09009e) and btn_filter_backup (0x7f0900e7) are different ids
     * despite the shared ending.
     */
    public static final int barrier_btn_filter_backup = 0x7f09009e;
    public static final int baseline = 0x7f09009f;
    public static final int batch_apply_new_photo = 0x7f0900a1;
    public static final int beginning = 0x7f0900a4;
    public static final int bestChoice = 0x7f0900a5;
    public static final int bg_view = 0x7f0900a6;
    /**
     * These black_second_ names have their own values and do not equal second_left_im (0x7f090550)
     * or the other plain second_ fields.
     */
    public static final int black_second_left_im = 0x7f0900a8;
    public static final int black_second_right_im = 0x7f0900a9;
    public static final int black_second_right_text = 0x7f0900aa;
    public static final int black_title_start_text = 0x7f0900ab;
    public static final int blocking = 0x7f0900ae;
    /**
     * The blue trio is contiguous at 0x7f0900af to 0x7f0900b1. The green trio (0x7f09029f to
     * 0x7f0902a1) and the red trio (0x7f0904e9 to 0x7f0904eb) keep the same circle, seek_bar,
     * value order.
     */
    public static final int blue_circle = 0x7f0900af;
    public static final int blue_seek_bar = 0x7f0900b0;
    public static final int blue_value = 0x7f0900b1;
    /**
     * The five blur_ names are contiguous, 0x7f0900b2 to 0x7f0900b6, and are ordered by their
     * suffix text rather than by any shape order.
     */
    public static final int blur_circle = 0x7f0900b2;
    public static final int blur_heart = 0x7f0900b3;
    public static final int blur_none = 0x7f0900b4;
    public static final int blur_polygon = 0x7f0900b5;
    public static final int blur_star = 0x7f0900b6;
    public static final int bokeh_title = 0x7f0900ba;
    /**
     * The lower-case bottom is 0x7f0900bb, while BOTTOM is 0x7f090003.
     */
    public static final int bottom = 0x7f0900bb;
    /**
     * Each of these directional names has its own number. For example, bottomEndToTopStart is
     * 0x7f0900bc and its reverse, topStartToBottomEnd, is 0x7f09064b, so a reverse direction
     * cannot be derived from a value.
     */
    public static final int bottomEndToTopStart = 0x7f0900bc;
    public static final int bottomLeftToTopRight = 0x7f0900bd;
    public static final int bottomRightToTopLeft = 0x7f0900be;
    public static final int bottomStartToTopEnd = 0x7f0900bf;
    public static final int bottomToTop = 0x7f0900c0;
    public static final int bottom_control = 0x7f0900c5;
    public static final int bottom_crop_scale = 0x7f0900c6;
    public static final int bottom_crop_scale_ll = 0x7f0900c7;
    public static final int bottom_text = 0x7f0900cb;
    public static final int bounce = 0x7f0900cd;
    public static final int bright_icon = 0x7f0900d1;
    public static final int bright_select_fram = 0x7f0900d2;
    /**
     * btn (0x7f0900d9) sorts before btn_close (0x7f0900e0) because it is that name's prefix. The
     * values between them are skipped.
     */
    public static final int btn = 0x7f0900d9;
    public static final int btn_close = 0x7f0900e0;
    public static final int btn_filter_backup = 0x7f0900e7;
    public static final int btn_filter_restore = 0x7f0900e8;
    public static final int buttonPanel = 0x7f0900f5;
    public static final int callMeasure = 0x7f0900f9;
    /**
     * cancel_action, cancel_btn and cancel_button take 0x7f090102 to 0x7f090104. The btn and
     * button forms are two different ids, just as confirm_btn (0x7f090167) and confirm_button
     * (0x7f090168) are.
     */
    public static final int cancel_action = 0x7f090102;
    public static final int cancel_btn = 0x7f090103;
    public static final int cancel_button = 0x7f090104;
    public static final int carryVelocity = 0x7f090107;
    public static final int center = 0x7f09010c;
    public static final int centerCrop = 0x7f09010d;
    public static final int centerInside = 0x7f09010e;
    public static final int chain = 0x7f090111;
    /**
     * chain, chain2 and chains are consecutive, 0x7f090111 to 0x7f090113. '2' (0x32) sorts before
     * 's' (0x73).
     */
    public static final int chain2 = 0x7f090112;
    public static final int chains = 0x7f090113;
    public static final int check = 0x7f090116;
    public static final int check_layout = 0x7f090118;
    public static final int check_text = 0x7f090119;
    public static final int checkbox = 0x7f09011a;
    public static final int checked = 0x7f09011b;
    public static final int chronometer = 0x7f09011c;
    public static final int circle_center = 0x7f09011d;
    public static final int cl = 0x7f090122;
    public static final int clear = 0x7f090126;
    public static final int clear_text = 0x7f090130;
    public static final int clockwise = 0x7f090138;
    public static final int close_iv = 0x7f09013a;
    public static final int closest = 0x7f09013b;
    /**
     * The three cm_crop_reset_ fields are contiguous at 0x7f090140 to 0x7f090142 and sort img, ll,
     * text_view.
     */
    public static final int cm_crop_reset_img = 0x7f090140;
    public static final int cm_crop_reset_ll = 0x7f090141;
    public static final int cm_crop_reset_text_view = 0x7f090142;
    public static final int cm_dlg_main_body_scroller = 0x7f090149;
    public static final int coil_request_manager = 0x7f09015a;
    public static final int collapseActionView = 0x7f09015b;
    public static final int column = 0x7f09015e;
    public static final int column_reverse = 0x7f09015f;
    public static final int compare_imageview = 0x7f090161;
    public static final int compose_view_saveable_id_tag = 0x7f090164;
    public static final int compress = 0x7f090165;
    public static final int confirm_btn = 0x7f090167;
    public static final int confirm_button = 0x7f090168;
    public static final int constraint = 0x7f09016e;
    public static final int consume_window_insets_tag = 0x7f09016f;
    public static final int container = 0x7f090170;
    public static final int content = 0x7f090171;
    public static final int contentPanel = 0x7f090172;
    public static final int contiguous = 0x7f090173;
    public static final int continuousVelocity = 0x7f090174;
    public static final int coordinator = 0x7f090175;
    public static final int cos = 0x7f090179;
    public static final int count = 0x7f09017a;
    public static final int counterclockwise = 0x7f09017b;
    public static final int cradle = 0x7f09017f;
    /**
     * crop_frame_layout, crop_frame_line_layout and crop_frame_ll hold 0x7f090183 to 0x7f090185.
     * "layout" is placed ahead of "line" because 'a' is below 'i'.
     */
    public static final int crop_frame_layout = 0x7f090183;
    public static final int crop_frame_line_layout = 0x7f090184;
    public static final int crop_frame_ll = 0x7f090185;
    public static final int crop_mode_menu_layout = 0x7f090189;
    public static final int crop_mode_menu_root = 0x7f09018a;
    public static final int cubein = 0x7f090190;
    public static final int cubeout = 0x7f090191;
    public static final int currentState = 0x7f090192;
    public static final int current_value = 0x7f090193;
    /**
     * The curve_ names run without gaps from 0x7f090194 to 0x7f090199. curve_bezier falls between
     * curve_bar_v and curve_blue because the comparison is letter by letter.
     */
    public static final int curve_bar_h = 0x7f090194;
    public static final int curve_bar_v = 0x7f090195;
    public static final int curve_bezier = 0x7f090196;
    public static final int curve_blue = 0x7f090197;
    public static final int curve_bottom_layout = 0x7f090198;
    public static final int curve_rgb = 0x7f090199;
    public static final int custom = 0x7f09019a;
    public static final int customPanel = 0x7f09019b;
    public static final int cut = 0x7f09019c;
    /**
     * dataBinding (0x7f09019e) is not the same number as BaseQuickAdapter_databinding_support
     * (0x7f090006).
     */
    public static final int dataBinding = 0x7f09019e;
    public static final int date_picker_actions = 0x7f0901a1;
    public static final int decelerate = 0x7f0901a4;
    public static final int decelerateAndComplete = 0x7f0901a5;
    public static final int decor_content_parent = 0x7f0901a6;
    public static final int default_activity_button = 0x7f0901a7;
    public static final int deltaRelative = 0x7f0901aa;
    public static final int design_bottom_sheet = 0x7f0901b4;
    public static final int design_menu_item_action_area = 0x7f0901b5;
    public static final int design_menu_item_action_area_stub = 0x7f0901b6;
    public static final int design_menu_item_text = 0x7f0901b7;
    public static final int design_navigation_view = 0x7f0901b8;
    /**
     * The seven dialog_ names are contiguous, 0x7f0901ba to 0x7f0901c0, and sort by suffix.
     */
    public static final int dialog_button = 0x7f0901ba;
    public static final int dialog_cancel_btn = 0x7f0901bb;
    public static final int dialog_info = 0x7f0901bc;
    public static final int dialog_inner = 0x7f0901bd;
    public static final int dialog_layout = 0x7f0901be;
    public static final int dialog_title = 0x7f0901bf;
    public static final int dialog_tv = 0x7f0901c0;
    public static final int disableHome = 0x7f0901c3;
    public static final int disjoint = 0x7f0901c8;
    public static final int dmax_spots_progress = 0x7f0901ca;
    public static final int dmax_spots_title = 0x7f0901cb;
    public static final int doubt = 0x7f0901cd;
    /**
     * The eight drag names fill 0x7f0901d2 to 0x7f0901d9: Anticlockwise, Clockwise, Down, End,
     * Left, Right, Start, Up. The suffixes are in text order, not paired by direction.
     */
    public static final int dragAnticlockwise = 0x7f0901d2;
    public static final int dragClockwise = 0x7f0901d3;
    public static final int dragDown = 0x7f0901d4;
    public static final int dragEnd = 0x7f0901d5;
    public static final int dragLeft = 0x7f0901d6;
    public static final int dragRight = 0x7f0901d7;
    public static final int dragStart = 0x7f0901d8;
    public static final int dragUp = 0x7f0901d9;
    public static final int dropdown_menu = 0x7f0901da;
    /**
     * easeIn, easeInOut and easeOut are consecutive, 0x7f0901db to 0x7f0901dd. easeIn comes first
     * as the prefix of easeInOut.
     */
    public static final int easeIn = 0x7f0901db;
    public static final int easeInOut = 0x7f0901dc;
    public static final int easeOut = 0x7f0901dd;
    /**
     * The four compass names are spread out: east 0x7f0901de, north 0x7f09043f, south 0x7f0905a3,
     * west 0x7f0906c4. Each takes its place in the overall sort.
     */
    public static final int east = 0x7f0901de;
    public static final int edge = 0x7f0901df;
    /**
     * The edit_ names are one unbroken run of 74 values, 0x7f0901e1 to 0x7f09022a (0x22a minus
     * 0x1e1 is 73). An edit_ id can therefore sit only one step from another with an unrelated
     * suffix.
     */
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
    /**
     * edit_spilt_color sorts ahead of the edit_split_ names because, after "sp", 'i' is compared
     * with 'l'. References must use the name exactly as it is spelled here.
     */
    public static final int edit_spilt_color = 0x7f090215;
    public static final int edit_split_balance = 0x7f090216;
    public static final int edit_split_balance_context = 0x7f090217;
    public static final int edit_split_high = 0x7f090218;
    public static final int edit_split_high_context = 0x7f090219;
    /**
     * The edit_split_high_ fields are grouped hue, sat, shadow by suffix text. Each has its own
     * value, 0x7f09021a to 0x7f090220.
     */
    public static final int edit_split_high_hue_bar = 0x7f09021a;
    public static final int edit_split_high_hue_title = 0x7f09021b;
    public static final int edit_split_high_hue_value = 0x7f09021c;
    public static final int edit_split_high_sat_bar = 0x7f09021d;
    public static final int edit_split_high_sat_title = 0x7f09021e;
    public static final int edit_split_high_sat_value = 0x7f09021f;
    public static final int edit_split_high_shadow_bar = 0x7f090220;
    /**
     * The edit_split_shadow_ group starts at 0x7f090221, right after edit_split_high_shadow_bar.
     * The text "high" sorts before "shadow".
     */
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
    /**
     * effect_group_pop, effect_group_pop_modify and effect_group_pop_modify_cancel are
     * consecutive, 0x7f09022b to 0x7f09022d, with each prefix before its extensions.
     */
    public static final int effect_group_pop = 0x7f09022b;
    public static final int effect_group_pop_modify = 0x7f09022c;
    public static final int effect_group_pop_modify_cancel = 0x7f09022d;
    public static final int elastic = 0x7f09022f;
    public static final int embed = 0x7f090230;
    /**
     * empty_view (0x7f090232) and empty_view_context (0x7f090233) are separate ids.
     */
    public static final int empty_view = 0x7f090232;
    public static final int empty_view_context = 0x7f090233;
    public static final int end = 0x7f090235;
    public static final int endToStart = 0x7f090236;
    /**
     * end_padder falls between end_one_button and end_two_button because the suffix letters o, p,
     * t are compared in order.
     */
    public static final int end_one_button = 0x7f090237;
    public static final int end_padder = 0x7f090238;
    public static final int end_two_button = 0x7f090239;
    public static final int escape = 0x7f09023c;
    public static final int expand_activities_button = 0x7f09023f;
    public static final int expanded_menu = 0x7f090240;
    public static final int fade = 0x7f090249;
    public static final int favorite_icon = 0x7f09024a;
    public static final int fill = 0x7f09024f;
    public static final int filled = 0x7f090252;
    /**
     * The filter_pop_ trio is contiguous, 0x7f090257 to 0x7f090259, and ordered delete, rename,
     * share.
     */
    public static final int filter_pop_delete = 0x7f090257;
    public static final int filter_pop_rename = 0x7f090258;
    public static final int filter_pop_share = 0x7f090259;
    public static final int filter_second_edit = 0x7f09025a;
    public static final int filter_second_tab = 0x7f09025b;
    /**
     * fitCenter, fitEnd and fitStart are 0x7f09025e to 0x7f090260. 0x7f090261 is skipped, so fitXY
     * is 0x7f090262.
     */
    public static final int fitCenter = 0x7f09025e;
    public static final int fitEnd = 0x7f09025f;
    public static final int fitStart = 0x7f090260;
    public static final int fitXY = 0x7f090262;
    public static final int fix_title_tv = 0x7f090269;
    public static final int fixed = 0x7f09026a;
    public static final int flex_end = 0x7f09026c;
    public static final int flex_start = 0x7f09026d;
    public static final int flip = 0x7f09026e;
    /**
     * flip, fliphorizontal and flipvertical are three consecutive values starting at 0x7f09026e,
     * with the bare name first.
     */
    public static final int fliphorizontal = 0x7f09026f;
    public static final int flipvertical = 0x7f090270;
    public static final int floating = 0x7f090271;
    public static final int footerView = 0x7f090274;
    public static final int forever = 0x7f090275;
    public static final int fragment_container_view_tag = 0x7f09027a;
    public static final int frost = 0x7f09027d;
    public static final int fullscreen_header = 0x7f090288;
    /**
     * ghost_view (0x7f09028a) and ghost_view_holder (0x7f09028b) differ by one but are unrelated
     * ids.
     */
    public static final int ghost_view = 0x7f09028a;
    public static final int ghost_view_holder = 0x7f09028b;
    /**
     * gl_surface_view (0x7f09028c) and glsurfaceview (0x7f09028e) are different ids.
     * glide_custom_view_target_tag sits between them because '_' (0x5F) is below 'i', and 'i' is
     * below 's'.
     */
    public static final int gl_surface_view = 0x7f09028c;
    public static final int glide_custom_view_target_tag = 0x7f09028d;
    public static final int glsurfaceview = 0x7f09028e;
    public static final int gone = 0x7f090290;
    /**
     * gray_switch_layout, gray_switch_off and gray_switch_on are 0x7f09029c to 0x7f09029e. off and
     * on are separate from the bare on (0x7f09044a) and off (0x7f090449).
     */
    public static final int gray_switch_layout = 0x7f09029c;
    public static final int gray_switch_off = 0x7f09029d;
    public static final int gray_switch_on = 0x7f09029e;
    public static final int green_circle = 0x7f09029f;
    public static final int green_seek_bar = 0x7f0902a0;
    public static final int green_value = 0x7f0902a1;
    public static final int grid = 0x7f0902a2;
    public static final int group_divider = 0x7f0902a4;
    public static final int header_title = 0x7f0902a7;
    public static final int header_view = 0x7f0902a8;
    public static final int hide_graphics_layer_in_inspector_tag = 0x7f0902af;
    public static final int hide_ime_id = 0x7f0902b0;
    public static final int hide_in_inspector_tag = 0x7f0902b1;
    /**
     * hint_check and hint_check_ll are consecutive at 0x7f0902b3 and 0x7f0902b4.
     */
    public static final int hint_check = 0x7f0902b3;
    public static final int hint_check_ll = 0x7f0902b4;
    public static final int home = 0x7f0902b5;
    public static final int homeAsUp = 0x7f0902b6;
    public static final int honorRequest = 0x7f0902ba;
    public static final int horizontal = 0x7f0902bb;
    public static final int horizontal_only = 0x7f0902bc;
    public static final int html_scroller = 0x7f0902bd;
    public static final int html_text = 0x7f0902be;
    /**
     * The hue trio (0x7f0902bf to 0x7f0902c1) uses the same seek_bar, title, value order as the
     * light, sat and tilt groups. Each group has its own numbers.
     */
    public static final int hue_seek_bar = 0x7f0902bf;
    public static final int hue_title = 0x7f0902c0;
    public static final int hue_value = 0x7f0902c1;
    public static final int icon = 0x7f0902cb;
    public static final int icon_group = 0x7f0902cc;
    public static final int ifRoom = 0x7f0902d2;
    public static final int ignore = 0x7f0902d3;
    public static final int ignoreRequest = 0x7f0902d4;
    public static final int image = 0x7f0902d5;
    public static final int imageview = 0x7f0902d7;
    /**
     * imgSaveFilter and imgSavePhoto precede img_filter_clear because 'S' (0x53) is below '_'
     * (0x5F).
     */
    public static final int imgSaveFilter = 0x7f0902d9;
    public static final int imgSavePhoto = 0x7f0902da;
    public static final int img_filter_clear = 0x7f0902db;
    public static final int immediateStop = 0x7f0902de;
    public static final int included = 0x7f0902e1;
    public static final int indeterminate = 0x7f0902e2;
    public static final int info = 0x7f0902e4;
    /**
     * info_negative_btn and info_positive_btn are 0x7f0902e7 and 0x7f0902e8. They do not match
     * negativeBtn, negative_btn, positiveBtn or positive_btn, which sit much later.
     */
    public static final int info_negative_btn = 0x7f0902e7;
    public static final int info_positive_btn = 0x7f0902e8;
    public static final int inline = 0x7f0902ea;
    public static final int input = 0x7f0902eb;
    public static final int inspection_slot_table_set = 0x7f0902ef;
    public static final int invisible = 0x7f0902f1;
    public static final int inward = 0x7f0902f2;
    public static final int italic = 0x7f0902f4;
    public static final int item_im = 0x7f0902fb;
    public static final int item_label = 0x7f0902fd;
    /**
     * The eight item_name_ suffixes are contrast, exposure, highlight, hue, natural_saturation,
     * saturation, shadow and temperature. They run 0x7f0902fe to 0x7f090305, and the same eight
     * appear in item_seek_bar_, item_val_ and seek_bar_item_menu_. For contrast, the four families
     * give 0x7f0902fe, 0x7f09030b, 0x7f090318 and 0x7f090559, so code that picks by suffix has to
     * pick the family field too.
     */
    public static final int item_name_contrast = 0x7f0902fe;
    public static final int item_name_exposure = 0x7f0902ff;
    public static final int item_name_highlight = 0x7f090300;
    public static final int item_name_hue = 0x7f090301;
    public static final int item_name_natural_saturation = 0x7f090302;
    public static final int item_name_saturation = 0x7f090303;
    public static final int item_name_shadow = 0x7f090304;
    public static final int item_name_temperature = 0x7f090305;
    public static final int item_original_im = 0x7f090308;
    /**
     * The bare item_seek_bar (0x7f09030a) sorts before its eight suffixed forms (0x7f09030b to
     * 0x7f090312) and is a separate id from each.
     */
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
    /**
     * item_val (0x7f090317) is separate from item_val_contrast through item_val_temperature, which
     * follow at 0x7f090318 to 0x7f09031f.
     */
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
     * ivClose (0x7f090322), close_iv (0x7f09013a), tvClose (0x7f090667) and btn_close (0x7f0900e0)
     * are four different numbers.
     */
    public static final int ivClose = 0x7f090322;
    public static final int ivSlider = 0x7f09032b;
    public static final int ivStartIcon = 0x7f09032c;
    public static final int iv_tab_icon = 0x7f090333;
    public static final int jazzy_key = 0x7f090335;
    public static final int jumpToEnd = 0x7f090336;
    public static final int jumpToStart = 0x7f090337;
    public static final int labeled = 0x7f090338;
    public static final int layout = 0x7f09033c;
    /**
     * The lower-case left is 0x7f09033e, while LEFT is 0x7f09000f. leftToRight (0x7f09033f) and
     * rightToLeft (0x7f090503) are also distinct.
     */
    public static final int left = 0x7f09033e;
    public static final int leftToRight = 0x7f09033f;
    public static final int left_button = 0x7f090340;
    public static final int legacy = 0x7f090341;
    public static final int light_seek_bar = 0x7f090343;
    public static final int light_title = 0x7f090344;
    public static final int light_value = 0x7f090345;
    public static final int line = 0x7f090346;
    /**
     * line, line1 and line3 take 0x7f090346 to 0x7f090348. A digit sorts after the shorter bare
     * name.
     */
    public static final int line1 = 0x7f090347;
    public static final int line3 = 0x7f090348;
    public static final int linear = 0x7f09034b;
    public static final int linearLayout = 0x7f09034c;
    public static final int listMode = 0x7f09034e;
    public static final int list_dialog_title_text = 0x7f09034f;
    public static final int list_item = 0x7f090350;
    public static final int list_left_button = 0x7f090351;
    public static final int list_right_button = 0x7f090352;
    public static final int list_rv = 0x7f090353;
    public static final int llSwitcher = 0x7f09035d;
    public static final int llTextOptions = 0x7f09035e;
    public static final int ll_tap = 0x7f090365;
    /**
     * The loadMore camel-case names come before load_more_ because 'M' (0x4D) is below '_' (0x5F).
     * The two sets do not share values.
     */
    public static final int loadMoreLayout = 0x7f090368;
    public static final int loadMoreProgressBar = 0x7f090369;
    public static final int loadMoreText = 0x7f09036a;
    public static final int load_more_load_complete_view = 0x7f09036b;
    public static final int load_more_load_end_view = 0x7f09036c;
    public static final int load_more_load_fail_view = 0x7f09036d;
    public static final int load_more_loading_view = 0x7f09036e;
    public static final int loading = 0x7f09036f;
    public static final int loading_progress = 0x7f090371;
    public static final int loading_text = 0x7f090372;
    public static final int lock = 0x7f090375;
    public static final int lock_icon = 0x7f090376;
    public static final int m3_side_sheet = 0x7f09037b;
    /**
     * The main_ names are spread over 0x7f090381 to 0x7f09038f. 0x7f090383 and 0x7f090387 to
     * 0x7f09038e are skipped.
     */
    public static final int main_bottom_composites = 0x7f090381;
    public static final int main_bottom_control = 0x7f090382;
    public static final int main_bottom_menu1 = 0x7f090384;
    public static final int main_bottom_menu2 = 0x7f090385;
    public static final int main_compare_glsurfaceview = 0x7f090386;
    public static final int main_top = 0x7f09038f;
    public static final int marquee = 0x7f090391;
    public static final int masked = 0x7f090399;
    public static final int match_constraint = 0x7f09039b;
    public static final int match_header = 0x7f09039c;
    public static final int match_parent = 0x7f09039d;
    /**
     * The material_ names form a 20-value unbroken run, 0x7f09039e to 0x7f0903b1. Within it,
     * clock, hour, label, minute, textinput, timepicker and value sort by text.
     */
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
    public static final int mini = 0x7f0903da;
    /**
     * The five mix_ names are contiguous, 0x7f0903db to 0x7f0903df, directly after mini
     * (0x7f0903da). mix_apply_adjust_save_filter_cb follows its prefix mix_apply_adjust.
     */
    public static final int mix_adjust_light_lay = 0x7f0903db;
    public static final int mix_apply_adjust = 0x7f0903dc;
    public static final int mix_apply_adjust_save_filter_cb = 0x7f0903dd;
    public static final int mix_apply_layer = 0x7f0903de;
    public static final int mix_apply_save_filter = 0x7f0903df;
    /**
     * The six month_ names are contiguous, 0x7f0903e5 to 0x7f0903ea. month_grid and month_title
     * bracket the navigation ones by text order.
     */
    public static final int month_grid = 0x7f0903e5;
    public static final int month_navigation_bar = 0x7f0903e6;
    public static final int month_navigation_fragment_toggle = 0x7f0903e7;
    public static final int month_navigation_next = 0x7f0903e8;
    public static final int month_navigation_previous = 0x7f0903e9;
    public static final int month_title = 0x7f0903ea;
    public static final int motion_base = 0x7f0903f3;
    public static final int msg = 0x7f0903f5;
    /**
     * The mtrl_ names are one unbroken run of 23 values, 0x7f0903f6 to 0x7f09040c (0x40c minus
     * 0x3f6 is 22).
     */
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
    public static final int multiply = 0x7f09040d;
    public static final int name = 0x7f09040f;
    /**
     * The six navigation_bar_item_ names are 0x7f090411 to 0x7f090416. navigation_header_container
     * follows at 0x7f090417 because "b" is below "h".
     */
    public static final int navigation_bar_item_active_indicator_view = 0x7f090411;
    public static final int navigation_bar_item_icon_container = 0x7f090412;
    public static final int navigation_bar_item_icon_view = 0x7f090413;
    public static final int navigation_bar_item_labels_group = 0x7f090414;
    public static final int navigation_bar_item_large_label_view = 0x7f090415;
    public static final int navigation_bar_item_small_label_view = 0x7f090416;
    public static final int navigation_header_container = 0x7f090417;
    /**
     * negativeBtn, negativeLayout and negative_btn are 0x7f090418 to 0x7f09041a. positiveBtn,
     * positiveLayout and positive_btn mirror them at 0x7f0904b9 to 0x7f0904bb. The camel and
     * underscore spellings are different ids.
     */
    public static final int negativeBtn = 0x7f090418;
    public static final int negativeLayout = 0x7f090419;
    public static final int negative_btn = 0x7f09041a;
    /**
     * never comes before neverCompleteToEnd and neverCompleteToStart as their prefix. These three
     * are separate from the autoComplete trio.
     */
    public static final int never = 0x7f09041d;
    public static final int neverCompleteToEnd = 0x7f09041e;
    public static final int neverCompleteToStart = 0x7f09041f;
    /**
     * No field holds 0x7f090420 to 0x7f090433, so new_tag_icon at 0x7f090434 is the next value
     * after neverCompleteToStart.
     */
    public static final int new_tag_icon = 0x7f090434;
    public static final int noState = 0x7f09043c;
    public static final int none = 0x7f09043d;
    public static final int normal = 0x7f09043e;
    public static final int north = 0x7f09043f;
    public static final int notification_background = 0x7f090441;
    public static final int notification_main_column = 0x7f090442;
    public static final int notification_main_column_container = 0x7f090443;
    public static final int nowrap = 0x7f090444;
    public static final int off = 0x7f090449;
    public static final int on = 0x7f09044a;
    public static final int onAttachStateChangeListener = 0x7f09044b;
    public static final int onDateChanged = 0x7f09044c;
    /**
     * The open_search_ names are a 14-value unbroken run, 0x7f09044f to 0x7f09045c.
     */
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
    public static final int outline = 0x7f090470;
    public static final int outward = 0x7f090472;
    public static final int oval = 0x7f090473;
    public static final int overlay = 0x7f090474;
    public static final int overshoot = 0x7f090475;
    public static final int packed = 0x7f090476;
    public static final int parallax = 0x7f090478;
    public static final int param_name = 0x7f09047a;
    public static final int param_view = 0x7f09047c;
    /**
     * parent, parentPanel, parentRelative and parent_matrix are 0x7f09047d to 0x7f090480. Capitals
     * sort before '_', which is why parent_matrix comes last.
     */
    public static final int parent = 0x7f09047d;
    public static final int parentPanel = 0x7f09047e;
    public static final int parentRelative = 0x7f09047f;
    public static final int parent_matrix = 0x7f090480;
    public static final int password_toggle = 0x7f090483;
    public static final int path = 0x7f090484;
    public static final int pathRelative = 0x7f090485;
    public static final int percent = 0x7f090489;
    public static final int permissionIcon = 0x7f09048a;
    public static final int permissionText = 0x7f09048b;
    public static final int permissionsLayout = 0x7f09048c;
    public static final int personal_nick_name = 0x7f09048d;
    public static final int pin = 0x7f0904b4;
    public static final int position = 0x7f0904b8;
    public static final int positiveBtn = 0x7f0904b9;
    public static final int positiveLayout = 0x7f0904ba;
    public static final int positive_btn = 0x7f0904bb;
    public static final int postLayout = 0x7f0904bc;
    public static final int pressed = 0x7f0904bd;
    /**
     * The five prev_level_ names are contiguous, 0x7f0904be to 0x7f0904c2. The black and white
     * right buttons have their own ids.
     */
    public static final int prev_level_left_im = 0x7f0904be;
    public static final int prev_level_right_button_black = 0x7f0904bf;
    public static final int prev_level_right_button_white = 0x7f0904c0;
    public static final int prev_level_right_text = 0x7f0904c1;
    public static final int prev_level_rl = 0x7f0904c2;
    public static final int process = 0x7f0904c7;
    public static final int processView = 0x7f0904c8;
    public static final int progress_circular = 0x7f0904cb;
    public static final int progress_horizontal = 0x7f0904cc;
    public static final int progress_layout = 0x7f0904cd;
    public static final int progress_tips = 0x7f0904ce;
    /**
     * The prompt_dialog_ trio is 0x7f0904cf to 0x7f0904d1, ordered bottom_bt, details_text,
     * title_text.
     */
    public static final int prompt_dialog_bottom_bt = 0x7f0904cf;
    public static final int prompt_dialog_details_text = 0x7f0904d0;
    public static final int prompt_dialog_title_text = 0x7f0904d1;
    public static final int radial = 0x7f0904d7;
    public static final int radio = 0x7f0904d8;
    public static final int re_take = 0x7f0904df;
    public static final int read_photo_check_box = 0x7f0904e1;
    public static final int rectangle = 0x7f0904e4;
    public static final int rectangles = 0x7f0904e7;
    public static final int recycler_view = 0x7f0904e8;
    public static final int red_circle = 0x7f0904e9;
    public static final int red_seek_bar = 0x7f0904ea;
    public static final int red_value = 0x7f0904eb;
    public static final int redo = 0x7f0904ec;
    /**
     * The nine render_ names run without gaps from 0x7f0904f1 to 0x7f0904f9. The two
     * render_filiter_ names must be written exactly as spelled here.
     */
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
    public static final int reverseSawtooth = 0x7f0904ff;
    public static final int revert_to_org = 0x7f090500;
    public static final int right = 0x7f090502;
    public static final int rightToLeft = 0x7f090503;
    public static final int right_button = 0x7f090504;
    public static final int right_icon = 0x7f090505;
    public static final int right_side = 0x7f090506;
    public static final int ring = 0x7f090508;
    /**
     * No field holds 0x7f090509 to 0x7f090513 after ring, so rooter_view takes 0x7f090514.
     */
    public static final int rooter_view = 0x7f090514;
    public static final int rotatedown = 0x7f090515;
    public static final int rotateup = 0x7f090516;
    public static final int rounded = 0x7f090517;
    public static final int row = 0x7f090518;
    public static final int row_index_key = 0x7f090519;
    public static final int row_reverse = 0x7f09051a;
    public static final int rtv_msg_tip = 0x7f09051b;
    public static final int sat_seek_bar = 0x7f090523;
    public static final int sat_title = 0x7f090524;
    public static final int sat_value = 0x7f090525;
    /**
     * The save_ names are six contiguous values, 0x7f090529 to 0x7f09052e, sorted by suffix text.
     */
    public static final int save_message = 0x7f090529;
    public static final int save_non_transition_alpha = 0x7f09052a;
    public static final int save_overlay_view = 0x7f09052b;
    public static final int save_photo_cardview = 0x7f09052c;
    public static final int save_replace_info = 0x7f09052d;
    public static final int save_title = 0x7f09052e;
    public static final int sawtooth = 0x7f09052f;
    public static final int scale = 0x7f090531;
    public static final int screen = 0x7f090534;
    public static final int screen_layout = 0x7f090535;
    public static final int scrollIndicatorDown = 0x7f090537;
    public static final int scrollIndicatorUp = 0x7f090538;
    public static final int scrollView = 0x7f090539;
    public static final int scrollable = 0x7f09053a;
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
    /**
     * second_left_im is 0x7f090550. 0x7f090551 is skipped, so second_right_button_ll starts at
     * 0x7f090552.
     */
    public static final int second_left_im = 0x7f090550;
    public static final int second_right_button_ll = 0x7f090552;
    public static final int second_right_dark_button = 0x7f090553;
    public static final int second_right_im = 0x7f090554;
    public static final int second_right_middle_button = 0x7f090555;
    public static final int second_right_text = 0x7f090556;
    /**
     * The bare seek_bar_item_menu (0x7f090558) precedes its eight suffixed forms at 0x7f090559 to
     * 0x7f090560, which reuse the item_name_ suffix list.
     */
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
     * The lower-case select is 0x7f090561, while SELECT is 0x7f090015. select_fram (0x7f090566)
     * and select_frame (0x7f090567) are two different ids.
     */
    public static final int select = 0x7f090561;
    public static final int select_dialog_listview = 0x7f090565;
    public static final int select_fram = 0x7f090566;
    public static final int select_frame = 0x7f090567;
    public static final int selected = 0x7f09056b;
    public static final int selected_favorite = 0x7f09056c;
    public static final int selected_name = 0x7f09056d;
    public static final int selection_type = 0x7f09056e;
    /**
     * The shadow_ names are ten contiguous values, 0x7f090585 to 0x7f09058e. They are separate
     * from menu_shadow_angel_value and menu_shadow_value.
     */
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
     * sharedValueSet (0x7f090593) and sharedValueUnset (0x7f090594) are consecutive but unrelated
     * numbers.
     */
    public static final int sharedValueSet = 0x7f090593;
    public static final int sharedValueUnset = 0x7f090594;
    public static final int shortcut = 0x7f090595;
    public static final int showCustom = 0x7f090596;
    public static final int showHome = 0x7f090597;
    public static final int showTitle = 0x7f090598;
    public static final int sin = 0x7f09059b;
    public static final int skipped = 0x7f09059d;
    public static final int slide = 0x7f09059e;
    public static final int snackbar_action = 0x7f09059f;
    public static final int snackbar_text = 0x7f0905a0;
    public static final int south = 0x7f0905a3;
    /**
     * space_around, space_between and space_evenly are 0x7f0905a4 to 0x7f0905a6, followed by
     * spacer because '_' is below 'e'.
     */
    public static final int space_around = 0x7f0905a4;
    public static final int space_between = 0x7f0905a5;
    public static final int space_evenly = 0x7f0905a6;
    public static final int spacer = 0x7f0905a7;
    public static final int special_effects_controller_view_tag = 0x7f0905a9;
    public static final int spline = 0x7f0905aa;
    public static final int split_action_bar = 0x7f0905ab;
    public static final int spread = 0x7f0905ac;
    public static final int spread_inside = 0x7f0905ad;
    public static final int spring = 0x7f0905ae;
    public static final int square = 0x7f0905af;
    /**
     * src_atop is 0x7f0905b0. 0x7f0905b1 is skipped, so src_in is 0x7f0905b2 and src_over is
     * 0x7f0905b3.
     */
    public static final int src_atop = 0x7f0905b0;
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
    public static final int status_bar_latest_event_content = 0x7f0905be;
    public static final int sticky = 0x7f0905bf;
    public static final int stop = 0x7f0905c0;
    public static final int stretch = 0x7f0905c2;
    public static final int submenuarrow = 0x7f0905c3;
    public static final int submit_area = 0x7f0905c4;
    public static final int sweep = 0x7f0905ca;
    public static final int swipeRefreshLayout = 0x7f0905cb;
    public static final int tabMode = 0x7f0905cd;
    public static final int tablet = 0x7f0905d6;
    /**
     * The tag_ names run from 0x7f0905d7 to 0x7f0905e6 with only 0x7f0905dc skipped.
     * tag_compat_insets_dispatch and tag_on_apply_window_listener therefore differ by two.
     */
    public static final int tag_accessibility_actions = 0x7f0905d7;
    public static final int tag_accessibility_clickable_spans = 0x7f0905d8;
    public static final int tag_accessibility_heading = 0x7f0905d9;
    public static final int tag_accessibility_pane_title = 0x7f0905da;
    public static final int tag_compat_insets_dispatch = 0x7f0905db;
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
    public static final int template_restore_text_layout = 0x7f0905e9;
    public static final int template_restore_text_view = 0x7f0905ea;
    /**
     * The order text, text2, textSpacerNoButtons, textWatcher, text_apply_to_new_photo,
     * textinput_counter comes from '2' (0x32) being below 'S' (0x53), 'S' below 'W' (0x57), 'W'
     * below '_' (0x5F), and '_' below 'i' (0x69).
     */
    public static final int text = 0x7f0905eb;
    public static final int text2 = 0x7f0905ec;
    public static final int textSpacerNoButtons = 0x7f090600;
    public static final int textSpacerNoTitle = 0x7f090601;
    public static final int textWatcher = 0x7f090607;
    public static final int text_apply_to_new_photo = 0x7f09060e;
    public static final int text_auto = 0x7f09060f;
    public static final int text_input_end_icon = 0x7f090612;
    public static final int text_input_error_icon = 0x7f090613;
    public static final int text_input_start_icon = 0x7f090614;
    public static final int textinput_counter = 0x7f09061b;
    public static final int textinput_error = 0x7f09061c;
    public static final int textinput_helper_text = 0x7f09061d;
    public static final int textinput_placeholder = 0x7f09061e;
    public static final int textinput_prefix_text = 0x7f09061f;
    public static final int textinput_suffix_text = 0x7f090620;
    /**
     * The tilt_shift_ names are contiguous, 0x7f090626 to 0x7f09062d, and precede tilt_title
     * because 's' is below 't'.
     */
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
    public static final int time_text = 0x7f090632;
    public static final int tip_text = 0x7f090633;
    public static final int title = 0x7f090634;
    public static final int titleDividerNoCustom = 0x7f090635;
    public static final int title_start_text = 0x7f090637;
    public static final int title_template = 0x7f090638;
    public static final int title_text = 0x7f090639;
    public static final int title_tv = 0x7f090641;
    /**
     * The lower-case top is 0x7f090644, while TOP is 0x7f09001b. 0x7f090645 and 0x7f090648 are
     * skipped inside this directional block.
     */
    public static final int top = 0x7f090644;
    public static final int topEndToBottomStart = 0x7f090646;
    public static final int topLeftToBottomRight = 0x7f090647;
    public static final int topPanel = 0x7f090649;
    public static final int topRightToBottomLeft = 0x7f09064a;
    public static final int topStartToBottomEnd = 0x7f09064b;
    public static final int topToBottom = 0x7f09064c;
    public static final int touch_outside = 0x7f090652;
    /**
     * The transition_ names are eight contiguous values, 0x7f090658 to 0x7f09065f, in suffix text
     * order.
     */
    public static final int transition_clip = 0x7f090658;
    public static final int transition_current_scene = 0x7f090659;
    public static final int transition_image_transform = 0x7f09065a;
    public static final int transition_layout_save = 0x7f09065b;
    public static final int transition_pause_alpha = 0x7f09065c;
    public static final int transition_position = 0x7f09065d;
    public static final int transition_scene_layoutid_cache = 0x7f09065e;
    public static final int transition_transform = 0x7f09065f;
    public static final int triangle = 0x7f090660;
    /**
     * The tv camel-case names come before tv_prompt and tv_tab_title because capitals sort below
     * '_'. tvExportTip1 and tvExportTip2 are consecutive at 0x7f09066b and 0x7f09066c.
     */
    public static final int tvClose = 0x7f090667;
    public static final int tvContent = 0x7f090668;
    public static final int tvExportTip1 = 0x7f09066b;
    public static final int tvExportTip2 = 0x7f09066c;
    public static final int tvProcess = 0x7f090673;
    public static final int tvTitle = 0x7f090676;
    public static final int tv_prompt = 0x7f09067c;
    public static final int tv_tab_title = 0x7f09067d;
    /**
     * The txt_ names come in threes: color, color_bottom and color_outside, for highlight, middle
     * and shadow. 0x7f090689 to 0x7f09068c are skipped between the middle and shadow groups.
     */
    public static final int txt_highlight_color = 0x7f090683;
    public static final int txt_highlight_color_bottom = 0x7f090684;
    public static final int txt_highlight_color_outside = 0x7f090685;
    public static final int txt_middle_color = 0x7f090686;
    public static final int txt_middle_color_bottom = 0x7f090687;
    public static final int txt_middle_color_outside = 0x7f090688;
    public static final int txt_shadow_color = 0x7f09068d;
    public static final int txt_shadow_color_bottom = 0x7f09068e;
    public static final int txt_shadow_color_outside = 0x7f09068f;
    /**
     * unchecked (0x7f090690) and checked (0x7f09011b) are separate constants, and neither is
     * derived from the other.
     */
    public static final int unchecked = 0x7f090690;
    /**
     * undo is 0x7f090691 and redo is 0x7f0904ec. The pair sit far apart because each sorts by its
     * own first letter.
     */
    public static final int undo = 0x7f090691;
    public static final int uniform = 0x7f090692;
    /**
     * The universal_ trio is contiguous, 0x7f090693 to 0x7f090695, and ordered dialog_title_text,
     * left_button, right_button.
     */
    public static final int universal_dialog_title_text = 0x7f090693;
    public static final int universal_left_button = 0x7f090694;
    public static final int universal_right_button = 0x7f090695;
    public static final int unlabeled = 0x7f090696;
    public static final int up = 0x7f090697;
    public static final int useLogo = 0x7f0906ae;
    public static final int version_name = 0x7f0906b0;
    public static final int vertical = 0x7f0906b1;
    public static final int vertical_only = 0x7f0906b2;
    public static final int view_offset_helper = 0x7f0906b5;
    public static final int view_transition = 0x7f0906b9;
    /**
     * The view_tree_ names are contiguous, 0x7f0906ba to 0x7f0906be. The first,
     * view_tree_disjoint_parent, is separate from the bare disjoint (0x7f0901c8).
     */
    public static final int view_tree_disjoint_parent = 0x7f0906ba;
    public static final int view_tree_lifecycle_owner = 0x7f0906bb;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 0x7f0906bc;
    public static final int view_tree_saved_state_registry_owner = 0x7f0906bd;
    public static final int view_tree_view_model_store_owner = 0x7f0906be;
    public static final int visible = 0x7f0906bf;
    public static final int visible_removing_fragment_view_tag = 0x7f0906c0;
    public static final int west = 0x7f0906c4;
    public static final int withText = 0x7f0906cd;
    public static final int with_icon = 0x7f0906ce;
    public static final int withinBounds = 0x7f0906cf;
    /**
     * wrap, wrap_content, wrap_content_constrained and wrap_reverse are 0x7f0906d0 to 0x7f0906d3.
     * Each prefix comes before its extensions, and "content" sorts before "reverse".
     */
    public static final int wrap = 0x7f0906d0;
    public static final int wrap_content = 0x7f0906d1;
    public static final int wrap_content_constrained = 0x7f0906d2;
    public static final int wrap_reverse = 0x7f0906d3;
    public static final int wrapped_composition_tag = 0x7f0906d4;
    /**
     * The wv_ names are 0x7f0906d5 to 0x7f0906d9 in the text order day, hour, minute, month, year.
     * That is not a unit-size order, so the values cannot be used to rank the units.
     */
    public static final int wv_day = 0x7f0906d5;
    public static final int wv_hour = 0x7f0906d6;
    public static final int wv_minute = 0x7f0906d7;
    public static final int wv_month = 0x7f0906d8;
    public static final int wv_year = 0x7f0906d9;
    /**
     * x_left (0x7f0906db) and x_right (0x7f0906dc) are consecutive. 0x7f0906da is skipped before
     * them.
     */
    public static final int x_left = 0x7f0906db;
    public static final int x_right = 0x7f0906dc;
    /**
     * zoomin and zoomout end the list. zoomout, 0x7f0906de, is the largest value in the class.
     */
    public static final int zoomin = 0x7f0906dd;
    public static final int zoomout = 0x7f0906de;

    /**
     * The private constructor stops code outside this class from creating an instance. The class
     * holds no instance state, so an instance would have nothing to offer beyond the static
     * fields.
     */
    private R$id() {
    }
}

/*
 * Defines 740 named int constants, each public static final and set from a literal, inside a class
 * that can be neither subclassed nor instantiated, so the class serves only as a namespace for the
 * values. No method reads or changes them; other code refers to them by name, and because each one
 * is a compile-time constant, the Java compiler copies its number into every class that uses it.
 * The names run in character order, with capitals before lowercase letters. The values rise with
 * them from 2131296257 to 2131298014, with gaps, so no two constants share a value.
 */
package us.renbenix.pat360.widget;

/**
 * Being final with only a private constructor, this class has no subclass and no instance. Code
 * reaches each constant through the class name, as R$id.BLOCK. A dollar sign is a legal character
 * in a Java identifier, so that name needs no escaping in source.
 */
public final class R$id {
    /**
     * Holds the smallest value in the class. The capitalised names come first because capitals
     * sort below every lowercase letter: 'B' is 66 while 'a' is 97. That is why LEFT, at
     * 2131296271, still sits below accelerate, at 2131296290.
     */
    public static final int BLOCK = 2131296257;
    /**
     * Like every field here, this is a constant variable under the Java rules, since it is static
     * final with a literal initialiser. A class compiled against it stores the number 2131296258
     * itself rather than a reference to this field. Changing the literal here therefore reaches
     * that class only after it is recompiled too.
     */
    public static final int BOTH = 2131296258;
    /**
     * As a compile-time constant, this value can serve as a case label in a switch. Every constant
     * in the class is a distinct int, so a switch over several of them never meets a
     * duplicate-label error.
     */
    public static final int BOTTOM = 2131296259;
    public static final int BOTTOM_END = 2131296260;
    public static final int BOTTOM_START = 2131296261;
    /**
     * BaseQuickAdapter_databinding_support sorts after BOTTOM_START because the comparison reaches
     * the second character, and 'a' (97) is greater than 'O' (79). Its value, 2131296262, follows
     * BOTTOM_START's 2131296261 by exactly one.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131296262;
    public static final int BaseQuickAdapter_dragging_support = 2131296263;
    public static final int BaseQuickAdapter_swiping_support = 2131296264;
    public static final int BaseQuickAdapter_viewholder_support = 2131296265;
    /**
     * No constant here uses the values between BaseQuickAdapter_viewholder_support (2131296265)
     * and LEFT (2131296271), namely 2131296266 to 2131296270. Gaps like this recur all the way
     * down, so a value minus 2131296257 is not the position of its name in this list. For example,
     * LEFT has a difference of 14 but is the tenth constant.
     */
    public static final int LEFT = 2131296271;
    /**
     * NONE (2131296273) and none (2131297341) are separate fields, because Java identifiers are
     * case-sensitive. They differ by 1068. Using one in place of the other compiles without error
     * and simply yields the other int.
     */
    public static final int NONE = 2131296273;
    /**
     * NORMAL (2131296274) sorts after NONE because the comparison reaches the third character, and
     * 'R' (82) is greater than 'N' (78). The lowercase normal is a separate field with the value
     * 2131297342.
     */
    public static final int NORMAL = 2131296274;
    public static final int NO_DEBUG = 2131296275;
    public static final int RIGHT = 2131296276;
    public static final int SELECT = 2131296277;
    public static final int SHOW_ALL = 2131296279;
    public static final int SHOW_PATH = 2131296280;
    public static final int SHOW_PROGRESS = 2131296281;
    /**
     * TOP (2131296283) and top (2131297860) are distinct constants whose values differ by 1577.
     * The same pairing of a capitalised and a lowercase name occurs for BOTTOM, LEFT, RIGHT and
     * TRIANGLE, and in each pair the capitalised one holds the lower value.
     */
    public static final int TOP = 2131296283;
    public static final int TOP_END = 2131296284;
    public static final int TOP_START = 2131296285;
    /**
     * TRIANGLE, at 2131296286, is the last capitalised name. The next value in use is 2131296290,
     * for accelerate, so 2131296287 to 2131296289 belong to no constant in this class.
     */
    public static final int TRIANGLE = 2131296286;
    public static final int accelerate = 2131296290;
    public static final int accessibility_action_clickable_span = 2131296291;
    /**
     * The 32 accessibility_custom_action fields take the unbroken run 2131296295 to 2131296326, in
     * name order rather than numeric order. So the suffix n cannot be turned into a value by
     * adding n to a base. As a worked case, _0 plus 2 is 2131296297, which is the value of _10,
     * not _2.
     */
    public static final int accessibility_custom_action_0 = 2131296295;
    public static final int accessibility_custom_action_1 = 2131296296;
    /**
     * _10 comes straight after _1 because a name that is a prefix of another sorts before it. This
     * puts _10 through _19 between _1 and _2 in the value sequence.
     */
    public static final int accessibility_custom_action_10 = 2131296297;
    public static final int accessibility_custom_action_11 = 2131296298;
    public static final int accessibility_custom_action_12 = 2131296299;
    public static final int accessibility_custom_action_13 = 2131296300;
    public static final int accessibility_custom_action_14 = 2131296301;
    public static final int accessibility_custom_action_15 = 2131296302;
    public static final int accessibility_custom_action_16 = 2131296303;
    public static final int accessibility_custom_action_17 = 2131296304;
    public static final int accessibility_custom_action_18 = 2131296305;
    public static final int accessibility_custom_action_19 = 2131296306;
    /**
     * _2 follows _19 because names compare character by character, and '2' (50) is greater than
     * '1' (49). Its value, 2131296307, is therefore 12 above _0, not 2 above it.
     */
    public static final int accessibility_custom_action_2 = 2131296307;
    public static final int accessibility_custom_action_20 = 2131296308;
    public static final int accessibility_custom_action_21 = 2131296309;
    public static final int accessibility_custom_action_22 = 2131296310;
    public static final int accessibility_custom_action_23 = 2131296311;
    public static final int accessibility_custom_action_24 = 2131296312;
    public static final int accessibility_custom_action_25 = 2131296313;
    public static final int accessibility_custom_action_26 = 2131296314;
    public static final int accessibility_custom_action_27 = 2131296315;
    public static final int accessibility_custom_action_28 = 2131296316;
    public static final int accessibility_custom_action_29 = 2131296317;
    public static final int accessibility_custom_action_3 = 2131296318;
    /**
     * _30 at 2131296319 and _31 at 2131296320 come after _3 at 2131296318. _4 then resumes at
     * 2131296321, so the highest suffixes sit in the middle of the run.
     */
    public static final int accessibility_custom_action_30 = 2131296319;
    public static final int accessibility_custom_action_31 = 2131296320;
    public static final int accessibility_custom_action_4 = 2131296321;
    public static final int accessibility_custom_action_5 = 2131296322;
    public static final int accessibility_custom_action_6 = 2131296323;
    public static final int accessibility_custom_action_7 = 2131296324;
    public static final int accessibility_custom_action_8 = 2131296325;
    /**
     * _9, at 2131296326, closes the run of 32 consecutive values. The next name, accordion, jumps
     * to 2131296334, leaving 2131296327 to 2131296333 unnamed here.
     */
    public static final int accessibility_custom_action_9 = 2131296326;
    public static final int accordion = 2131296334;
    /**
     * action0 sorts before actionDown because '0' (48) is lower than 'D' (68). Its value is
     * 2131296335, one below actionDown's 2131296336.
     */
    public static final int action0 = 2131296335;
    public static final int actionDown = 2131296336;
    public static final int actionDownUp = 2131296337;
    public static final int actionUp = 2131296338;
    public static final int action_bar = 2131296339;
    public static final int action_bar_activity_content = 2131296340;
    public static final int action_bar_container = 2131296341;
    public static final int action_bar_root = 2131296342;
    public static final int action_bar_spinner = 2131296343;
    public static final int action_bar_subtitle = 2131296344;
    public static final int action_bar_title = 2131296345;
    /**
     * action_container follows action_bar_title (2131296345) at 2131296347. A gap of a single
     * value, here 2131296346, appears between these neighbours just as wider gaps do elsewhere.
     */
    public static final int action_container = 2131296347;
    public static final int action_context_bar = 2131296348;
    public static final int action_divider = 2131296349;
    public static final int action_image = 2131296350;
    public static final int action_menu_divider = 2131296351;
    public static final int action_menu_presenter = 2131296352;
    public static final int action_mode_bar = 2131296353;
    public static final int action_mode_bar_stub = 2131296354;
    public static final int action_mode_close_button = 2131296355;
    public static final int action_text = 2131296357;
    public static final int actions = 2131296358;
    public static final int activity_chooser_view_content = 2131296359;
    public static final int add = 2131296360;
    /**
     * add holds 2131296360 and agreement_bottom_bt holds 2131296366, so five values in between are
     * unnamed here. Nothing in the class fills such holes, and the order of the declarations plays
     * no part in what any field holds.
     */
    public static final int agreement_bottom_bt = 2131296366;
    public static final int alertTitle = 2131296376;
    public static final int aligned = 2131296378;
    public static final int all = 2131296379;
    public static final int allStates = 2131296380;
    public static final int always = 2131296383;
    public static final int androidx_compose_ui_view_composition_context = 2131296384;
    public static final int animateToEnd = 2131296385;
    public static final int animateToStart = 2131296386;
    public static final int antiClockwise = 2131296387;
    public static final int anticipate = 2131296388;
    public static final int arc = 2131296393;
    public static final int area_tv = 2131296394;
    public static final int arrow = 2131296395;
    public static final int asConfigured = 2131296396;
    public static final int async = 2131296398;
    public static final int auto = 2131296399;
    public static final int autoComplete = 2131296400;
    public static final int autoCompleteToEnd = 2131296401;
    public static final int autoCompleteToStart = 2131296402;
    public static final int barrier = 2131296413;
    public static final int baseline = 2131296415;
    public static final int beginning = 2131296420;
    public static final int bestChoice = 2131296421;
    public static final int bg_view = 2131296422;
    public static final int black_second_left_im = 2131296424;
    public static final int black_second_right_im = 2131296425;
    public static final int black_second_right_text = 2131296426;
    public static final int black_title_start_text = 2131296427;
    public static final int blocking = 2131296430;
    /**
     * bottom, at 2131296443, is 184 above BOTTOM at 2131296259. A name's case alone is enough to
     * pick a different value.
     */
    public static final int bottom = 2131296443;
    public static final int bottomEndToTopStart = 2131296444;
    public static final int bottomLeftToTopRight = 2131296445;
    public static final int bottomRightToTopLeft = 2131296446;
    public static final int bottomStartToTopEnd = 2131296447;
    public static final int bottomToTop = 2131296448;
    public static final int bottom_text = 2131296459;
    public static final int bounce = 2131296461;
    public static final int btn = 2131296473;
    public static final int btn_close = 2131296480;
    public static final int btn_help = 2131296489;
    public static final int buttonPanel = 2131296501;
    public static final int calendarWheelView = 2131296504;
    public static final int callMeasure = 2131296505;
    public static final int call_phone_cl = 2131296507;
    public static final int cancel_action = 2131296514;
    public static final int cancel_button = 2131296516;
    public static final int carryVelocity = 2131296519;
    public static final int catalog = 2131296520;
    public static final int center = 2131296524;
    public static final int centerCrop = 2131296525;
    public static final int centerInside = 2131296526;
    /**
     * chain2 sorts after chain because it is longer and shares the prefix. chains then comes
     * third, because '2' (50) is lower than 's' (115). Their values are 2131296529, 2131296530 and
     * 2131296531.
     */
    public static final int chain = 2131296529;
    public static final int chain2 = 2131296530;
    public static final int chains = 2131296531;
    public static final int check_code_gxb_layer = 2131296535;
    public static final int checkbox = 2131296538;
    public static final int checked = 2131296539;
    public static final int chronometer = 2131296540;
    public static final int circle_center = 2131296541;
    public static final int cityViewpager = 2131296542;
    public static final int city_city = 2131296543;
    public static final int city_province = 2131296544;
    public static final int city_tv = 2131296545;
    public static final int cl = 2131296546;
    public static final int clear = 2131296550;
    public static final int clear_text = 2131296560;
    public static final int clockwise = 2131296568;
    public static final int close = 2131296569;
    public static final int close_iv = 2131296570;
    public static final int closest = 2131296571;
    public static final int cm_common_process_layer = 2131296573;
    public static final int cm_common_process_tv = 2131296574;
    public static final int cm_common_process_view = 2131296575;
    public static final int cm_dlg_btn_left = 2131296579;
    public static final int cm_dlg_btn_right = 2131296580;
    public static final int cm_dlg_icon_btn_left = 2131296581;
    public static final int cm_dlg_icon_btn_right = 2131296582;
    public static final int cm_dlg_icon_main_body_scroller = 2131296583;
    public static final int cm_dlg_main_body = 2131296584;
    public static final int cm_dlg_main_body_scroller = 2131296585;
    public static final int cm_dlg_privacy = 2131296586;
    public static final int cm_dlg_user_protocol = 2131296587;
    public static final int cm_progress = 2131296588;
    public static final int cm_tb_icon = 2131296597;
    public static final int cm_tb_title = 2131296598;
    public static final int coil_request_manager = 2131296602;
    public static final int collapseActionView = 2131296603;
    public static final int column = 2131296606;
    public static final int column_reverse = 2131296607;
    public static final int comparison = 2131296611;
    public static final int compose_view_saveable_id_tag = 2131296612;
    public static final int compress = 2131296613;
    public static final int confirm = 2131296614;
    public static final int confirm_button = 2131296616;
    public static final int connect_error_reason_button = 2131296619;
    public static final int constraint = 2131296622;
    public static final int consume_window_insets_tag = 2131296623;
    public static final int container = 2131296624;
    public static final int content = 2131296625;
    public static final int contentPanel = 2131296626;
    public static final int contiguous = 2131296627;
    public static final int continuousVelocity = 2131296628;
    public static final int coordinator = 2131296629;
    public static final int cos = 2131296633;
    public static final int count = 2131296634;
    public static final int counterclockwise = 2131296635;
    public static final int cradle = 2131296639;
    public static final int cubein = 2131296656;
    public static final int cubeout = 2131296657;
    public static final int currentState = 2131296658;
    public static final int current_value = 2131296659;
    public static final int custom = 2131296666;
    public static final int customPanel = 2131296667;
    public static final int cut = 2131296668;
    public static final int dataBinding = 2131296670;
    public static final int date_picker_actions = 2131296673;
    public static final int decelerate = 2131296676;
    public static final int decelerateAndComplete = 2131296677;
    public static final int decor_content_parent = 2131296678;
    public static final int default_activity_button = 2131296679;
    public static final int default_item_city_name_tv = 2131296680;
    public static final int deltaRelative = 2131296682;
    public static final int design_bottom_sheet = 2131296692;
    public static final int design_menu_item_action_area = 2131296693;
    public static final int design_menu_item_action_area_stub = 2131296694;
    public static final int design_menu_item_text = 2131296695;
    public static final int design_navigation_view = 2131296696;
    public static final int dialog_button = 2131296698;
    public static final int disableHome = 2131296707;
    public static final int disjoint = 2131296712;
    public static final int dmax_spots_progress = 2131296714;
    public static final int dmax_spots_title = 2131296715;
    public static final int doubt = 2131296717;
    public static final int download_help_wx_tv = 2131296719;
    public static final int download_official_tv = 2131296720;
    public static final int dragAnticlockwise = 2131296722;
    public static final int dragClockwise = 2131296723;
    public static final int dragDown = 2131296724;
    public static final int dragEnd = 2131296725;
    public static final int dragLeft = 2131296726;
    public static final int dragRight = 2131296727;
    public static final int dragStart = 2131296728;
    public static final int dragUp = 2131296729;
    public static final int dropdown_menu = 2131296730;
    public static final int easeIn = 2131296731;
    public static final int easeInOut = 2131296732;
    public static final int easeOut = 2131296733;
    public static final int east = 2131296734;
    public static final int edge = 2131296735;
    public static final int editProgress = 2131296736;
    /**
     * edit_query, at 2131296769, sits 33 above editProgress at 2131296736, so the 32 values from
     * 2131296737 to 2131296768 are unused in this class. edit_text_id then skips a further 39
     * values, 2131296770 to 2131296808, to reach 2131296809.
     */
    public static final int edit_query = 2131296769;
    public static final int edit_text_id = 2131296809;
    public static final int elastic = 2131296815;
    public static final int embed = 2131296816;
    public static final int end = 2131296821;
    public static final int endToStart = 2131296822;
    public static final int end_one_button = 2131296823;
    public static final int end_padder = 2131296824;
    public static final int end_two_button = 2131296825;
    public static final int escape = 2131296828;
    public static final int expand_activities_button = 2131296831;
    public static final int expanded_menu = 2131296832;
    public static final int fade = 2131296841;
    public static final int file_diam = 2131296843;
    public static final int file_name = 2131296844;
    public static final int file_size = 2131296845;
    public static final int fill = 2131296847;
    public static final int filled = 2131296850;
    public static final int filter = 2131296851;
    public static final int fitCenter = 2131296862;
    public static final int fitEnd = 2131296863;
    public static final int fitStart = 2131296864;
    public static final int fitXY = 2131296866;
    public static final int fix_title_tv = 2131296873;
    public static final int fixed = 2131296874;
    public static final int flex_end = 2131296876;
    public static final int flex_start = 2131296877;
    public static final int flip = 2131296878;
    public static final int fliphorizontal = 2131296879;
    public static final int flipvertical = 2131296880;
    public static final int floating = 2131296881;
    public static final int footerView = 2131296884;
    public static final int forever = 2131296885;
    public static final int fragment_container_view_tag = 2131296890;
    public static final int frost = 2131296893;
    public static final int fullscreen_header = 2131296904;
    public static final int ghost_view = 2131296906;
    public static final int ghost_view_holder = 2131296907;
    public static final int glide_custom_view_target_tag = 2131296909;
    public static final int gone = 2131296912;
    public static final int group_divider = 2131296932;
    public static final int header_title = 2131296935;
    public static final int help_close_iv = 2131296937;
    public static final int help_error_upload = 2131296938;
    public static final int help_official_tv = 2131296939;
    public static final int help_title_tv = 2131296940;
    public static final int help_wx_service_tv = 2131296941;
    public static final int help_wx_tv = 2131296942;
    public static final int hide_graphics_layer_in_inspector_tag = 2131296943;
    public static final int hide_ime_id = 2131296944;
    public static final int hide_in_inspector_tag = 2131296945;
    public static final int hint_check = 2131296947;
    public static final int hint_check_ll = 2131296948;
    public static final int home = 2131296949;
    public static final int homeAsUp = 2131296950;
    /**
     * honorRequest (2131296954) sorts before horizontal (2131296955) because 'n' (110) is lower
     * than 'r' (114) at the third character. The order follows the characters only and ignores
     * where the words break.
     */
    public static final int honorRequest = 2131296954;
    public static final int horizontal = 2131296955;
    public static final int horizontal_only = 2131296956;
    public static final int html_scroller = 2131296957;
    public static final int html_text = 2131296958;
    public static final int icon = 2131296971;
    public static final int icon_group = 2131296972;
    public static final int id_city = 2131296975;
    public static final int id_district = 2131296976;
    public static final int id_province = 2131296977;
    public static final int ifRoom = 2131296978;
    public static final int ignore = 2131296979;
    public static final int ignoreRequest = 2131296980;
    public static final int image = 2131296981;
    public static final int imageViewCheckMark = 2131296982;
    public static final int immediateStop = 2131296990;
    public static final int included = 2131296993;
    public static final int indeterminate = 2131296994;
    public static final int indicator = 2131296995;
    public static final int info = 2131296996;
    public static final int input = 2131297003;
    public static final int inspection_slot_table_set = 2131297007;
    public static final int invisible = 2131297009;
    public static final int inward = 2131297010;
    public static final int italic = 2131297012;
    public static final int item_im = 2131297019;
    public static final int item_text = 2131297044;
    public static final int item_title = 2131297045;
    public static final int item_touch_helper_previous_elevation = 2131297046;
    public static final int item_view = 2131297056;
    public static final int ivClose = 2131297058;
    public static final int ivExport = 2131297061;
    public static final int ivSlider = 2131297067;
    public static final int ivStartIcon = 2131297068;
    public static final int iv_tab_icon = 2131297075;
    public static final int jazzy_key = 2131297077;
    public static final int jumpToEnd = 2131297078;
    public static final int jumpToStart = 2131297079;
    public static final int labeled = 2131297080;
    public static final int layout = 2131297084;
    public static final int layout_tab = 2131297085;
    public static final int left = 2131297086;
    public static final int leftToRight = 2131297087;
    public static final int left_button = 2131297088;
    public static final int legacy = 2131297089;
    public static final int line = 2131297094;
    /**
     * line1 (2131297095) and line3 (2131297096) hold adjacent values although no line2 appears
     * between them. A missing name therefore need not leave a gap, and the values cannot be worked
     * out from the names.
     */
    public static final int line1 = 2131297095;
    public static final int line3 = 2131297096;
    public static final int line_service_im = 2131297098;
    /**
     * linear (2131297099) comes before linearLayout (2131297100) by the prefix rule. Both come
     * after line_service_im (2131297098) because '_' (95) is lower than 'a' (97).
     */
    public static final int linear = 2131297099;
    public static final int linearLayout = 2131297100;
    public static final int listMode = 2131297102;
    public static final int list_dialog_title_text = 2131297103;
    public static final int list_item = 2131297104;
    public static final int list_left_button = 2131297105;
    public static final int list_right_button = 2131297106;
    public static final int list_rv = 2131297107;
    public static final int llSwitcher = 2131297117;
    public static final int llTextOptions = 2131297118;
    public static final int ll_tap = 2131297125;
    public static final int ll_title = 2131297126;
    public static final int ll_title_background = 2131297127;
    public static final int loadMoreLayout = 2131297128;
    public static final int loadMoreProgressBar = 2131297129;
    public static final int loadMoreText = 2131297130;
    public static final int load_more_load_complete_view = 2131297131;
    public static final int load_more_load_end_view = 2131297132;
    public static final int load_more_load_fail_view = 2131297133;
    public static final int load_more_loading_view = 2131297134;
    public static final int loading = 2131297135;
    public static final int loading_progress = 2131297137;
    public static final int loading_text = 2131297138;
    public static final int m3_side_sheet = 2131297147;
    public static final int main_body_text = 2131297152;
    public static final int manual = 2131297168;
    public static final int marquee = 2131297169;
    public static final int masked = 2131297177;
    public static final int match_constraint = 2131297179;
    /**
     * match_parent is 2131297181, two above match_constraint at 2131297179. The skipped value
     * 2131297180 has no constant here.
     */
    public static final int match_parent = 2131297181;
    public static final int material_clock_display = 2131297182;
    public static final int material_clock_display_and_toggle = 2131297183;
    public static final int material_clock_face = 2131297184;
    public static final int material_clock_hand = 2131297185;
    public static final int material_clock_level = 2131297186;
    public static final int material_clock_period_am_button = 2131297187;
    public static final int material_clock_period_pm_button = 2131297188;
    public static final int material_clock_period_toggle = 2131297189;
    public static final int material_hour_text_input = 2131297190;
    public static final int material_hour_tv = 2131297191;
    public static final int material_label = 2131297192;
    public static final int material_minute_text_input = 2131297193;
    public static final int material_minute_tv = 2131297194;
    public static final int material_textinput_timepicker = 2131297195;
    public static final int material_timepicker_cancel_button = 2131297196;
    public static final int material_timepicker_container = 2131297197;
    public static final int material_timepicker_mode_button = 2131297198;
    public static final int material_timepicker_ok_button = 2131297199;
    public static final int material_timepicker_view = 2131297200;
    public static final int material_value_index = 2131297201;
    public static final int matrix = 2131297202;
    public static final int media_actions = 2131297203;
    public static final int message = 2131297215;
    public static final int messageText = 2131297216;
    /**
     * middle is 2131297218 and mini is 2131297242. This leaves 23 values, 2131297219 to
     * 2131297241, without a name in this class.
     */
    public static final int middle = 2131297218;
    public static final int mini = 2131297242;
    public static final int modifyTime = 2131297252;
    public static final int month_grid = 2131297253;
    public static final int month_navigation_bar = 2131297254;
    public static final int month_navigation_fragment_toggle = 2131297255;
    public static final int month_navigation_next = 2131297256;
    public static final int month_navigation_previous = 2131297257;
    public static final int month_title = 2131297258;
    public static final int motion_base = 2131297267;
    public static final int msg = 2131297269;
    public static final int mtrl_anchor_parent = 2131297270;
    public static final int mtrl_calendar_day_selector_frame = 2131297271;
    public static final int mtrl_calendar_days_of_week = 2131297272;
    public static final int mtrl_calendar_frame = 2131297273;
    public static final int mtrl_calendar_main_pane = 2131297274;
    public static final int mtrl_calendar_months = 2131297275;
    public static final int mtrl_calendar_selection_frame = 2131297276;
    public static final int mtrl_calendar_text_input_frame = 2131297277;
    public static final int mtrl_calendar_year_selector_frame = 2131297278;
    public static final int mtrl_card_checked_layer_id = 2131297279;
    public static final int mtrl_child_content_container = 2131297280;
    public static final int mtrl_internal_children_alpha_tag = 2131297281;
    public static final int mtrl_motion_snapshot_view = 2131297282;
    public static final int mtrl_picker_fullscreen = 2131297283;
    public static final int mtrl_picker_header = 2131297284;
    public static final int mtrl_picker_header_selection_text = 2131297285;
    public static final int mtrl_picker_header_title_and_selection = 2131297286;
    public static final int mtrl_picker_header_toggle = 2131297287;
    public static final int mtrl_picker_text_input_date = 2131297288;
    public static final int mtrl_picker_text_input_range_end = 2131297289;
    public static final int mtrl_picker_text_input_range_start = 2131297290;
    public static final int mtrl_picker_title_text = 2131297291;
    public static final int mtrl_view_tag_bottom_padding = 2131297292;
    public static final int multiply = 2131297293;
    public static final int navigation_bar_item_active_indicator_view = 2131297297;
    public static final int navigation_bar_item_icon_container = 2131297298;
    public static final int navigation_bar_item_icon_view = 2131297299;
    public static final int navigation_bar_item_labels_group = 2131297300;
    public static final int navigation_bar_item_large_label_view = 2131297301;
    public static final int navigation_bar_item_small_label_view = 2131297302;
    public static final int navigation_header_container = 2131297303;
    public static final int negativeBtn = 2131297304;
    public static final int negativeLayout = 2131297305;
    public static final int never = 2131297309;
    public static final int neverCompleteToEnd = 2131297310;
    public static final int neverCompleteToStart = 2131297311;
    /**
     * noState sorts before none because the capital 'S' (83) is lower than 'n' (110). A camel-case
     * name can therefore land before a plain lowercase one with the same opening letters. It jumps
     * 29 past neverCompleteToStart (2131297311) to reach 2131297340.
     */
    public static final int noState = 2131297340;
    public static final int none = 2131297341;
    public static final int normal = 2131297342;
    public static final int north = 2131297343;
    public static final int noticeText = 2131297344;
    public static final int notification_background = 2131297345;
    public static final int notification_main_column = 2131297346;
    public static final int notification_main_column_container = 2131297347;
    public static final int nowrap = 2131297348;
    public static final int off = 2131297353;
    public static final int on = 2131297354;
    public static final int onAttachStateChangeListener = 2131297355;
    public static final int onDateChanged = 2131297356;
    public static final int open_search_bar_text_view = 2131297359;
    public static final int open_search_view_background = 2131297360;
    public static final int open_search_view_clear_button = 2131297361;
    public static final int open_search_view_content_container = 2131297362;
    public static final int open_search_view_divider = 2131297363;
    public static final int open_search_view_dummy_toolbar = 2131297364;
    public static final int open_search_view_edit_text = 2131297365;
    public static final int open_search_view_header_container = 2131297366;
    public static final int open_search_view_root = 2131297367;
    public static final int open_search_view_scrim = 2131297368;
    public static final int open_search_view_search_prefix = 2131297369;
    public static final int open_search_view_status_bar_spacer = 2131297370;
    public static final int open_search_view_toolbar = 2131297371;
    public static final int open_search_view_toolbar_container = 2131297372;
    public static final int outline = 2131297392;
    public static final int outward = 2131297394;
    public static final int oval = 2131297395;
    public static final int overshoot = 2131297397;
    public static final int packed = 2131297398;
    public static final int parallax = 2131297400;
    public static final int param_name = 2131297402;
    public static final int param_view = 2131297404;
    public static final int parent = 2131297405;
    public static final int parentPanel = 2131297406;
    public static final int parentRelative = 2131297407;
    public static final int parent_matrix = 2131297408;
    public static final int password_toggle = 2131297411;
    public static final int path = 2131297412;
    public static final int pathRelative = 2131297413;
    public static final int percent = 2131297417;
    public static final int permissionIcon = 2131297418;
    public static final int permissionText = 2131297419;
    public static final int permissionsLayout = 2131297420;
    public static final int phone_tv = 2131297425;
    public static final int photo_info = 2131297442;
    public static final int photo_tag_ly = 2131297454;
    public static final int photo_tag_txt = 2131297455;
    public static final int pin = 2131297460;
    public static final int position = 2131297464;
    public static final int positiveBtn = 2131297465;
    public static final int positiveLayout = 2131297466;
    public static final int postLayout = 2131297468;
    public static final int pressed = 2131297469;
    public static final int prev_level_left_im = 2131297470;
    public static final int prev_level_right_button_black = 2131297471;
    public static final int prev_level_right_button_white = 2131297472;
    public static final int prev_level_right_text = 2131297473;
    public static final int prev_level_rl = 2131297474;
    public static final int process = 2131297479;
    public static final int processView = 2131297480;
    public static final int progress_circular = 2131297483;
    public static final int progress_horizontal = 2131297484;
    public static final int progress_tips = 2131297486;
    public static final int prompt_dialog_bottom_bt = 2131297487;
    public static final int prompt_dialog_details_text = 2131297488;
    public static final int prompt_dialog_title_text = 2131297489;
    public static final int province_tv = 2131297490;
    public static final int radial = 2131297495;
    /**
     * radio, at 2131297496, and raw, at 2131297500, show that names next to each other in the list
     * can be several values apart. Here 2131297497 to 2131297499 are unnamed.
     */
    public static final int radio = 2131297496;
    public static final int raw = 2131297500;
    public static final int read_photo_check_box = 2131297505;
    public static final int rectangle = 2131297508;
    public static final int rectangles = 2131297511;
    public static final int recycler_view = 2131297512;
    public static final int refuse_bottom_bt = 2131297517;
    public static final int relativeLayout = 2131297519;
    public static final int report_drawn = 2131297531;
    public static final int reverseSawtooth = 2131297535;
    /**
     * right (2131297538) and RIGHT (2131296276) differ by 1262. They are two independent fields,
     * not aliases of each other.
     */
    public static final int right = 2131297538;
    public static final int rightToLeft = 2131297539;
    public static final int right_button = 2131297540;
    public static final int right_icon = 2131297541;
    public static final int right_side = 2131297542;
    public static final int ring = 2131297544;
    public static final int rl_title = 2131297545;
    public static final int rotatedown = 2131297557;
    public static final int rotateup = 2131297558;
    public static final int rounded = 2131297559;
    public static final int row = 2131297560;
    public static final int row_index_key = 2131297561;
    public static final int row_reverse = 2131297562;
    public static final int rtv_msg_tip = 2131297563;
    public static final int save_non_transition_alpha = 2131297578;
    public static final int save_overlay_view = 2131297579;
    public static final int sawtooth = 2131297583;
    public static final int scale = 2131297585;
    public static final int screen = 2131297588;
    public static final int scrollIndicatorDown = 2131297591;
    public static final int scrollIndicatorUp = 2131297592;
    public static final int scrollView = 2131297593;
    public static final int scrollable = 2131297594;
    public static final int search_badge = 2131297606;
    public static final int search_bar = 2131297607;
    public static final int search_button = 2131297608;
    public static final int search_close_btn = 2131297609;
    public static final int search_edit_frame = 2131297610;
    public static final int search_go_btn = 2131297611;
    public static final int search_mag_icon = 2131297612;
    public static final int search_plate = 2131297613;
    public static final int search_src_text = 2131297614;
    public static final int search_voice_btn = 2131297615;
    public static final int second_left_im = 2131297616;
    public static final int second_right_button_ll = 2131297618;
    public static final int second_right_dark_button = 2131297619;
    public static final int second_right_im = 2131297620;
    public static final int second_right_middle_button = 2131297621;
    public static final int second_right_text = 2131297622;
    public static final int select_dialog_listview = 2131297637;
    public static final int selected = 2131297643;
    public static final int selection_type = 2131297646;
    public static final int set_button = 2131297655;
    public static final int sharedValueSet = 2131297683;
    public static final int sharedValueUnset = 2131297684;
    public static final int shortcut = 2131297685;
    public static final int showCustom = 2131297686;
    public static final int showHome = 2131297687;
    public static final int showTitle = 2131297688;
    public static final int sin = 2131297691;
    public static final int skipped = 2131297693;
    public static final int slide = 2131297694;
    public static final int snackbar_action = 2131297695;
    public static final int snackbar_text = 2131297696;
    public static final int south = 2131297699;
    public static final int space_around = 2131297700;
    public static final int space_between = 2131297701;
    public static final int space_evenly = 2131297702;
    public static final int spacer = 2131297703;
    public static final int special_effects_controller_view_tag = 2131297705;
    public static final int spline = 2131297706;
    public static final int split_action_bar = 2131297707;
    public static final int spread = 2131297708;
    public static final int spread_inside = 2131297709;
    public static final int spring = 2131297710;
    public static final int square = 2131297711;
    public static final int src_atop = 2131297712;
    /**
     * src_in is 2131297714 while src_atop is 2131297712. So 2131297713 lies between them without a
     * constant in this class.
     */
    public static final int src_in = 2131297714;
    public static final int src_over = 2131297715;
    public static final int stack = 2131297716;
    public static final int standard = 2131297718;
    public static final int start = 2131297719;
    public static final int startHorizontal = 2131297720;
    public static final int startToEnd = 2131297721;
    public static final int startVertical = 2131297722;
    public static final int staticLayout = 2131297723;
    public static final int staticPostLayout = 2131297724;
    /**
     * status_bar_latest_event_content, at 2131297726, skips 2131297725 after staticPostLayout
     * (2131297724). It sorts after every static name because 'u' (117) is greater than 't' (116)
     * at the fourth character.
     */
    public static final int status_bar_latest_event_content = 2131297726;
    public static final int stop = 2131297728;
    public static final int stretch = 2131297730;
    public static final int submenuarrow = 2131297731;
    public static final int submit_area = 2131297732;
    public static final int sweep = 2131297738;
    public static final int swipeRefreshLayout = 2131297739;
    public static final int tabMode = 2131297741;
    public static final int tablet = 2131297750;
    public static final int tag_accessibility_actions = 2131297751;
    public static final int tag_accessibility_clickable_spans = 2131297752;
    public static final int tag_accessibility_heading = 2131297753;
    public static final int tag_accessibility_pane_title = 2131297754;
    public static final int tag_compat_insets_dispatch = 2131297755;
    public static final int tag_on_apply_window_listener = 2131297757;
    public static final int tag_on_receive_content_listener = 2131297758;
    public static final int tag_on_receive_content_mime_types = 2131297759;
    public static final int tag_screen_reader_focusable = 2131297760;
    public static final int tag_state_description = 2131297761;
    public static final int tag_system_bar_state_monitor = 2131297762;
    public static final int tag_transition_group = 2131297763;
    public static final int tag_unhandled_key_event_manager = 2131297764;
    public static final int tag_unhandled_key_listeners = 2131297765;
    public static final int tag_window_insets_animation_callback = 2131297766;
    public static final int tempValue = 2131297768;
    public static final int text = 2131297771;
    public static final int text2 = 2131297772;
    public static final int textSpacerNoButtons = 2131297792;
    public static final int textSpacerNoTitle = 2131297793;
    public static final int textView = 2131297797;
    public static final int textWatcher = 2131297799;
    public static final int text_input_end_icon = 2131297810;
    public static final int text_input_error_icon = 2131297811;
    public static final int text_input_start_icon = 2131297812;
    public static final int textinput_counter = 2131297819;
    public static final int textinput_error = 2131297820;
    public static final int textinput_helper_text = 2131297821;
    public static final int textinput_placeholder = 2131297822;
    public static final int textinput_prefix_text = 2131297823;
    public static final int textinput_suffix_text = 2131297824;
    public static final int thumb_fix_mac_tv = 2131297825;
    public static final int thumb_fix_win_tv = 2131297826;
    public static final int time = 2131297840;
    public static final int time_text = 2131297842;
    public static final int tip_text = 2131297843;
    public static final int title = 2131297844;
    public static final int titleDividerNoCustom = 2131297845;
    public static final int title_start_text = 2131297847;
    public static final int title_template = 2131297848;
    public static final int title_text = 2131297849;
    /**
     * The seven title_top_view_ fields take the unbroken run 2131297850 to 2131297856, ordered by
     * the word after the prefix. Adding or removing a name with that prefix would not shift the
     * others, because each value is a fixed literal.
     */
    public static final int title_top_view_battery_text = 2131297850;
    public static final int title_top_view_memory_text = 2131297851;
    public static final int title_top_view_network_text = 2131297852;
    public static final int title_top_view_time_text = 2131297853;
    public static final int title_top_view_transfer_text = 2131297854;
    public static final int title_top_view_upload_type_text = 2131297855;
    public static final int title_top_view_usb_text = 2131297856;
    public static final int title_tv = 2131297857;
    public static final int togglePps = 2131297859;
    public static final int top = 2131297860;
    public static final int topEndToBottomStart = 2131297862;
    public static final int topLeftToBottomRight = 2131297863;
    public static final int topPanel = 2131297865;
    public static final int topRightToBottomLeft = 2131297866;
    public static final int topStartToBottomEnd = 2131297867;
    public static final int topToBottom = 2131297868;
    public static final int top_title_title = 2131297873;
    public static final int touch_outside = 2131297874;
    public static final int transition_clip = 2131297880;
    public static final int transition_current_scene = 2131297881;
    public static final int transition_image_transform = 2131297882;
    public static final int transition_layout_save = 2131297883;
    public static final int transition_pause_alpha = 2131297884;
    public static final int transition_position = 2131297885;
    public static final int transition_scene_layoutid_cache = 2131297886;
    public static final int transition_transform = 2131297887;
    public static final int triangle = 2131297888;
    /**
     * tv1 through tv32 hold the unbroken run 2131297889 to 2131297894, in the order tv1, tv2,
     * tv21, tv22, tv31, tv32. Under the prefix rule tv2 comes before tv21, and no tv3 appears.
     */
    public static final int tv1 = 2131297889;
    public static final int tv2 = 2131297890;
    public static final int tv21 = 2131297891;
    public static final int tv22 = 2131297892;
    public static final int tv31 = 2131297893;
    public static final int tv32 = 2131297894;
    /**
     * tvClose follows tv32 because digits (48 to 57) sort below capitals (65 to 90). Every
     * tv-plus-digit name therefore comes before every tv-plus-capital name.
     */
    public static final int tvClose = 2131297895;
    public static final int tvContent = 2131297896;
    public static final int tvExportTip1 = 2131297899;
    public static final int tvExportTip2 = 2131297900;
    public static final int tvExported = 2131297901;
    public static final int tvProcess = 2131297907;
    public static final int tvTitle = 2131297910;
    public static final int tvUploadProblem = 2131297911;
    /**
     * tv_cancel follows tvUploadProblem because '_' (95) is greater than 'U' (85). txc_brow_view
     * comes later still because 'x' (120) is greater than 'v' (118) at the second character.
     */
    public static final int tv_cancel = 2131297912;
    public static final int tv_confirm = 2131297913;
    public static final int tv_prompt = 2131297916;
    public static final int tv_tab_title = 2131297917;
    public static final int tv_title = 2131297918;
    public static final int txc_brow_view = 2131297919;
    public static final int txc_browser_progress_layer = 2131297920;
    public static final int txc_top_bar = 2131297921;
    public static final int txc_top_bar_ll = 2131297922;
    public static final int unchecked = 2131297936;
    public static final int uniform = 2131297938;
    public static final int universal_dialog_title_text = 2131297939;
    public static final int universal_left_button = 2131297940;
    public static final int universal_right_button = 2131297941;
    public static final int unlabeled = 2131297942;
    public static final int up = 2131297943;
    public static final int update_date_cl = 2131297945;
    public static final int update_date_cl_1 = 2131297946;
    public static final int update_date_im = 2131297947;
    public static final int useLogo = 2131297966;
    public static final int version_name = 2131297968;
    public static final int vertical = 2131297969;
    public static final int vertical_only = 2131297970;
    public static final int view_offset_helper = 2131297973;
    public static final int view_transition = 2131297977;
    public static final int view_tree_disjoint_parent = 2131297978;
    public static final int view_tree_lifecycle_owner = 2131297979;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131297980;
    public static final int view_tree_saved_state_registry_owner = 2131297981;
    public static final int view_tree_view_model_store_owner = 2131297982;
    public static final int visible = 2131297983;
    public static final int visible_removing_fragment_view_tag = 2131297984;
    public static final int vx_phone_cl = 2131297985;
    public static final int west = 2131297988;
    public static final int wgt_uat_agreement = 2131297989;
    public static final int wgt_uat_check_box = 2131297990;
    public static final int wgt_uat_privacy = 2131297991;
    public static final int withText = 2131297997;
    public static final int with_icon = 2131297998;
    public static final int withinBounds = 2131297999;
    public static final int wrap = 2131298000;
    public static final int wrap_content = 2131298001;
    public static final int wrap_content_constrained = 2131298002;
    public static final int wrap_reverse = 2131298003;
    public static final int wrapped_composition_tag = 2131298004;
    /**
     * The five wv_ fields take 2131298005 to 2131298009 in spelling order: day, hour, minute,
     * month, year. The value order reflects only the letters, not any ranking of the words.
     */
    public static final int wv_day = 2131298005;
    public static final int wv_hour = 2131298006;
    public static final int wv_minute = 2131298007;
    public static final int wv_month = 2131298008;
    public static final int wv_year = 2131298009;
    /**
     * x_left is 2131298011, so 2131298010, between wv_year and x_left, is unnamed here.
     */
    public static final int x_left = 2131298011;
    public static final int x_right = 2131298012;
    public static final int zoomin = 2131298013;
    /**
     * Holds the largest value, 2131298014, which is 1757 above BLOCK's 2131296257. It sits
     * 16185633 below Integer.MAX_VALUE (2147483647), so every value fits in a positive int and
     * none wraps around to a negative number.
     */
    public static final int zoomout = 2131298014;

    /**
     * An empty private constructor, so no code outside this class can create an instance. With
     * every member static, an instance would carry no state of its own.
     */
    private R$id() {
    }
}

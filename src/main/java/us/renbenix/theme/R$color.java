/*
 * Holds a fixed table of named int values, one public static final field per entry, with no
 * methods or instance state. The class is final and its only constructor is private, so it acts
 * purely as a namespace that other code reads through the class name. All but two fields are
 * initialized with literal values and are therefore compile-time constants. theme_normal and
 * theme_selected are blank finals filled in by the static initializer at the end, so they are
 * ordinary static fields that are read at run time. Fields are listed in name order and their
 * values rise with that order, but the sequence has gaps.
 */
package us.renbenix.theme;

/**
 * Declared final, with only a private constructor, so the type cannot be subclassed or
 * instantiated from outside; all of its content is the static int fields below. No field is ever
 * reassigned after initialization, so readers on any thread see the same numbers and there is
 * nothing to reset. Adding a new field changes no existing value, but editing a literal only
 * reaches other classes once they are recompiled, as explained at the first field.
 */
public final class R$color {
    /**
     * This constructor is private and empty so that the compiler does not supply a public default
     * one; without it any code could write new R$color() and get an object carrying no data. Only
     * code inside this class could call it, and nothing here does.
     */
    private R$color() {
    }

    /**
     * Each field initialized with a literal, like this one, is a compile-time constant: a class
     * that reads R$color.abc_background_cache_hint_selector_material_dark gets 2131099652 copied
     * into its own bytecode instead of a field read. Changing a number here therefore leaves code
     * compiled against the old value unchanged until that code is rebuilt. These literal constants
     * can also serve as switch case labels, which the two fields assigned in the static block
     * cannot.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099652;
    public static final int abc_background_cache_hint_selector_material_light = 2131099653;
    public static final int abc_btn_colored_borderless_text_material = 2131099654;
    public static final int abc_btn_colored_text_material = 2131099655;
    public static final int abc_color_highlight_material = 2131099656;
    public static final int abc_decor_view_status_guard = 2131099657;
    public static final int abc_decor_view_status_guard_light = 2131099658;
    public static final int abc_hint_foreground_material_dark = 2131099659;
    public static final int abc_hint_foreground_material_light = 2131099660;
    public static final int abc_primary_text_disable_only_material_dark = 2131099661;
    public static final int abc_primary_text_disable_only_material_light = 2131099662;
    public static final int abc_primary_text_material_dark = 2131099663;
    public static final int abc_primary_text_material_light = 2131099664;
    /**
     * The four search_url_text fields hold consecutive values 2131099665 through 2131099668, with
     * the bare name first because a string sorts before any longer string it prefixes. The same
     * prefix rule decides placement wherever one name extends another in this list.
     */
    public static final int abc_search_url_text = 2131099665;
    public static final int abc_search_url_text_normal = 2131099666;
    public static final int abc_search_url_text_pressed = 2131099667;
    public static final int abc_search_url_text_selected = 2131099668;
    public static final int abc_secondary_text_material_dark = 2131099669;
    public static final int abc_secondary_text_material_light = 2131099670;
    /**
     * The abc_tint_ fields run from 2131099671 to 2131099676 with no gaps, and the list stays
     * strictly ascending, so no two fields share a value and a value found in this table maps back
     * to exactly one name.
     */
    public static final int abc_tint_btn_checkable = 2131099671;
    public static final int abc_tint_default = 2131099672;
    public static final int abc_tint_edittext = 2131099673;
    public static final int abc_tint_seek_thumb = 2131099674;
    public static final int abc_tint_spinner = 2131099675;
    public static final int abc_tint_switch_track = 2131099676;
    public static final int accent_material_dark = 2131099677;
    public static final int accent_material_light = 2131099678;
    /**
     * The values jump here: accent_material_light above holds 2131099678 and this field holds
     * 2131099680, so 2131099679 appears nowhere in the table. Gaps like this recur throughout
     * (2131099681 on the next line is followed by 2131099693), so no code should derive one
     * field's value from another by adding an offset.
     */
    public static final int androidx_core_ripple_material_light = 2131099680;
    public static final int androidx_core_secondary_text_default_material_light = 2131099681;
    /**
     * From here to button_material_light, fields come in dark and light pairs, and in each pair
     * the dark value is exactly one less because _dark sorts before _light. For example,
     * background_floating_material_dark is 2131099693 and background_floating_material_light is
     * 2131099694. This one-step spacing is a property of the current numbers, not a rule that code
     * should depend on.
     */
    public static final int background_floating_material_dark = 2131099693;
    public static final int background_floating_material_light = 2131099694;
    public static final int background_material_dark = 2131099695;
    public static final int background_material_light = 2131099696;
    public static final int bright_foreground_disabled_material_dark = 2131099705;
    public static final int bright_foreground_disabled_material_light = 2131099706;
    public static final int bright_foreground_inverse_material_dark = 2131099707;
    public static final int bright_foreground_inverse_material_light = 2131099708;
    public static final int bright_foreground_material_dark = 2131099709;
    public static final int bright_foreground_material_light = 2131099710;
    public static final int button_material_dark = 2131099716;
    public static final int button_material_light = 2131099717;
    public static final int call_notification_answer_color = 2131099719;
    public static final int call_notification_decline_color = 2131099720;
    public static final int cardview_dark_background = 2131099721;
    public static final int cardview_light_background = 2131099722;
    public static final int cardview_shadow_end_color = 2131099723;
    public static final int cardview_shadow_start_color = 2131099724;
    /**
     * The design_ block runs from 2131099772 to 2131099809 with no gap inside it, thirty-eight
     * consecutive values. The field before it, cardview_shadow_start_color at 2131099724, sits 48
     * lower.
     */
    public static final int design_bottom_navigation_shadow_color = 2131099772;
    public static final int design_box_stroke_color = 2131099773;
    /**
     * The design_dark_default_color_ fields (2131099774 to 2131099786) come before the
     * design_default_color_ fields (2131099787 to 2131099799) because dark sorts before default.
     * Both sets have the same thirteen suffixes, so the matching field is thirteen away:
     * design_dark_default_color_primary is 2131099781 and design_default_color_primary is
     * 2131099794.
     */
    public static final int design_dark_default_color_background = 2131099774;
    public static final int design_dark_default_color_error = 2131099775;
    public static final int design_dark_default_color_on_background = 2131099776;
    public static final int design_dark_default_color_on_error = 2131099777;
    public static final int design_dark_default_color_on_primary = 2131099778;
    public static final int design_dark_default_color_on_secondary = 2131099779;
    public static final int design_dark_default_color_on_surface = 2131099780;
    public static final int design_dark_default_color_primary = 2131099781;
    public static final int design_dark_default_color_primary_dark = 2131099782;
    public static final int design_dark_default_color_primary_variant = 2131099783;
    public static final int design_dark_default_color_secondary = 2131099784;
    public static final int design_dark_default_color_secondary_variant = 2131099785;
    public static final int design_dark_default_color_surface = 2131099786;
    public static final int design_default_color_background = 2131099787;
    public static final int design_default_color_error = 2131099788;
    public static final int design_default_color_on_background = 2131099789;
    public static final int design_default_color_on_error = 2131099790;
    public static final int design_default_color_on_primary = 2131099791;
    public static final int design_default_color_on_secondary = 2131099792;
    public static final int design_default_color_on_surface = 2131099793;
    public static final int design_default_color_primary = 2131099794;
    public static final int design_default_color_primary_dark = 2131099795;
    public static final int design_default_color_primary_variant = 2131099796;
    public static final int design_default_color_secondary = 2131099797;
    public static final int design_default_color_secondary_variant = 2131099798;
    public static final int design_default_color_surface = 2131099799;
    public static final int design_error = 2131099800;
    public static final int design_fab_shadow_end_color = 2131099801;
    public static final int design_fab_shadow_mid_color = 2131099802;
    public static final int design_fab_shadow_start_color = 2131099803;
    public static final int design_fab_stroke_end_inner_color = 2131099804;
    public static final int design_fab_stroke_end_outer_color = 2131099805;
    public static final int design_fab_stroke_top_inner_color = 2131099806;
    public static final int design_fab_stroke_top_outer_color = 2131099807;
    public static final int design_icon_tint = 2131099808;
    public static final int design_snackbar_background_color = 2131099809;
    /**
     * dim_foreground_disabled_material_dark at 2131099815 follows design_snackbar_background_color
     * at 2131099809, another gap of six. The dark and light pairing of the block near
     * button_material_dark resumes here and runs through highlighted_text_material_light.
     */
    public static final int dim_foreground_disabled_material_dark = 2131099815;
    public static final int dim_foreground_disabled_material_light = 2131099816;
    public static final int dim_foreground_material_dark = 2131099817;
    public static final int dim_foreground_material_light = 2131099818;
    public static final int error_color_material_dark = 2131099823;
    public static final int error_color_material_light = 2131099824;
    public static final int foreground_material_dark = 2131099825;
    public static final int foreground_material_light = 2131099826;
    public static final int highlighted_text_material_dark = 2131099827;
    public static final int highlighted_text_material_light = 2131099828;
    public static final int holo_blue = 2131099829;
    /**
     * The m3_ block starts at 2131099844, fifteen above holo_blue, and has gaps of its own.
     * m3_button_background_color_selector on the third line is 2131099848, while the field before
     * it is 2131099846.
     */
    public static final int m3_appbar_overlay_color = 2131099844;
    public static final int m3_assist_chip_icon_tint_color = 2131099845;
    public static final int m3_assist_chip_stroke_color = 2131099846;
    public static final int m3_button_background_color_selector = 2131099848;
    public static final int m3_button_foreground_color_selector = 2131099849;
    public static final int m3_button_outline_color_selector = 2131099850;
    public static final int m3_button_ripple_color = 2131099851;
    public static final int m3_button_ripple_color_selector = 2131099852;
    public static final int m3_calendar_item_disabled_text = 2131099853;
    public static final int m3_calendar_item_stroke_color = 2131099854;
    public static final int m3_card_foreground_color = 2131099855;
    public static final int m3_card_ripple_color = 2131099856;
    public static final int m3_card_stroke_color = 2131099857;
    /**
     * The m3_chip_ fields are 2131099860 to 2131099864, three above m3_card_stroke_color at
     * 2131099857. The following m3_dark_ and m3_default_ text fields carry on from 2131099865
     * without a break up to m3_dynamic_primary_text_disable_only at 2131099881.
     */
    public static final int m3_chip_assist_text_color = 2131099860;
    public static final int m3_chip_background_color = 2131099861;
    public static final int m3_chip_ripple_color = 2131099862;
    public static final int m3_chip_stroke_color = 2131099863;
    public static final int m3_chip_text_color = 2131099864;
    public static final int m3_dark_default_color_primary_text = 2131099865;
    public static final int m3_dark_default_color_secondary_text = 2131099866;
    public static final int m3_dark_highlighted_text = 2131099867;
    public static final int m3_dark_hint_foreground = 2131099868;
    public static final int m3_dark_primary_text_disable_only = 2131099869;
    public static final int m3_default_color_primary_text = 2131099870;
    public static final int m3_default_color_secondary_text = 2131099871;
    public static final int m3_dynamic_dark_default_color_primary_text = 2131099872;
    public static final int m3_dynamic_dark_default_color_secondary_text = 2131099873;
    public static final int m3_dynamic_dark_highlighted_text = 2131099874;
    public static final int m3_dynamic_dark_hint_foreground = 2131099875;
    public static final int m3_dynamic_dark_primary_text_disable_only = 2131099876;
    public static final int m3_dynamic_default_color_primary_text = 2131099877;
    public static final int m3_dynamic_default_color_secondary_text = 2131099878;
    public static final int m3_dynamic_highlighted_text = 2131099879;
    public static final int m3_dynamic_hint_foreground = 2131099880;
    public static final int m3_dynamic_primary_text_disable_only = 2131099881;
    /**
     * Values skip again around here: m3_elevated_chip_background_color is 2131099883,
     * m3_highlighted_text is 2131099888 and m3_navigation_bar_item_with_indicator_icon_tint is
     * 2131099891. A reader scanning numerically for a neighbour should therefore expect empty
     * slots.
     */
    public static final int m3_elevated_chip_background_color = 2131099883;
    public static final int m3_highlighted_text = 2131099888;
    public static final int m3_hint_foreground = 2131099889;
    public static final int m3_navigation_bar_item_with_indicator_icon_tint = 2131099891;
    public static final int m3_navigation_bar_item_with_indicator_label_tint = 2131099892;
    public static final int m3_navigation_bar_ripple_color_selector = 2131099893;
    public static final int m3_navigation_item_background_color = 2131099894;
    public static final int m3_navigation_item_icon_tint = 2131099895;
    public static final int m3_navigation_item_ripple_color = 2131099896;
    public static final int m3_navigation_item_text_color = 2131099897;
    public static final int m3_popupmenu_overlay_color = 2131099901;
    public static final int m3_primary_text_disable_only = 2131099902;
    public static final int m3_radiobutton_ripple_tint = 2131099904;
    /**
     * Fields ending in a number are sorted as strings, not by the number, so neutral0, neutral10,
     * neutral100 and neutral20 appear in that order and the values follow it. In the dynamic
     * neutral set the steps are also uneven: neutral100 is 2131099908 and neutral20 is 2131099911,
     * a step of three, while neutral40 to neutral50 is a step of one. Code that walks these tones
     * numerically must name each field rather than compute its value.
     */
    public static final int m3_ref_palette_black = 2131099905;
    public static final int m3_ref_palette_dynamic_neutral0 = 2131099906;
    public static final int m3_ref_palette_dynamic_neutral10 = 2131099907;
    public static final int m3_ref_palette_dynamic_neutral100 = 2131099908;
    public static final int m3_ref_palette_dynamic_neutral20 = 2131099911;
    public static final int m3_ref_palette_dynamic_neutral30 = 2131099914;
    public static final int m3_ref_palette_dynamic_neutral40 = 2131099916;
    public static final int m3_ref_palette_dynamic_neutral50 = 2131099917;
    public static final int m3_ref_palette_dynamic_neutral60 = 2131099919;
    public static final int m3_ref_palette_dynamic_neutral70 = 2131099920;
    public static final int m3_ref_palette_dynamic_neutral80 = 2131099921;
    public static final int m3_ref_palette_dynamic_neutral90 = 2131099923;
    public static final int m3_ref_palette_dynamic_neutral95 = 2131099926;
    public static final int m3_ref_palette_dynamic_neutral99 = 2131099929;
    /**
     * The dynamic neutral_variant set has the same string order and uneven steps as the neutral
     * set above it. Its values are 2131099930, 931 and 932 for 0, 10 and 100, then 2131099935 for
     * 20 and 2131099938 for 30.
     */
    public static final int m3_ref_palette_dynamic_neutral_variant0 = 2131099930;
    public static final int m3_ref_palette_dynamic_neutral_variant10 = 2131099931;
    public static final int m3_ref_palette_dynamic_neutral_variant100 = 2131099932;
    public static final int m3_ref_palette_dynamic_neutral_variant20 = 2131099935;
    public static final int m3_ref_palette_dynamic_neutral_variant30 = 2131099938;
    public static final int m3_ref_palette_dynamic_neutral_variant40 = 2131099940;
    public static final int m3_ref_palette_dynamic_neutral_variant50 = 2131099941;
    public static final int m3_ref_palette_dynamic_neutral_variant60 = 2131099943;
    public static final int m3_ref_palette_dynamic_neutral_variant70 = 2131099944;
    public static final int m3_ref_palette_dynamic_neutral_variant80 = 2131099945;
    public static final int m3_ref_palette_dynamic_neutral_variant90 = 2131099947;
    public static final int m3_ref_palette_dynamic_neutral_variant95 = 2131099950;
    public static final int m3_ref_palette_dynamic_neutral_variant99 = 2131099953;
    /**
     * Unlike the two neutral sets, the dynamic primary, secondary and tertiary sets are
     * contiguous, with thirteen fields each. primary0 is 2131099954 and primary99 is 2131099966,
     * which is primary0 plus 12. Their order is still 0, 10, 100, 20 and so on, so the third field
     * in each run is tone 100, not tone 20.
     */
    public static final int m3_ref_palette_dynamic_primary0 = 2131099954;
    public static final int m3_ref_palette_dynamic_primary10 = 2131099955;
    public static final int m3_ref_palette_dynamic_primary100 = 2131099956;
    public static final int m3_ref_palette_dynamic_primary20 = 2131099957;
    public static final int m3_ref_palette_dynamic_primary30 = 2131099958;
    public static final int m3_ref_palette_dynamic_primary40 = 2131099959;
    public static final int m3_ref_palette_dynamic_primary50 = 2131099960;
    public static final int m3_ref_palette_dynamic_primary60 = 2131099961;
    public static final int m3_ref_palette_dynamic_primary70 = 2131099962;
    public static final int m3_ref_palette_dynamic_primary80 = 2131099963;
    public static final int m3_ref_palette_dynamic_primary90 = 2131099964;
    public static final int m3_ref_palette_dynamic_primary95 = 2131099965;
    public static final int m3_ref_palette_dynamic_primary99 = 2131099966;
    public static final int m3_ref_palette_dynamic_secondary0 = 2131099967;
    public static final int m3_ref_palette_dynamic_secondary10 = 2131099968;
    public static final int m3_ref_palette_dynamic_secondary100 = 2131099969;
    public static final int m3_ref_palette_dynamic_secondary20 = 2131099970;
    public static final int m3_ref_palette_dynamic_secondary30 = 2131099971;
    public static final int m3_ref_palette_dynamic_secondary40 = 2131099972;
    public static final int m3_ref_palette_dynamic_secondary50 = 2131099973;
    public static final int m3_ref_palette_dynamic_secondary60 = 2131099974;
    public static final int m3_ref_palette_dynamic_secondary70 = 2131099975;
    public static final int m3_ref_palette_dynamic_secondary80 = 2131099976;
    public static final int m3_ref_palette_dynamic_secondary90 = 2131099977;
    public static final int m3_ref_palette_dynamic_secondary95 = 2131099978;
    public static final int m3_ref_palette_dynamic_secondary99 = 2131099979;
    public static final int m3_ref_palette_dynamic_tertiary0 = 2131099980;
    public static final int m3_ref_palette_dynamic_tertiary10 = 2131099981;
    public static final int m3_ref_palette_dynamic_tertiary100 = 2131099982;
    public static final int m3_ref_palette_dynamic_tertiary20 = 2131099983;
    public static final int m3_ref_palette_dynamic_tertiary30 = 2131099984;
    public static final int m3_ref_palette_dynamic_tertiary40 = 2131099985;
    public static final int m3_ref_palette_dynamic_tertiary50 = 2131099986;
    public static final int m3_ref_palette_dynamic_tertiary60 = 2131099987;
    public static final int m3_ref_palette_dynamic_tertiary70 = 2131099988;
    public static final int m3_ref_palette_dynamic_tertiary80 = 2131099989;
    public static final int m3_ref_palette_dynamic_tertiary90 = 2131099990;
    public static final int m3_ref_palette_dynamic_tertiary95 = 2131099991;
    public static final int m3_ref_palette_dynamic_tertiary99 = 2131099992;
    /**
     * The error set is contiguous from 2131099993 to 2131100005. The step from error50 at
     * 2131099999 to error60 at 2131100000 is just the next integer. The largest value in the
     * table, 2131100581, is still below Integer.MAX_VALUE (2147483647), so every field is positive
     * and fits an int.
     */
    public static final int m3_ref_palette_error0 = 2131099993;
    public static final int m3_ref_palette_error10 = 2131099994;
    public static final int m3_ref_palette_error100 = 2131099995;
    public static final int m3_ref_palette_error20 = 2131099996;
    public static final int m3_ref_palette_error30 = 2131099997;
    public static final int m3_ref_palette_error40 = 2131099998;
    public static final int m3_ref_palette_error50 = 2131099999;
    public static final int m3_ref_palette_error60 = 2131100000;
    public static final int m3_ref_palette_error70 = 2131100001;
    public static final int m3_ref_palette_error80 = 2131100002;
    public static final int m3_ref_palette_error90 = 2131100003;
    public static final int m3_ref_palette_error95 = 2131100004;
    public static final int m3_ref_palette_error99 = 2131100005;
    /**
     * This neutral set repeats the gap pattern of the dynamic neutral set exactly, each value 100
     * higher. For example, m3_ref_palette_dynamic_neutral20 is 2131099911 and
     * m3_ref_palette_neutral20 is 2131100011, and neutral99 is 2131100029 against 2131099929.
     */
    public static final int m3_ref_palette_neutral0 = 2131100006;
    public static final int m3_ref_palette_neutral10 = 2131100007;
    public static final int m3_ref_palette_neutral100 = 2131100008;
    public static final int m3_ref_palette_neutral20 = 2131100011;
    public static final int m3_ref_palette_neutral30 = 2131100014;
    public static final int m3_ref_palette_neutral40 = 2131100016;
    public static final int m3_ref_palette_neutral50 = 2131100017;
    public static final int m3_ref_palette_neutral60 = 2131100019;
    public static final int m3_ref_palette_neutral70 = 2131100020;
    public static final int m3_ref_palette_neutral80 = 2131100021;
    public static final int m3_ref_palette_neutral90 = 2131100023;
    public static final int m3_ref_palette_neutral95 = 2131100026;
    public static final int m3_ref_palette_neutral99 = 2131100029;
    /**
     * The non-dynamic neutral_variant set, by contrast, is contiguous from 2131100030 to
     * 2131100042, so the spacing of one set does not predict the spacing of a similarly named set.
     */
    public static final int m3_ref_palette_neutral_variant0 = 2131100030;
    public static final int m3_ref_palette_neutral_variant10 = 2131100031;
    public static final int m3_ref_palette_neutral_variant100 = 2131100032;
    public static final int m3_ref_palette_neutral_variant20 = 2131100033;
    public static final int m3_ref_palette_neutral_variant30 = 2131100034;
    public static final int m3_ref_palette_neutral_variant40 = 2131100035;
    public static final int m3_ref_palette_neutral_variant50 = 2131100036;
    public static final int m3_ref_palette_neutral_variant60 = 2131100037;
    public static final int m3_ref_palette_neutral_variant70 = 2131100038;
    public static final int m3_ref_palette_neutral_variant80 = 2131100039;
    public static final int m3_ref_palette_neutral_variant90 = 2131100040;
    public static final int m3_ref_palette_neutral_variant95 = 2131100041;
    public static final int m3_ref_palette_neutral_variant99 = 2131100042;
    /**
     * The primary, secondary and tertiary sets continue with no gap from 2131100043 to 2131100081,
     * thirty-nine values in string order within each set of thirteen.
     */
    public static final int m3_ref_palette_primary0 = 2131100043;
    public static final int m3_ref_palette_primary10 = 2131100044;
    public static final int m3_ref_palette_primary100 = 2131100045;
    public static final int m3_ref_palette_primary20 = 2131100046;
    public static final int m3_ref_palette_primary30 = 2131100047;
    public static final int m3_ref_palette_primary40 = 2131100048;
    public static final int m3_ref_palette_primary50 = 2131100049;
    public static final int m3_ref_palette_primary60 = 2131100050;
    public static final int m3_ref_palette_primary70 = 2131100051;
    public static final int m3_ref_palette_primary80 = 2131100052;
    public static final int m3_ref_palette_primary90 = 2131100053;
    public static final int m3_ref_palette_primary95 = 2131100054;
    public static final int m3_ref_palette_primary99 = 2131100055;
    public static final int m3_ref_palette_secondary0 = 2131100056;
    public static final int m3_ref_palette_secondary10 = 2131100057;
    public static final int m3_ref_palette_secondary100 = 2131100058;
    public static final int m3_ref_palette_secondary20 = 2131100059;
    public static final int m3_ref_palette_secondary30 = 2131100060;
    public static final int m3_ref_palette_secondary40 = 2131100061;
    public static final int m3_ref_palette_secondary50 = 2131100062;
    public static final int m3_ref_palette_secondary60 = 2131100063;
    public static final int m3_ref_palette_secondary70 = 2131100064;
    public static final int m3_ref_palette_secondary80 = 2131100065;
    public static final int m3_ref_palette_secondary90 = 2131100066;
    public static final int m3_ref_palette_secondary95 = 2131100067;
    public static final int m3_ref_palette_secondary99 = 2131100068;
    public static final int m3_ref_palette_tertiary0 = 2131100069;
    public static final int m3_ref_palette_tertiary10 = 2131100070;
    public static final int m3_ref_palette_tertiary100 = 2131100071;
    public static final int m3_ref_palette_tertiary20 = 2131100072;
    public static final int m3_ref_palette_tertiary30 = 2131100073;
    public static final int m3_ref_palette_tertiary40 = 2131100074;
    public static final int m3_ref_palette_tertiary50 = 2131100075;
    public static final int m3_ref_palette_tertiary60 = 2131100076;
    public static final int m3_ref_palette_tertiary70 = 2131100077;
    public static final int m3_ref_palette_tertiary80 = 2131100078;
    public static final int m3_ref_palette_tertiary90 = 2131100079;
    public static final int m3_ref_palette_tertiary95 = 2131100080;
    public static final int m3_ref_palette_tertiary99 = 2131100081;
    /**
     * m3_ref_palette_white sorts after every tertiary field, so its value 2131100082 closes the
     * m3_ref_palette_ run that opened with m3_ref_palette_black at 2131099905.
     */
    public static final int m3_ref_palette_white = 2131100082;
    public static final int m3_selection_control_ripple_color_selector = 2131100083;
    public static final int m3_slider_active_track_color = 2131100085;
    public static final int m3_slider_inactive_track_color = 2131100088;
    public static final int m3_slider_thumb_color = 2131100090;
    public static final int m3_switch_thumb_tint = 2131100092;
    public static final int m3_switch_track_tint = 2131100093;
    /**
     * In the m3_sys_color_dark_ set the values skip 2131100112 between outline and primary, and
     * 2131100118 through 2131100124 between surface at 2131100117 and surface_variant at
     * 2131100125.
     */
    public static final int m3_sys_color_dark_background = 2131100094;
    public static final int m3_sys_color_dark_error = 2131100095;
    public static final int m3_sys_color_dark_error_container = 2131100096;
    public static final int m3_sys_color_dark_inverse_on_surface = 2131100097;
    public static final int m3_sys_color_dark_inverse_primary = 2131100098;
    public static final int m3_sys_color_dark_inverse_surface = 2131100099;
    public static final int m3_sys_color_dark_on_background = 2131100100;
    public static final int m3_sys_color_dark_on_error = 2131100101;
    public static final int m3_sys_color_dark_on_error_container = 2131100102;
    public static final int m3_sys_color_dark_on_primary = 2131100103;
    public static final int m3_sys_color_dark_on_primary_container = 2131100104;
    public static final int m3_sys_color_dark_on_secondary = 2131100105;
    public static final int m3_sys_color_dark_on_secondary_container = 2131100106;
    public static final int m3_sys_color_dark_on_surface = 2131100107;
    public static final int m3_sys_color_dark_on_surface_variant = 2131100108;
    public static final int m3_sys_color_dark_on_tertiary = 2131100109;
    public static final int m3_sys_color_dark_on_tertiary_container = 2131100110;
    public static final int m3_sys_color_dark_outline = 2131100111;
    public static final int m3_sys_color_dark_primary = 2131100113;
    public static final int m3_sys_color_dark_primary_container = 2131100114;
    public static final int m3_sys_color_dark_secondary = 2131100115;
    public static final int m3_sys_color_dark_secondary_container = 2131100116;
    public static final int m3_sys_color_dark_surface = 2131100117;
    public static final int m3_sys_color_dark_surface_variant = 2131100125;
    public static final int m3_sys_color_dark_tertiary = 2131100126;
    public static final int m3_sys_color_dark_tertiary_container = 2131100127;
    /**
     * The dynamic dark set has no field with error in its name, and its values skip two at each of
     * those places. background is 2131100128 and inverse_on_surface is 2131100131, and
     * on_background is 2131100134 while on_primary is 2131100137.
     */
    public static final int m3_sys_color_dynamic_dark_background = 2131100128;
    public static final int m3_sys_color_dynamic_dark_inverse_on_surface = 2131100131;
    public static final int m3_sys_color_dynamic_dark_inverse_primary = 2131100132;
    public static final int m3_sys_color_dynamic_dark_inverse_surface = 2131100133;
    public static final int m3_sys_color_dynamic_dark_on_background = 2131100134;
    public static final int m3_sys_color_dynamic_dark_on_primary = 2131100137;
    public static final int m3_sys_color_dynamic_dark_on_primary_container = 2131100138;
    public static final int m3_sys_color_dynamic_dark_on_secondary = 2131100139;
    public static final int m3_sys_color_dynamic_dark_on_secondary_container = 2131100140;
    public static final int m3_sys_color_dynamic_dark_on_surface = 2131100141;
    public static final int m3_sys_color_dynamic_dark_on_surface_variant = 2131100142;
    public static final int m3_sys_color_dynamic_dark_on_tertiary = 2131100143;
    public static final int m3_sys_color_dynamic_dark_on_tertiary_container = 2131100144;
    public static final int m3_sys_color_dynamic_dark_outline = 2131100145;
    public static final int m3_sys_color_dynamic_dark_primary = 2131100147;
    public static final int m3_sys_color_dynamic_dark_primary_container = 2131100148;
    public static final int m3_sys_color_dynamic_dark_secondary = 2131100149;
    public static final int m3_sys_color_dynamic_dark_secondary_container = 2131100150;
    public static final int m3_sys_color_dynamic_dark_surface = 2131100151;
    public static final int m3_sys_color_dynamic_dark_surface_variant = 2131100159;
    public static final int m3_sys_color_dynamic_dark_tertiary = 2131100160;
    public static final int m3_sys_color_dynamic_dark_tertiary_container = 2131100161;
    /**
     * Each dynamic light field is exactly 34 above its dynamic dark namesake. For example,
     * background is 2131100162 against 2131100128, and surface_variant is 2131100193 against
     * 2131100159. This holds only because both sets carry the same names with the same gaps.
     */
    public static final int m3_sys_color_dynamic_light_background = 2131100162;
    public static final int m3_sys_color_dynamic_light_inverse_on_surface = 2131100165;
    public static final int m3_sys_color_dynamic_light_inverse_primary = 2131100166;
    public static final int m3_sys_color_dynamic_light_inverse_surface = 2131100167;
    public static final int m3_sys_color_dynamic_light_on_background = 2131100168;
    public static final int m3_sys_color_dynamic_light_on_primary = 2131100171;
    public static final int m3_sys_color_dynamic_light_on_primary_container = 2131100172;
    public static final int m3_sys_color_dynamic_light_on_secondary = 2131100173;
    public static final int m3_sys_color_dynamic_light_on_secondary_container = 2131100174;
    public static final int m3_sys_color_dynamic_light_on_surface = 2131100175;
    public static final int m3_sys_color_dynamic_light_on_surface_variant = 2131100176;
    public static final int m3_sys_color_dynamic_light_on_tertiary = 2131100177;
    public static final int m3_sys_color_dynamic_light_on_tertiary_container = 2131100178;
    public static final int m3_sys_color_dynamic_light_outline = 2131100179;
    public static final int m3_sys_color_dynamic_light_primary = 2131100181;
    public static final int m3_sys_color_dynamic_light_primary_container = 2131100182;
    public static final int m3_sys_color_dynamic_light_secondary = 2131100183;
    public static final int m3_sys_color_dynamic_light_secondary_container = 2131100184;
    public static final int m3_sys_color_dynamic_light_surface = 2131100185;
    public static final int m3_sys_color_dynamic_light_surface_variant = 2131100193;
    public static final int m3_sys_color_dynamic_light_tertiary = 2131100194;
    public static final int m3_sys_color_dynamic_light_tertiary_container = 2131100195;
    /**
     * The plain light set mirrors the plain dark set at an offset of 114, with the same suffixes
     * and skips. background is 2131100208 against 2131100094, and tertiary_container is 2131100241
     * against 2131100127.
     */
    public static final int m3_sys_color_light_background = 2131100208;
    public static final int m3_sys_color_light_error = 2131100209;
    public static final int m3_sys_color_light_error_container = 2131100210;
    public static final int m3_sys_color_light_inverse_on_surface = 2131100211;
    public static final int m3_sys_color_light_inverse_primary = 2131100212;
    public static final int m3_sys_color_light_inverse_surface = 2131100213;
    public static final int m3_sys_color_light_on_background = 2131100214;
    public static final int m3_sys_color_light_on_error = 2131100215;
    public static final int m3_sys_color_light_on_error_container = 2131100216;
    public static final int m3_sys_color_light_on_primary = 2131100217;
    public static final int m3_sys_color_light_on_primary_container = 2131100218;
    public static final int m3_sys_color_light_on_secondary = 2131100219;
    public static final int m3_sys_color_light_on_secondary_container = 2131100220;
    public static final int m3_sys_color_light_on_surface = 2131100221;
    public static final int m3_sys_color_light_on_surface_variant = 2131100222;
    public static final int m3_sys_color_light_on_tertiary = 2131100223;
    public static final int m3_sys_color_light_on_tertiary_container = 2131100224;
    public static final int m3_sys_color_light_outline = 2131100225;
    public static final int m3_sys_color_light_primary = 2131100227;
    public static final int m3_sys_color_light_primary_container = 2131100228;
    public static final int m3_sys_color_light_secondary = 2131100229;
    public static final int m3_sys_color_light_secondary_container = 2131100230;
    public static final int m3_sys_color_light_surface = 2131100231;
    public static final int m3_sys_color_light_surface_variant = 2131100239;
    public static final int m3_sys_color_light_tertiary = 2131100240;
    public static final int m3_sys_color_light_tertiary_container = 2131100241;
    /**
     * m3_tabs_icon_color at 2131100254 follows m3_sys_color_light_tertiary_container at
     * 2131100241, and m3_tabs_ripple_color skips one more to 2131100256.
     */
    public static final int m3_tabs_icon_color = 2131100254;
    public static final int m3_tabs_ripple_color = 2131100256;
    public static final int m3_text_button_background_color_selector = 2131100260;
    public static final int m3_text_button_foreground_color_selector = 2131100261;
    public static final int m3_text_button_ripple_color_selector = 2131100262;
    public static final int m3_textfield_filled_background_color = 2131100263;
    public static final int m3_textfield_indicator_text_color = 2131100264;
    public static final int m3_textfield_input_text_color = 2131100265;
    public static final int m3_textfield_label_color = 2131100266;
    public static final int m3_textfield_stroke_color = 2131100267;
    /**
     * The m3_timepicker_ fields are contiguous from 2131100268 to 2131100276.
     * m3_tonal_button_ripple_color_selector then jumps to 2131100278.
     */
    public static final int m3_timepicker_button_background_color = 2131100268;
    public static final int m3_timepicker_button_ripple_color = 2131100269;
    public static final int m3_timepicker_button_text_color = 2131100270;
    public static final int m3_timepicker_clock_text_color = 2131100271;
    public static final int m3_timepicker_display_background_color = 2131100272;
    public static final int m3_timepicker_display_ripple_color = 2131100273;
    public static final int m3_timepicker_display_text_color = 2131100274;
    public static final int m3_timepicker_secondary_text_button_ripple_color = 2131100275;
    public static final int m3_timepicker_secondary_text_button_text_color = 2131100276;
    public static final int m3_tonal_button_ripple_color_selector = 2131100278;
    /**
     * The material_ block begins at 2131100280. The blue_grey and deep_teal fields show that a
     * numeric suffix of the same width, such as 800, 900 and 950, sorts in numeric order, unlike
     * the tone suffixes above.
     */
    public static final int material_blue_grey_800 = 2131100280;
    public static final int material_blue_grey_900 = 2131100281;
    public static final int material_blue_grey_950 = 2131100282;
    public static final int material_cursor_color = 2131100283;
    public static final int material_deep_teal_200 = 2131100284;
    public static final int material_deep_teal_500 = 2131100285;
    public static final int material_divider_color = 2131100286;
    /**
     * The five material_dynamic_ sets occupy 2131100295 through 2131100359 with no gap, sixty-five
     * values in string tone order. They sit nine above material_divider_color at 2131100286.
     */
    public static final int material_dynamic_neutral0 = 2131100295;
    public static final int material_dynamic_neutral10 = 2131100296;
    public static final int material_dynamic_neutral100 = 2131100297;
    public static final int material_dynamic_neutral20 = 2131100298;
    public static final int material_dynamic_neutral30 = 2131100299;
    public static final int material_dynamic_neutral40 = 2131100300;
    public static final int material_dynamic_neutral50 = 2131100301;
    public static final int material_dynamic_neutral60 = 2131100302;
    public static final int material_dynamic_neutral70 = 2131100303;
    public static final int material_dynamic_neutral80 = 2131100304;
    public static final int material_dynamic_neutral90 = 2131100305;
    public static final int material_dynamic_neutral95 = 2131100306;
    public static final int material_dynamic_neutral99 = 2131100307;
    public static final int material_dynamic_neutral_variant0 = 2131100308;
    public static final int material_dynamic_neutral_variant10 = 2131100309;
    public static final int material_dynamic_neutral_variant100 = 2131100310;
    public static final int material_dynamic_neutral_variant20 = 2131100311;
    public static final int material_dynamic_neutral_variant30 = 2131100312;
    public static final int material_dynamic_neutral_variant40 = 2131100313;
    public static final int material_dynamic_neutral_variant50 = 2131100314;
    public static final int material_dynamic_neutral_variant60 = 2131100315;
    public static final int material_dynamic_neutral_variant70 = 2131100316;
    public static final int material_dynamic_neutral_variant80 = 2131100317;
    public static final int material_dynamic_neutral_variant90 = 2131100318;
    public static final int material_dynamic_neutral_variant95 = 2131100319;
    public static final int material_dynamic_neutral_variant99 = 2131100320;
    public static final int material_dynamic_primary0 = 2131100321;
    public static final int material_dynamic_primary10 = 2131100322;
    public static final int material_dynamic_primary100 = 2131100323;
    public static final int material_dynamic_primary20 = 2131100324;
    public static final int material_dynamic_primary30 = 2131100325;
    public static final int material_dynamic_primary40 = 2131100326;
    public static final int material_dynamic_primary50 = 2131100327;
    public static final int material_dynamic_primary60 = 2131100328;
    public static final int material_dynamic_primary70 = 2131100329;
    public static final int material_dynamic_primary80 = 2131100330;
    public static final int material_dynamic_primary90 = 2131100331;
    public static final int material_dynamic_primary95 = 2131100332;
    public static final int material_dynamic_primary99 = 2131100333;
    public static final int material_dynamic_secondary0 = 2131100334;
    public static final int material_dynamic_secondary10 = 2131100335;
    public static final int material_dynamic_secondary100 = 2131100336;
    public static final int material_dynamic_secondary20 = 2131100337;
    public static final int material_dynamic_secondary30 = 2131100338;
    public static final int material_dynamic_secondary40 = 2131100339;
    public static final int material_dynamic_secondary50 = 2131100340;
    public static final int material_dynamic_secondary60 = 2131100341;
    public static final int material_dynamic_secondary70 = 2131100342;
    public static final int material_dynamic_secondary80 = 2131100343;
    public static final int material_dynamic_secondary90 = 2131100344;
    public static final int material_dynamic_secondary95 = 2131100345;
    public static final int material_dynamic_secondary99 = 2131100346;
    public static final int material_dynamic_tertiary0 = 2131100347;
    public static final int material_dynamic_tertiary10 = 2131100348;
    public static final int material_dynamic_tertiary100 = 2131100349;
    public static final int material_dynamic_tertiary20 = 2131100350;
    public static final int material_dynamic_tertiary30 = 2131100351;
    public static final int material_dynamic_tertiary40 = 2131100352;
    public static final int material_dynamic_tertiary50 = 2131100353;
    public static final int material_dynamic_tertiary60 = 2131100354;
    public static final int material_dynamic_tertiary70 = 2131100355;
    public static final int material_dynamic_tertiary80 = 2131100356;
    public static final int material_dynamic_tertiary90 = 2131100357;
    public static final int material_dynamic_tertiary95 = 2131100358;
    public static final int material_dynamic_tertiary99 = 2131100359;
    /**
     * The material_grey_ fields also follow string order, which puts material_grey_50 at
     * 2131100362 after material_grey_300 at 2131100361 and before material_grey_600 at 2131100363.
     * The values track that order, not the numeric shade.
     */
    public static final int material_grey_100 = 2131100360;
    public static final int material_grey_300 = 2131100361;
    public static final int material_grey_50 = 2131100362;
    public static final int material_grey_600 = 2131100363;
    public static final int material_grey_800 = 2131100364;
    public static final int material_grey_850 = 2131100365;
    public static final int material_grey_900 = 2131100366;
    public static final int material_harmonized_color_error = 2131100367;
    public static final int material_harmonized_color_error_container = 2131100368;
    public static final int material_harmonized_color_on_error = 2131100369;
    public static final int material_harmonized_color_on_error_container = 2131100370;
    public static final int material_on_background_disabled = 2131100371;
    public static final int material_on_background_emphasis_high_type = 2131100372;
    public static final int material_on_background_emphasis_medium = 2131100373;
    public static final int material_on_primary_disabled = 2131100374;
    public static final int material_on_primary_emphasis_high_type = 2131100375;
    public static final int material_on_primary_emphasis_medium = 2131100376;
    public static final int material_on_surface_disabled = 2131100377;
    public static final int material_on_surface_emphasis_high_type = 2131100378;
    public static final int material_on_surface_emphasis_medium = 2131100379;
    public static final int material_on_surface_stroke = 2131100380;
    /**
     * material_slider_active_tick_marks_color jumps to 2131100433 from material_on_surface_stroke
     * at 2131100380, the widest gap in the material_ block.
     */
    public static final int material_slider_active_tick_marks_color = 2131100433;
    public static final int material_slider_active_track_color = 2131100434;
    public static final int material_slider_halo_color = 2131100435;
    public static final int material_slider_inactive_tick_marks_color = 2131100436;
    public static final int material_slider_inactive_track_color = 2131100437;
    public static final int material_slider_thumb_color = 2131100438;
    public static final int material_timepicker_button_background = 2131100439;
    public static final int material_timepicker_button_stroke = 2131100440;
    public static final int material_timepicker_clock_text_color = 2131100441;
    public static final int material_timepicker_clockface = 2131100442;
    public static final int material_timepicker_modebutton_tint = 2131100443;
    /**
     * The mtrl_ block runs contiguously from 2131100445 until mtrl_scrim_color at 2131100484, then
     * resumes at 2131100489 with mtrl_tabs_colored_ripple_color.
     */
    public static final int mtrl_btn_bg_color_selector = 2131100445;
    public static final int mtrl_btn_ripple_color = 2131100446;
    public static final int mtrl_btn_stroke_color_selector = 2131100447;
    public static final int mtrl_btn_text_btn_bg_color_selector = 2131100448;
    public static final int mtrl_btn_text_btn_ripple_color = 2131100449;
    public static final int mtrl_btn_text_color_disabled = 2131100450;
    public static final int mtrl_btn_text_color_selector = 2131100451;
    public static final int mtrl_btn_transparent_bg_color = 2131100452;
    public static final int mtrl_calendar_item_stroke_color = 2131100453;
    public static final int mtrl_calendar_selected_range = 2131100454;
    public static final int mtrl_card_view_foreground = 2131100455;
    public static final int mtrl_card_view_ripple = 2131100456;
    public static final int mtrl_chip_background_color = 2131100457;
    public static final int mtrl_chip_close_icon_tint = 2131100458;
    public static final int mtrl_chip_surface_color = 2131100459;
    public static final int mtrl_chip_text_color = 2131100460;
    public static final int mtrl_choice_chip_background_color = 2131100461;
    public static final int mtrl_choice_chip_ripple_color = 2131100462;
    public static final int mtrl_choice_chip_text_color = 2131100463;
    public static final int mtrl_error = 2131100464;
    public static final int mtrl_fab_bg_color_selector = 2131100465;
    public static final int mtrl_fab_icon_text_color_selector = 2131100466;
    public static final int mtrl_fab_ripple_color = 2131100467;
    public static final int mtrl_filled_background_color = 2131100468;
    public static final int mtrl_filled_icon_tint = 2131100469;
    public static final int mtrl_filled_stroke_color = 2131100470;
    public static final int mtrl_indicator_text_color = 2131100471;
    public static final int mtrl_navigation_bar_colored_item_tint = 2131100472;
    public static final int mtrl_navigation_bar_colored_ripple_color = 2131100473;
    public static final int mtrl_navigation_bar_item_tint = 2131100474;
    public static final int mtrl_navigation_bar_ripple_color = 2131100475;
    public static final int mtrl_navigation_item_background_color = 2131100476;
    public static final int mtrl_navigation_item_icon_tint = 2131100477;
    public static final int mtrl_navigation_item_text_color = 2131100478;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131100479;
    public static final int mtrl_on_surface_ripple_color = 2131100480;
    public static final int mtrl_outlined_icon_tint = 2131100481;
    public static final int mtrl_outlined_stroke_color = 2131100482;
    public static final int mtrl_popupmenu_overlay_color = 2131100483;
    public static final int mtrl_scrim_color = 2131100484;
    public static final int mtrl_tabs_colored_ripple_color = 2131100489;
    public static final int mtrl_tabs_icon_color_selector = 2131100490;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131100491;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131100492;
    public static final int mtrl_tabs_ripple_color = 2131100493;
    public static final int mtrl_text_btn_text_color_selector = 2131100494;
    public static final int mtrl_textinput_default_box_stroke_color = 2131100495;
    public static final int mtrl_textinput_disabled_color = 2131100496;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131100497;
    public static final int mtrl_textinput_focused_box_stroke_color = 2131100498;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131100499;
    /**
     * The notification_ fields are 2131100500 to 2131100502, and the permissionx_ fields that
     * follow start at 2131100507, a gap of four.
     */
    public static final int notification_action_color_filter = 2131100500;
    public static final int notification_icon_bg_color = 2131100501;
    public static final int notification_material_background_media_default_color = 2131100502;
    public static final int permissionx_default_dialog_bg = 2131100507;
    public static final int permissionx_split_line = 2131100508;
    public static final int permissionx_text_color = 2131100509;
    public static final int permissionx_tint_color = 2131100510;
    /**
     * The primary_ fields resume the dark and light pairing, with dark one below light in each
     * pair, from 2131100511 to 2131100518.
     */
    public static final int primary_dark_material_dark = 2131100511;
    public static final int primary_dark_material_light = 2131100512;
    public static final int primary_material_dark = 2131100513;
    public static final int primary_material_light = 2131100514;
    public static final int primary_text_default_material_dark = 2131100515;
    public static final int primary_text_default_material_light = 2131100516;
    public static final int primary_text_disabled_material_dark = 2131100517;
    public static final int primary_text_disabled_material_light = 2131100518;
    public static final int ripple_material_dark = 2131100523;
    public static final int ripple_material_light = 2131100524;
    public static final int secondary_text_default_material_dark = 2131100527;
    public static final int secondary_text_default_material_light = 2131100528;
    public static final int secondary_text_disabled_material_dark = 2131100529;
    public static final int secondary_text_disabled_material_light = 2131100530;
    /**
     * spots_dialog_color is 2131100536, between secondary_text_disabled_material_light at
     * 2131100530 and the switch_thumb_ pairs starting at 2131100540.
     */
    public static final int spots_dialog_color = 2131100536;
    public static final int switch_thumb_disabled_material_dark = 2131100540;
    public static final int switch_thumb_disabled_material_light = 2131100541;
    public static final int switch_thumb_material_dark = 2131100542;
    public static final int switch_thumb_material_light = 2131100543;
    public static final int switch_thumb_normal_material_dark = 2131100544;
    public static final int switch_thumb_normal_material_light = 2131100545;
    /**
     * The theme_ block covers 2131100550 to 2131100577 without a gap, counting the two fields set
     * in the static block. Within it the green variants sort after their base names, such as
     * theme_enabled at 2131100559 and theme_enabled_green at 2131100560.
     */
    public static final int theme_bg_font_lock_selector = 2131100550;
    public static final int theme_bg_watermark_font_normal = 2131100551;
    public static final int theme_bg_watermark_font_selector = 2131100552;
    public static final int theme_btn_color_green_selector = 2131100553;
    public static final int theme_btn_color_selector = 2131100554;
    public static final int theme_btn_edit_color_selector = 2131100555;
    public static final int theme_btn_text_green_selector = 2131100556;
    public static final int theme_btn_text_selector = 2131100557;
    public static final int theme_edit_color_normal = 2131100558;
    public static final int theme_enabled = 2131100559;
    public static final int theme_enabled_green = 2131100560;
    public static final int theme_float_bg_enable = 2131100561;
    public static final int theme_float_btn_color_selector = 2131100562;
    public static final int theme_icon_normal = 2131100563;
    public static final int theme_icon_normal_green = 2131100564;
    public static final int theme_main_nav_end = 2131100565;
    public static final int theme_main_nav_start = 2131100566;
    /**
     * Declared without an initializer, this blank final gets 2131100567 from the static block.
     * That value fills the slot between theme_main_nav_start at 2131100566 and theme_normal_green
     * at 2131100568, so the ascending order holds. Because it is not a compile-time constant,
     * other classes read it from this class at run time instead of copying the number, and it
     * cannot be a switch case label.
     */
    public static final int theme_normal;
    public static final int theme_normal_green = 2131100568;
    public static final int theme_press_selected = 2131100569;
    public static final int theme_press_selector = 2131100570;
    /**
     * Like theme_normal, this is a blank final whose value comes from the static block. Its
     * 2131100571 sits between theme_press_selector at 2131100570 and theme_selected_enable at
     * 2131100572, and the same run-time read and switch restrictions apply.
     */
    public static final int theme_selected;
    public static final int theme_selected_enable = 2131100572;
    public static final int theme_selected_green = 2131100573;
    public static final int theme_text_enabled = 2131100574;
    public static final int theme_text_enabled_green = 2131100575;
    public static final int theme_text_enabled_green1 = 2131100576;
    public static final int theme_watermark_label_selector = 2131100577;
    /**
     * The tooltip_ pair and the two vector_ fields hold the last four values, 2131100578 to
     * 2131100581.
     */
    public static final int tooltip_background_dark = 2131100578;
    public static final int tooltip_background_light = 2131100579;
    public static final int vector_tint_color = 2131100580;
    public static final int vector_tint_theme_color = 2131100581;

    static {
        // This block runs once, when the class is initialized. Reading a literal-initialized field
        // elsewhere does not trigger initialization because that value is already inlined, but
        // reading theme_normal or theme_selected does. The two assignments do not depend on each
        // other, so their order here is free.
        theme_normal = 2131100567;
        // Java requires each blank static final to be assigned exactly once in the static
        // initializer. Removing this line, or adding a second assignment, makes the class fail to
        // compile.
        theme_selected = 2131100571;
    }
}

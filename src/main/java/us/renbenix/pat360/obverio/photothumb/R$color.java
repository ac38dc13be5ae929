/*
 * Maps color resource names to the int IDs that the Android resource system assigns them, so
 * callers can name a color instead of writing a raw number. Each ID has the form 0x7fTTEEEE. The
 * top byte 0x7f is the app's own package ID, the byte 0x06 is the type ID shared by every constant
 * here, and the low 16 bits are the entry index. Nothing here holds an actual color value, and
 * there is no mutable state. Code gets the color for an ID at run time through Resources or
 * Context.
 */
package us.renbenix.pat360.obverio.photothumb;

import androidx.annotation.ColorRes;

public final class R$color {
  /**
   * Entry index 0, the lowest ID in the class. 0x7f060000 is 127 × 16^6 + 6 × 65536 = 2130706432 +
   * 393216 = 2131099648 in decimal. The top byte is below 0x80, so this ID and every other one
   * here stays positive as a signed Java int.
   */
  @ColorRes
  public static final int CmBarBackground = 0x7f060000;

  @ColorRes
  public static final int CmColorPrimary = 0x7f060001;

  @ColorRes
  public static final int CmColorTextButton = 0x7f060002;

  @ColorRes
  public static final int CmColorTextMainBody = 0x7f060003;

  /**
   * Indexes in this list follow the ASCII order of the names, and uppercase letters (65 to 90)
   * sort below lowercase ones (97 to 122). The four Cm names therefore take indexes 0 to 3, and
   * this first lowercase name gets index 4.
   */
  @ColorRes
  public static final int abc_background_cache_hint_selector_material_dark = 0x7f060004;

  @ColorRes
  public static final int abc_background_cache_hint_selector_material_light = 0x7f060005;

  @ColorRes
  public static final int abc_btn_colored_borderless_text_material = 0x7f060006;

  @ColorRes
  public static final int abc_btn_colored_text_material = 0x7f060007;

  @ColorRes
  public static final int abc_color_highlight_material = 0x7f060008;

  @ColorRes
  public static final int abc_decor_view_status_guard = 0x7f060009;

  @ColorRes
  public static final int abc_decor_view_status_guard_light = 0x7f06000a;

  @ColorRes
  public static final int abc_hint_foreground_material_dark = 0x7f06000b;

  @ColorRes
  public static final int abc_hint_foreground_material_light = 0x7f06000c;

  @ColorRes
  public static final int abc_primary_text_disable_only_material_dark = 0x7f06000d;

  @ColorRes
  public static final int abc_primary_text_disable_only_material_light = 0x7f06000e;

  @ColorRes
  public static final int abc_primary_text_material_dark = 0x7f06000f;

  @ColorRes
  public static final int abc_primary_text_material_light = 0x7f060010;

  @ColorRes
  public static final int abc_search_url_text = 0x7f060011;

  @ColorRes
  public static final int abc_search_url_text_normal = 0x7f060012;

  @ColorRes
  public static final int abc_search_url_text_pressed = 0x7f060013;

  @ColorRes
  public static final int abc_search_url_text_selected = 0x7f060014;

  @ColorRes
  public static final int abc_secondary_text_material_dark = 0x7f060015;

  @ColorRes
  public static final int abc_secondary_text_material_light = 0x7f060016;

  @ColorRes
  public static final int abc_tint_btn_checkable = 0x7f060017;

  @ColorRes
  public static final int abc_tint_default = 0x7f060018;

  @ColorRes
  public static final int abc_tint_edittext = 0x7f060019;

  @ColorRes
  public static final int abc_tint_seek_thumb = 0x7f06001a;

  @ColorRes
  public static final int abc_tint_spinner = 0x7f06001b;

  @ColorRes
  public static final int abc_tint_switch_track = 0x7f06001c;

  @ColorRes
  public static final int accent_material_dark = 0x7f06001d;

  @ColorRes
  public static final int accent_material_light = 0x7f06001e;

  /**
   * Entry 0x1f, which is 31. Any method that takes a resource ID, such as Context.getColor(int),
   * turns this number into a color for the current configuration. The constant itself is only a
   * lookup key and carries no color bits.
   */
  @ColorRes
  public static final int activity_bg = 0x7f06001f;

  @ColorRes
  public static final int androidx_core_ripple_material_light = 0x7f060020;

  @ColorRes
  public static final int androidx_core_secondary_text_default_material_light = 0x7f060021;

  @ColorRes
  public static final int background_floating_material_dark = 0x7f06002d;

  @ColorRes
  public static final int background_floating_material_light = 0x7f06002e;

  @ColorRes
  public static final int background_material_dark = 0x7f06002f;

  @ColorRes
  public static final int background_material_light = 0x7f060030;

  /**
   * The field holds the resource ID 0x7f060031 (entry 49), whatever its name reads as. Code must
   * resolve it through Resources or Context before drawing. Passing it straight to a method that
   * expects an ARGB int, such as a paint or view color setter, would use the ID's own bits as the
   * color.
   */
  @ColorRes
  public static final int bank_FF6C6C6C = 0x7f060031;

  @ColorRes
  public static final int bank_bg01 = 0x7f060032;

  @ColorRes
  public static final int bank_bg02 = 0x7f060033;

  @ColorRes
  public static final int bg_orange = 0x7f060034;

  @ColorRes
  public static final int bg_tips_black = 0x7f060035;

  @ColorRes
  public static final int bright_foreground_disabled_material_dark = 0x7f060039;

  @ColorRes
  public static final int bright_foreground_disabled_material_light = 0x7f06003a;

  @ColorRes
  public static final int bright_foreground_inverse_material_dark = 0x7f06003b;

  @ColorRes
  public static final int bright_foreground_inverse_material_light = 0x7f06003c;

  @ColorRes
  public static final int bright_foreground_material_dark = 0x7f06003d;

  @ColorRes
  public static final int bright_foreground_material_light = 0x7f06003e;

  @ColorRes
  public static final int button_material_dark = 0x7f060044;

  @ColorRes
  public static final int button_material_light = 0x7f060045;

  @ColorRes
  public static final int call_notification_answer_color = 0x7f060047;

  @ColorRes
  public static final int call_notification_decline_color = 0x7f060048;

  /**
   * These two names differ only in their middle word, and they are separate resources with
   * adjacent IDs: 0x7f060049 (73) and 0x7f06004a (74). A light or dark value picked by a resource
   * qualifier would share a single ID. These do not, so calling code has to choose one of the two
   * constants itself.
   */
  @ColorRes
  public static final int cardview_dark_background = 0x7f060049;

  @ColorRes
  public static final int cardview_light_background = 0x7f06004a;

  @ColorRes
  public static final int cardview_shadow_end_color = 0x7f06004b;

  @ColorRes
  public static final int cardview_shadow_start_color = 0x7f06004c;

  @ColorRes
  public static final int catalyst_logbox_background = 0x7f06004d;

  @ColorRes
  public static final int catalyst_redbox_background = 0x7f06004e;

  @ColorRes
  public static final int closed = 0x7f06004f;

  @ColorRes
  public static final int colorAccent = 0x7f060050;

  @ColorRes
  public static final int colorPrimary = 0x7f060051;

  @ColorRes
  public static final int colorPrimaryDark = 0x7f060052;

  @ColorRes
  public static final int color_black = 0x7f060053;

  /**
   * Entry 0x56, which is 86. Neighbouring color_ names sit at 0x53, 0x58 and 0x5a to 0x5c, so the
   * indexes are not always consecutive. The numbers come from the build, and code should name the
   * constant rather than add offsets to another ID.
   */
  @ColorRes
  public static final int color_gray = 0x7f060056;

  @ColorRes
  public static final int color_red = 0x7f060058;

  @ColorRes
  public static final int color_text_01 = 0x7f06005a;

  @ColorRes
  public static final int color_text_02 = 0x7f06005b;

  @ColorRes
  public static final int color_text_03 = 0x7f06005c;

  @ColorRes
  public static final int color_white = 0x7f06005f;

  /**
   * The connect names take indexes 0x72 to 0x7a (114 to 122) in name order. Because '_' (95) sorts
   * before 't' (116), connect_no_camera (0x75) and connect_no_permission (0x76) come before
   * connect_not_camera (0x77).
   */
  @ColorRes
  public static final int connect = 0x7f060072;

  @ColorRes
  public static final int connect_invalid = 0x7f060073;

  @ColorRes
  public static final int connect_mtp_working = 0x7f060074;

  @ColorRes
  public static final int connect_no_camera = 0x7f060075;

  @ColorRes
  public static final int connect_no_permission = 0x7f060076;

  @ColorRes
  public static final int connect_not_camera = 0x7f060077;

  @ColorRes
  public static final int connect_permission = 0x7f060078;

  @ColorRes
  public static final int connect_to_mtp_failed = 0x7f060079;

  @ColorRes
  public static final int connect_usb_connect_error = 0x7f06007a;

  @ColorRes
  public static final int design_bottom_navigation_shadow_color = 0x7f06007c;

  @ColorRes
  public static final int design_box_stroke_color = 0x7f06007d;

  @ColorRes
  public static final int design_dark_default_color_background = 0x7f06007e;

  /**
   * The dark design_ names run from 0x7e to 0x8a, and the plain design_default_ names from 0x8b to
   * 0x97. "design_dark" sorts before "design_default" because 'a' (97) comes before 'e' (101). So
   * design_dark_default_color_background is 0x7e, twelve entries before
   * design_default_color_background at 0x8b.
   */
  @ColorRes
  public static final int design_dark_default_color_error = 0x7f06007f;

  @ColorRes
  public static final int design_dark_default_color_on_background = 0x7f060080;

  @ColorRes
  public static final int design_dark_default_color_on_error = 0x7f060081;

  @ColorRes
  public static final int design_dark_default_color_on_primary = 0x7f060082;

  @ColorRes
  public static final int design_dark_default_color_on_secondary = 0x7f060083;

  @ColorRes
  public static final int design_dark_default_color_on_surface = 0x7f060084;

  @ColorRes
  public static final int design_dark_default_color_primary = 0x7f060085;

  @ColorRes
  public static final int design_dark_default_color_primary_dark = 0x7f060086;

  @ColorRes
  public static final int design_dark_default_color_primary_variant = 0x7f060087;

  @ColorRes
  public static final int design_dark_default_color_secondary = 0x7f060088;

  @ColorRes
  public static final int design_dark_default_color_secondary_variant = 0x7f060089;

  @ColorRes
  public static final int design_dark_default_color_surface = 0x7f06008a;

  @ColorRes
  public static final int design_default_color_background = 0x7f06008b;

  @ColorRes
  public static final int design_default_color_error = 0x7f06008c;

  @ColorRes
  public static final int design_default_color_on_background = 0x7f06008d;

  @ColorRes
  public static final int design_default_color_on_error = 0x7f06008e;

  @ColorRes
  public static final int design_default_color_on_primary = 0x7f06008f;

  @ColorRes
  public static final int design_default_color_on_secondary = 0x7f060090;

  @ColorRes
  public static final int design_default_color_on_surface = 0x7f060091;

  @ColorRes
  public static final int design_default_color_primary = 0x7f060092;

  @ColorRes
  public static final int design_default_color_primary_dark = 0x7f060093;

  @ColorRes
  public static final int design_default_color_primary_variant = 0x7f060094;

  @ColorRes
  public static final int design_default_color_secondary = 0x7f060095;

  @ColorRes
  public static final int design_default_color_secondary_variant = 0x7f060096;

  @ColorRes
  public static final int design_default_color_surface = 0x7f060097;

  /**
   * Entry 0x98, which is 152. The names design_error, error (0x7f0600ae) and mtrl_error
   * (0x7f060330) are three distinct resources with three IDs. Sharing the word "error" does not
   * link their values, so changing one does not affect the others.
   */
  @ColorRes
  public static final int design_error = 0x7f060098;

  @ColorRes
  public static final int design_fab_shadow_end_color = 0x7f060099;

  @ColorRes
  public static final int design_fab_shadow_mid_color = 0x7f06009a;

  @ColorRes
  public static final int design_fab_shadow_start_color = 0x7f06009b;

  @ColorRes
  public static final int design_fab_stroke_end_inner_color = 0x7f06009c;

  @ColorRes
  public static final int design_fab_stroke_end_outer_color = 0x7f06009d;

  @ColorRes
  public static final int design_fab_stroke_top_inner_color = 0x7f06009e;

  @ColorRes
  public static final int design_fab_stroke_top_outer_color = 0x7f06009f;

  @ColorRes
  public static final int design_icon_tint = 0x7f0600a0;

  @ColorRes
  public static final int design_snackbar_background_color = 0x7f0600a1;

  @ColorRes
  public static final int dim_foreground_disabled_material_dark = 0x7f0600a7;

  @ColorRes
  public static final int dim_foreground_disabled_material_light = 0x7f0600a8;

  @ColorRes
  public static final int dim_foreground_material_dark = 0x7f0600a9;

  @ColorRes
  public static final int dim_foreground_material_light = 0x7f0600aa;

  /**
   * Entry 0xab, which is 171. It sorts after the design_ and dim_ names, well away from the
   * connect block at 0x72 to 0x7a. Its number says nothing about the connect entries, and code
   * should not derive one ID from another.
   */
  @ColorRes
  public static final int dis_connect = 0x7f0600ab;

  @ColorRes
  public static final int error = 0x7f0600ae;

  @ColorRes
  public static final int error_color_material_dark = 0x7f0600af;

  @ColorRes
  public static final int error_color_material_light = 0x7f0600b0;

  @ColorRes
  public static final int foreground_material_dark = 0x7f0600b1;

  @ColorRes
  public static final int foreground_material_light = 0x7f0600b2;

  @ColorRes
  public static final int highlighted_text_material_dark = 0x7f0600b3;

  @ColorRes
  public static final int highlighted_text_material_light = 0x7f0600b4;

  @ColorRes
  public static final int holo_blue = 0x7f0600b5;

  @ColorRes
  public static final int ic_launcher_background = 0x7f0600b6;

  @ColorRes
  public static final int indicator_color = 0x7f0600b7;

  @ColorRes
  public static final int input_stock = 0x7f0600b8;

  @ColorRes
  public static final int liji_c_blue = 0x7f0600b9;

  @ColorRes
  public static final int liji_material_blue_500 = 0x7f0600ba;

  @ColorRes
  public static final int liji_material_blue_700 = 0x7f0600bb;

  @ColorRes
  public static final int liji_material_red_500 = 0x7f0600bc;

  @ColorRes
  public static final int liji_material_red_700 = 0x7f0600bd;

  @ColorRes
  public static final int location_circle_bg = 0x7f0600bf;

  @ColorRes
  public static final int m3_appbar_overlay_color = 0x7f0600c4;

  @ColorRes
  public static final int m3_assist_chip_icon_tint_color = 0x7f0600c5;

  @ColorRes
  public static final int m3_assist_chip_stroke_color = 0x7f0600c6;

  @ColorRes
  public static final int m3_bottom_sheet_drag_handle_color = 0x7f0600c7;

  @ColorRes
  public static final int m3_button_background_color_selector = 0x7f0600c8;

  @ColorRes
  public static final int m3_button_foreground_color_selector = 0x7f0600c9;

  @ColorRes
  public static final int m3_button_outline_color_selector = 0x7f0600ca;

  @ColorRes
  public static final int m3_button_ripple_color = 0x7f0600cb;

  @ColorRes
  public static final int m3_button_ripple_color_selector = 0x7f0600cc;

  @ColorRes
  public static final int m3_calendar_item_disabled_text = 0x7f0600cd;

  @ColorRes
  public static final int m3_calendar_item_stroke_color = 0x7f0600ce;

  @ColorRes
  public static final int m3_card_foreground_color = 0x7f0600cf;

  @ColorRes
  public static final int m3_card_ripple_color = 0x7f0600d0;

  @ColorRes
  public static final int m3_card_stroke_color = 0x7f0600d1;

  @ColorRes
  public static final int m3_checkbox_button_icon_tint = 0x7f0600d2;

  @ColorRes
  public static final int m3_checkbox_button_tint = 0x7f0600d3;

  @ColorRes
  public static final int m3_chip_assist_text_color = 0x7f0600d4;

  @ColorRes
  public static final int m3_chip_background_color = 0x7f0600d5;

  @ColorRes
  public static final int m3_chip_ripple_color = 0x7f0600d6;

  @ColorRes
  public static final int m3_chip_stroke_color = 0x7f0600d7;

  @ColorRes
  public static final int m3_chip_text_color = 0x7f0600d8;

  @ColorRes
  public static final int m3_dark_default_color_primary_text = 0x7f0600d9;

  @ColorRes
  public static final int m3_dark_default_color_secondary_text = 0x7f0600da;

  @ColorRes
  public static final int m3_dark_highlighted_text = 0x7f0600db;

  @ColorRes
  public static final int m3_dark_hint_foreground = 0x7f0600dc;

  @ColorRes
  public static final int m3_dark_primary_text_disable_only = 0x7f0600dd;

  @ColorRes
  public static final int m3_default_color_primary_text = 0x7f0600de;

  @ColorRes
  public static final int m3_default_color_secondary_text = 0x7f0600df;

  @ColorRes
  public static final int m3_dynamic_dark_default_color_primary_text = 0x7f0600e0;

  @ColorRes
  public static final int m3_dynamic_dark_default_color_secondary_text = 0x7f0600e1;

  @ColorRes
  public static final int m3_dynamic_dark_highlighted_text = 0x7f0600e2;

  @ColorRes
  public static final int m3_dynamic_dark_hint_foreground = 0x7f0600e3;

  @ColorRes
  public static final int m3_dynamic_dark_primary_text_disable_only = 0x7f0600e4;

  @ColorRes
  public static final int m3_dynamic_default_color_primary_text = 0x7f0600e5;

  @ColorRes
  public static final int m3_dynamic_default_color_secondary_text = 0x7f0600e6;

  @ColorRes
  public static final int m3_dynamic_highlighted_text = 0x7f0600e7;

  @ColorRes
  public static final int m3_dynamic_hint_foreground = 0x7f0600e8;

  @ColorRes
  public static final int m3_dynamic_primary_text_disable_only = 0x7f0600e9;

  @ColorRes
  public static final int m3_efab_ripple_color_selector = 0x7f0600ea;

  @ColorRes
  public static final int m3_elevated_chip_background_color = 0x7f0600eb;

  @ColorRes
  public static final int m3_fab_efab_background_color_selector = 0x7f0600ec;

  @ColorRes
  public static final int m3_fab_efab_foreground_color_selector = 0x7f0600ed;

  @ColorRes
  public static final int m3_fab_ripple_color_selector = 0x7f0600ee;

  @ColorRes
  public static final int m3_filled_icon_button_container_color_selector = 0x7f0600ef;

  @ColorRes
  public static final int m3_highlighted_text = 0x7f0600f0;

  @ColorRes
  public static final int m3_hint_foreground = 0x7f0600f1;

  @ColorRes
  public static final int m3_icon_button_icon_color_selector = 0x7f0600f2;

  @ColorRes
  public static final int m3_navigation_bar_item_with_indicator_icon_tint = 0x7f0600f3;

  @ColorRes
  public static final int m3_navigation_bar_item_with_indicator_label_tint = 0x7f0600f4;

  @ColorRes
  public static final int m3_navigation_bar_ripple_color_selector = 0x7f0600f5;

  @ColorRes
  public static final int m3_navigation_item_background_color = 0x7f0600f6;

  @ColorRes
  public static final int m3_navigation_item_icon_tint = 0x7f0600f7;

  @ColorRes
  public static final int m3_navigation_item_ripple_color = 0x7f0600f8;

  @ColorRes
  public static final int m3_navigation_item_text_color = 0x7f0600f9;

  @ColorRes
  public static final int m3_navigation_rail_item_with_indicator_icon_tint = 0x7f0600fa;

  @ColorRes
  public static final int m3_navigation_rail_item_with_indicator_label_tint = 0x7f0600fb;

  @ColorRes
  public static final int m3_navigation_rail_ripple_color_selector = 0x7f0600fc;

  @ColorRes
  public static final int m3_popupmenu_overlay_color = 0x7f0600fd;

  @ColorRes
  public static final int m3_primary_text_disable_only = 0x7f0600fe;

  @ColorRes
  public static final int m3_radiobutton_button_tint = 0x7f0600ff;

  @ColorRes
  public static final int m3_radiobutton_ripple_tint = 0x7f060100;

  @ColorRes
  public static final int m3_ref_palette_black = 0x7f060101;

  /**
   * Indexes here follow string order, not numeric order. neutral0 is 0x102, neutral10 is 0x103,
   * neutral100 is 0x104 and neutral12 is 0x105, because "10" is a prefix of "100" and '0' (48)
   * sorts before '2' (50). A loop that adds 1 to step through tone numbers would land on the wrong
   * tones.
   */
  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral0 = 0x7f060102;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral10 = 0x7f060103;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral100 = 0x7f060104;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral12 = 0x7f060105;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral17 = 0x7f060106;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral20 = 0x7f060107;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral22 = 0x7f060108;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral24 = 0x7f060109;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral30 = 0x7f06010a;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral4 = 0x7f06010b;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral40 = 0x7f06010c;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral50 = 0x7f06010d;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral6 = 0x7f06010e;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral60 = 0x7f06010f;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral70 = 0x7f060110;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral80 = 0x7f060111;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral87 = 0x7f060112;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral90 = 0x7f060113;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral92 = 0x7f060114;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral94 = 0x7f060115;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral95 = 0x7f060116;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral96 = 0x7f060117;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral98 = 0x7f060118;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral99 = 0x7f060119;

  /**
   * The neutral_variant names form a run of 24 entries, 0x11a to 0x131. That is the same tone
   * list, in the same string order, as the plain dynamic neutral run at 0x102 to 0x119. For
   * example, neutral_variant12 is 0x11d, three after its run start, just as neutral12 at 0x105 is
   * three after 0x102.
   */
  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral_variant0 = 0x7f06011a;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral_variant10 = 0x7f06011b;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral_variant100 = 0x7f06011c;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral_variant12 = 0x7f06011d;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral_variant17 = 0x7f06011e;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral_variant20 = 0x7f06011f;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral_variant22 = 0x7f060120;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral_variant24 = 0x7f060121;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral_variant30 = 0x7f060122;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral_variant4 = 0x7f060123;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral_variant40 = 0x7f060124;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral_variant50 = 0x7f060125;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral_variant6 = 0x7f060126;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral_variant60 = 0x7f060127;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral_variant70 = 0x7f060128;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral_variant80 = 0x7f060129;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral_variant87 = 0x7f06012a;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral_variant90 = 0x7f06012b;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral_variant92 = 0x7f06012c;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral_variant94 = 0x7f06012d;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral_variant95 = 0x7f06012e;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral_variant96 = 0x7f06012f;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral_variant98 = 0x7f060130;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral_variant99 = 0x7f060131;

  /**
   * The dynamic primary run has 13 tones, 0x132 to 0x13e. That is fewer than the neutral runs
   * above, so a tone's offset inside one palette's run does not carry over to another palette's
   * run.
   */
  @ColorRes
  public static final int m3_ref_palette_dynamic_primary0 = 0x7f060132;

  @ColorRes
  public static final int m3_ref_palette_dynamic_primary10 = 0x7f060133;

  @ColorRes
  public static final int m3_ref_palette_dynamic_primary100 = 0x7f060134;

  @ColorRes
  public static final int m3_ref_palette_dynamic_primary20 = 0x7f060135;

  @ColorRes
  public static final int m3_ref_palette_dynamic_primary30 = 0x7f060136;

  @ColorRes
  public static final int m3_ref_palette_dynamic_primary40 = 0x7f060137;

  @ColorRes
  public static final int m3_ref_palette_dynamic_primary50 = 0x7f060138;

  @ColorRes
  public static final int m3_ref_palette_dynamic_primary60 = 0x7f060139;

  @ColorRes
  public static final int m3_ref_palette_dynamic_primary70 = 0x7f06013a;

  @ColorRes
  public static final int m3_ref_palette_dynamic_primary80 = 0x7f06013b;

  @ColorRes
  public static final int m3_ref_palette_dynamic_primary90 = 0x7f06013c;

  @ColorRes
  public static final int m3_ref_palette_dynamic_primary95 = 0x7f06013d;

  @ColorRes
  public static final int m3_ref_palette_dynamic_primary99 = 0x7f06013e;

  @ColorRes
  public static final int m3_ref_palette_dynamic_secondary0 = 0x7f06013f;

  @ColorRes
  public static final int m3_ref_palette_dynamic_secondary10 = 0x7f060140;

  @ColorRes
  public static final int m3_ref_palette_dynamic_secondary100 = 0x7f060141;

  @ColorRes
  public static final int m3_ref_palette_dynamic_secondary20 = 0x7f060142;

  @ColorRes
  public static final int m3_ref_palette_dynamic_secondary30 = 0x7f060143;

  @ColorRes
  public static final int m3_ref_palette_dynamic_secondary40 = 0x7f060144;

  @ColorRes
  public static final int m3_ref_palette_dynamic_secondary50 = 0x7f060145;

  @ColorRes
  public static final int m3_ref_palette_dynamic_secondary60 = 0x7f060146;

  @ColorRes
  public static final int m3_ref_palette_dynamic_secondary70 = 0x7f060147;

  @ColorRes
  public static final int m3_ref_palette_dynamic_secondary80 = 0x7f060148;

  @ColorRes
  public static final int m3_ref_palette_dynamic_secondary90 = 0x7f060149;

  @ColorRes
  public static final int m3_ref_palette_dynamic_secondary95 = 0x7f06014a;

  @ColorRes
  public static final int m3_ref_palette_dynamic_secondary99 = 0x7f06014b;

  @ColorRes
  public static final int m3_ref_palette_dynamic_tertiary0 = 0x7f06014c;

  @ColorRes
  public static final int m3_ref_palette_dynamic_tertiary10 = 0x7f06014d;

  @ColorRes
  public static final int m3_ref_palette_dynamic_tertiary100 = 0x7f06014e;

  @ColorRes
  public static final int m3_ref_palette_dynamic_tertiary20 = 0x7f06014f;

  @ColorRes
  public static final int m3_ref_palette_dynamic_tertiary30 = 0x7f060150;

  @ColorRes
  public static final int m3_ref_palette_dynamic_tertiary40 = 0x7f060151;

  @ColorRes
  public static final int m3_ref_palette_dynamic_tertiary50 = 0x7f060152;

  @ColorRes
  public static final int m3_ref_palette_dynamic_tertiary60 = 0x7f060153;

  @ColorRes
  public static final int m3_ref_palette_dynamic_tertiary70 = 0x7f060154;

  @ColorRes
  public static final int m3_ref_palette_dynamic_tertiary80 = 0x7f060155;

  @ColorRes
  public static final int m3_ref_palette_dynamic_tertiary90 = 0x7f060156;

  @ColorRes
  public static final int m3_ref_palette_dynamic_tertiary95 = 0x7f060157;

  @ColorRes
  public static final int m3_ref_palette_dynamic_tertiary99 = 0x7f060158;

  @ColorRes
  public static final int m3_ref_palette_error0 = 0x7f060159;

  @ColorRes
  public static final int m3_ref_palette_error10 = 0x7f06015a;

  @ColorRes
  public static final int m3_ref_palette_error100 = 0x7f06015b;

  @ColorRes
  public static final int m3_ref_palette_error20 = 0x7f06015c;

  @ColorRes
  public static final int m3_ref_palette_error30 = 0x7f06015d;

  @ColorRes
  public static final int m3_ref_palette_error40 = 0x7f06015e;

  @ColorRes
  public static final int m3_ref_palette_error50 = 0x7f06015f;

  @ColorRes
  public static final int m3_ref_palette_error60 = 0x7f060160;

  @ColorRes
  public static final int m3_ref_palette_error70 = 0x7f060161;

  @ColorRes
  public static final int m3_ref_palette_error80 = 0x7f060162;

  @ColorRes
  public static final int m3_ref_palette_error90 = 0x7f060163;

  @ColorRes
  public static final int m3_ref_palette_error95 = 0x7f060164;

  @ColorRes
  public static final int m3_ref_palette_error99 = 0x7f060165;

  @ColorRes
  public static final int m3_ref_palette_neutral0 = 0x7f060166;

  @ColorRes
  public static final int m3_ref_palette_neutral10 = 0x7f060167;

  @ColorRes
  public static final int m3_ref_palette_neutral100 = 0x7f060168;

  @ColorRes
  public static final int m3_ref_palette_neutral12 = 0x7f060169;

  @ColorRes
  public static final int m3_ref_palette_neutral17 = 0x7f06016a;

  @ColorRes
  public static final int m3_ref_palette_neutral20 = 0x7f06016b;

  @ColorRes
  public static final int m3_ref_palette_neutral22 = 0x7f06016c;

  @ColorRes
  public static final int m3_ref_palette_neutral24 = 0x7f06016d;

  @ColorRes
  public static final int m3_ref_palette_neutral30 = 0x7f06016e;

  @ColorRes
  public static final int m3_ref_palette_neutral4 = 0x7f06016f;

  @ColorRes
  public static final int m3_ref_palette_neutral40 = 0x7f060170;

  @ColorRes
  public static final int m3_ref_palette_neutral50 = 0x7f060171;

  @ColorRes
  public static final int m3_ref_palette_neutral6 = 0x7f060172;

  @ColorRes
  public static final int m3_ref_palette_neutral60 = 0x7f060173;

  @ColorRes
  public static final int m3_ref_palette_neutral70 = 0x7f060174;

  @ColorRes
  public static final int m3_ref_palette_neutral80 = 0x7f060175;

  @ColorRes
  public static final int m3_ref_palette_neutral87 = 0x7f060176;

  @ColorRes
  public static final int m3_ref_palette_neutral90 = 0x7f060177;

  @ColorRes
  public static final int m3_ref_palette_neutral92 = 0x7f060178;

  @ColorRes
  public static final int m3_ref_palette_neutral94 = 0x7f060179;

  @ColorRes
  public static final int m3_ref_palette_neutral95 = 0x7f06017a;

  @ColorRes
  public static final int m3_ref_palette_neutral96 = 0x7f06017b;

  @ColorRes
  public static final int m3_ref_palette_neutral98 = 0x7f06017c;

  @ColorRes
  public static final int m3_ref_palette_neutral99 = 0x7f06017d;

  @ColorRes
  public static final int m3_ref_palette_neutral_variant0 = 0x7f06017e;

  @ColorRes
  public static final int m3_ref_palette_neutral_variant10 = 0x7f06017f;

  @ColorRes
  public static final int m3_ref_palette_neutral_variant100 = 0x7f060180;

  @ColorRes
  public static final int m3_ref_palette_neutral_variant20 = 0x7f060181;

  @ColorRes
  public static final int m3_ref_palette_neutral_variant30 = 0x7f060182;

  @ColorRes
  public static final int m3_ref_palette_neutral_variant40 = 0x7f060183;

  @ColorRes
  public static final int m3_ref_palette_neutral_variant50 = 0x7f060184;

  @ColorRes
  public static final int m3_ref_palette_neutral_variant60 = 0x7f060185;

  @ColorRes
  public static final int m3_ref_palette_neutral_variant70 = 0x7f060186;

  @ColorRes
  public static final int m3_ref_palette_neutral_variant80 = 0x7f060187;

  @ColorRes
  public static final int m3_ref_palette_neutral_variant90 = 0x7f060188;

  @ColorRes
  public static final int m3_ref_palette_neutral_variant95 = 0x7f060189;

  @ColorRes
  public static final int m3_ref_palette_neutral_variant99 = 0x7f06018a;

  @ColorRes
  public static final int m3_ref_palette_primary0 = 0x7f06018b;

  @ColorRes
  public static final int m3_ref_palette_primary10 = 0x7f06018c;

  @ColorRes
  public static final int m3_ref_palette_primary100 = 0x7f06018d;

  @ColorRes
  public static final int m3_ref_palette_primary20 = 0x7f06018e;

  @ColorRes
  public static final int m3_ref_palette_primary30 = 0x7f06018f;

  @ColorRes
  public static final int m3_ref_palette_primary40 = 0x7f060190;

  @ColorRes
  public static final int m3_ref_palette_primary50 = 0x7f060191;

  @ColorRes
  public static final int m3_ref_palette_primary60 = 0x7f060192;

  @ColorRes
  public static final int m3_ref_palette_primary70 = 0x7f060193;

  @ColorRes
  public static final int m3_ref_palette_primary80 = 0x7f060194;

  @ColorRes
  public static final int m3_ref_palette_primary90 = 0x7f060195;

  @ColorRes
  public static final int m3_ref_palette_primary95 = 0x7f060196;

  @ColorRes
  public static final int m3_ref_palette_primary99 = 0x7f060197;

  @ColorRes
  public static final int m3_ref_palette_secondary0 = 0x7f060198;

  @ColorRes
  public static final int m3_ref_palette_secondary10 = 0x7f060199;

  @ColorRes
  public static final int m3_ref_palette_secondary100 = 0x7f06019a;

  @ColorRes
  public static final int m3_ref_palette_secondary20 = 0x7f06019b;

  @ColorRes
  public static final int m3_ref_palette_secondary30 = 0x7f06019c;

  @ColorRes
  public static final int m3_ref_palette_secondary40 = 0x7f06019d;

  @ColorRes
  public static final int m3_ref_palette_secondary50 = 0x7f06019e;

  @ColorRes
  public static final int m3_ref_palette_secondary60 = 0x7f06019f;

  @ColorRes
  public static final int m3_ref_palette_secondary70 = 0x7f0601a0;

  @ColorRes
  public static final int m3_ref_palette_secondary80 = 0x7f0601a1;

  @ColorRes
  public static final int m3_ref_palette_secondary90 = 0x7f0601a2;

  @ColorRes
  public static final int m3_ref_palette_secondary95 = 0x7f0601a3;

  @ColorRes
  public static final int m3_ref_palette_secondary99 = 0x7f0601a4;

  @ColorRes
  public static final int m3_ref_palette_tertiary0 = 0x7f0601a5;

  @ColorRes
  public static final int m3_ref_palette_tertiary10 = 0x7f0601a6;

  @ColorRes
  public static final int m3_ref_palette_tertiary100 = 0x7f0601a7;

  @ColorRes
  public static final int m3_ref_palette_tertiary20 = 0x7f0601a8;

  @ColorRes
  public static final int m3_ref_palette_tertiary30 = 0x7f0601a9;

  @ColorRes
  public static final int m3_ref_palette_tertiary40 = 0x7f0601aa;

  @ColorRes
  public static final int m3_ref_palette_tertiary50 = 0x7f0601ab;

  @ColorRes
  public static final int m3_ref_palette_tertiary60 = 0x7f0601ac;

  @ColorRes
  public static final int m3_ref_palette_tertiary70 = 0x7f0601ad;

  @ColorRes
  public static final int m3_ref_palette_tertiary80 = 0x7f0601ae;

  @ColorRes
  public static final int m3_ref_palette_tertiary90 = 0x7f0601af;

  @ColorRes
  public static final int m3_ref_palette_tertiary95 = 0x7f0601b0;

  @ColorRes
  public static final int m3_ref_palette_tertiary99 = 0x7f0601b1;

  @ColorRes
  public static final int m3_ref_palette_white = 0x7f0601b2;

  @ColorRes
  public static final int m3_selection_control_ripple_color_selector = 0x7f0601b3;

  @ColorRes
  public static final int m3_simple_item_ripple_color = 0x7f0601b4;

  @ColorRes
  public static final int m3_slider_active_track_color = 0x7f0601b5;

  @ColorRes
  public static final int m3_slider_active_track_color_legacy = 0x7f0601b6;

  @ColorRes
  public static final int m3_slider_halo_color_legacy = 0x7f0601b7;

  @ColorRes
  public static final int m3_slider_inactive_track_color = 0x7f0601b8;

  @ColorRes
  public static final int m3_slider_inactive_track_color_legacy = 0x7f0601b9;

  @ColorRes
  public static final int m3_slider_thumb_color = 0x7f0601ba;

  @ColorRes
  public static final int m3_slider_thumb_color_legacy = 0x7f0601bb;

  @ColorRes
  public static final int m3_switch_thumb_tint = 0x7f0601bc;

  @ColorRes
  public static final int m3_switch_track_tint = 0x7f0601bd;

  /**
   * Four blocks follow, dark, dynamic dark, dynamic light and light, at 0x1be, 0x1e0, 0x202 and
   * 0x230. Each has 34 entries with the same suffixes in the same order, so a given suffix sits at
   * the same offset in each block. For example, surface is 0x1d5 − 0x1be = 23 in dark and 0x247 −
   * 0x230 = 23 in light.
   */
  @ColorRes
  public static final int m3_sys_color_dark_background = 0x7f0601be;

  @ColorRes
  public static final int m3_sys_color_dark_error = 0x7f0601bf;

  @ColorRes
  public static final int m3_sys_color_dark_error_container = 0x7f0601c0;

  @ColorRes
  public static final int m3_sys_color_dark_inverse_on_surface = 0x7f0601c1;

  @ColorRes
  public static final int m3_sys_color_dark_inverse_primary = 0x7f0601c2;

  @ColorRes
  public static final int m3_sys_color_dark_inverse_surface = 0x7f0601c3;

  @ColorRes
  public static final int m3_sys_color_dark_on_background = 0x7f0601c4;

  @ColorRes
  public static final int m3_sys_color_dark_on_error = 0x7f0601c5;

  @ColorRes
  public static final int m3_sys_color_dark_on_error_container = 0x7f0601c6;

  @ColorRes
  public static final int m3_sys_color_dark_on_primary = 0x7f0601c7;

  @ColorRes
  public static final int m3_sys_color_dark_on_primary_container = 0x7f0601c8;

  @ColorRes
  public static final int m3_sys_color_dark_on_secondary = 0x7f0601c9;

  @ColorRes
  public static final int m3_sys_color_dark_on_secondary_container = 0x7f0601ca;

  @ColorRes
  public static final int m3_sys_color_dark_on_surface = 0x7f0601cb;

  @ColorRes
  public static final int m3_sys_color_dark_on_surface_variant = 0x7f0601cc;

  @ColorRes
  public static final int m3_sys_color_dark_on_tertiary = 0x7f0601cd;

  @ColorRes
  public static final int m3_sys_color_dark_on_tertiary_container = 0x7f0601ce;

  @ColorRes
  public static final int m3_sys_color_dark_outline = 0x7f0601cf;

  @ColorRes
  public static final int m3_sys_color_dark_outline_variant = 0x7f0601d0;

  @ColorRes
  public static final int m3_sys_color_dark_primary = 0x7f0601d1;

  @ColorRes
  public static final int m3_sys_color_dark_primary_container = 0x7f0601d2;

  @ColorRes
  public static final int m3_sys_color_dark_secondary = 0x7f0601d3;

  @ColorRes
  public static final int m3_sys_color_dark_secondary_container = 0x7f0601d4;

  @ColorRes
  public static final int m3_sys_color_dark_surface = 0x7f0601d5;

  @ColorRes
  public static final int m3_sys_color_dark_surface_bright = 0x7f0601d6;

  @ColorRes
  public static final int m3_sys_color_dark_surface_container = 0x7f0601d7;

  @ColorRes
  public static final int m3_sys_color_dark_surface_container_high = 0x7f0601d8;

  @ColorRes
  public static final int m3_sys_color_dark_surface_container_highest = 0x7f0601d9;

  @ColorRes
  public static final int m3_sys_color_dark_surface_container_low = 0x7f0601da;

  @ColorRes
  public static final int m3_sys_color_dark_surface_container_lowest = 0x7f0601db;

  @ColorRes
  public static final int m3_sys_color_dark_surface_dim = 0x7f0601dc;

  @ColorRes
  public static final int m3_sys_color_dark_surface_variant = 0x7f0601dd;

  @ColorRes
  public static final int m3_sys_color_dark_tertiary = 0x7f0601de;

  @ColorRes
  public static final int m3_sys_color_dark_tertiary_container = 0x7f0601df;

  /**
   * The dynamic dark block spans 0x1e0 to 0x201, which is 0x201 − 0x1e0 + 1 = 34 entries. It
   * follows the plain dark block because "dark" sorts before "dynamic" ('a' 97 before 'y' 121 in
   * the second letter).
   */
  @ColorRes
  public static final int m3_sys_color_dynamic_dark_background = 0x7f0601e0;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_error = 0x7f0601e1;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_error_container = 0x7f0601e2;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_inverse_on_surface = 0x7f0601e3;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_inverse_primary = 0x7f0601e4;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_inverse_surface = 0x7f0601e5;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_on_background = 0x7f0601e6;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_on_error = 0x7f0601e7;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_on_error_container = 0x7f0601e8;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_on_primary = 0x7f0601e9;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_on_primary_container = 0x7f0601ea;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_on_secondary = 0x7f0601eb;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_on_secondary_container = 0x7f0601ec;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_on_surface = 0x7f0601ed;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_on_surface_variant = 0x7f0601ee;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_on_tertiary = 0x7f0601ef;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_on_tertiary_container = 0x7f0601f0;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_outline = 0x7f0601f1;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_outline_variant = 0x7f0601f2;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_primary = 0x7f0601f3;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_primary_container = 0x7f0601f4;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_secondary = 0x7f0601f5;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_secondary_container = 0x7f0601f6;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_surface = 0x7f0601f7;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_surface_bright = 0x7f0601f8;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_surface_container = 0x7f0601f9;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_surface_container_high = 0x7f0601fa;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_surface_container_highest = 0x7f0601fb;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_surface_container_low = 0x7f0601fc;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_surface_container_lowest = 0x7f0601fd;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_surface_dim = 0x7f0601fe;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_surface_variant = 0x7f0601ff;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_tertiary = 0x7f060200;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_tertiary_container = 0x7f060201;

  /**
   * The dynamic light block spans 0x202 to 0x223 (34 entries). Straight after it come twelve
   * dynamic fixed names (0x224 to 0x22f), because "dynamic_light" sorts before "dynamic_on" and
   * "dynamic_primary". The plain light block starts only at 0x230.
   */
  @ColorRes
  public static final int m3_sys_color_dynamic_light_background = 0x7f060202;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_error = 0x7f060203;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_error_container = 0x7f060204;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_inverse_on_surface = 0x7f060205;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_inverse_primary = 0x7f060206;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_inverse_surface = 0x7f060207;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_on_background = 0x7f060208;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_on_error = 0x7f060209;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_on_error_container = 0x7f06020a;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_on_primary = 0x7f06020b;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_on_primary_container = 0x7f06020c;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_on_secondary = 0x7f06020d;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_on_secondary_container = 0x7f06020e;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_on_surface = 0x7f06020f;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_on_surface_variant = 0x7f060210;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_on_tertiary = 0x7f060211;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_on_tertiary_container = 0x7f060212;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_outline = 0x7f060213;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_outline_variant = 0x7f060214;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_primary = 0x7f060215;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_primary_container = 0x7f060216;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_secondary = 0x7f060217;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_secondary_container = 0x7f060218;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_surface = 0x7f060219;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_surface_bright = 0x7f06021a;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_surface_container = 0x7f06021b;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_surface_container_high = 0x7f06021c;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_surface_container_highest = 0x7f06021d;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_surface_container_low = 0x7f06021e;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_surface_container_lowest = 0x7f06021f;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_surface_dim = 0x7f060220;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_surface_variant = 0x7f060221;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_tertiary = 0x7f060222;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_tertiary_container = 0x7f060223;

  /**
   * The fixed and fixed_dim names, 0x224 to 0x22f, are separate from the dark and light blocks.
   * They sort among them only by name, so nothing pairs them with a dark or light counterpart.
   * Each one is its own resource, chosen explicitly by the code that uses it.
   */
  @ColorRes
  public static final int m3_sys_color_dynamic_on_primary_fixed = 0x7f060224;

  @ColorRes
  public static final int m3_sys_color_dynamic_on_primary_fixed_variant = 0x7f060225;

  @ColorRes
  public static final int m3_sys_color_dynamic_on_secondary_fixed = 0x7f060226;

  @ColorRes
  public static final int m3_sys_color_dynamic_on_secondary_fixed_variant = 0x7f060227;

  @ColorRes
  public static final int m3_sys_color_dynamic_on_tertiary_fixed = 0x7f060228;

  @ColorRes
  public static final int m3_sys_color_dynamic_on_tertiary_fixed_variant = 0x7f060229;

  @ColorRes
  public static final int m3_sys_color_dynamic_primary_fixed = 0x7f06022a;

  @ColorRes
  public static final int m3_sys_color_dynamic_primary_fixed_dim = 0x7f06022b;

  @ColorRes
  public static final int m3_sys_color_dynamic_secondary_fixed = 0x7f06022c;

  @ColorRes
  public static final int m3_sys_color_dynamic_secondary_fixed_dim = 0x7f06022d;

  @ColorRes
  public static final int m3_sys_color_dynamic_tertiary_fixed = 0x7f06022e;

  @ColorRes
  public static final int m3_sys_color_dynamic_tertiary_fixed_dim = 0x7f06022f;

  /**
   * The light block runs from 0x230 to 0x251. The twelve fixed names without "dynamic" follow it
   * at 0x252 to 0x25d, in the same suffix order as their dynamic counterparts at 0x224 to 0x22f.
   * So the distance between each matching pair is 0x252 − 0x224 = 46.
   */
  @ColorRes
  public static final int m3_sys_color_light_background = 0x7f060230;

  @ColorRes
  public static final int m3_sys_color_light_error = 0x7f060231;

  @ColorRes
  public static final int m3_sys_color_light_error_container = 0x7f060232;

  @ColorRes
  public static final int m3_sys_color_light_inverse_on_surface = 0x7f060233;

  @ColorRes
  public static final int m3_sys_color_light_inverse_primary = 0x7f060234;

  @ColorRes
  public static final int m3_sys_color_light_inverse_surface = 0x7f060235;

  @ColorRes
  public static final int m3_sys_color_light_on_background = 0x7f060236;

  @ColorRes
  public static final int m3_sys_color_light_on_error = 0x7f060237;

  @ColorRes
  public static final int m3_sys_color_light_on_error_container = 0x7f060238;

  @ColorRes
  public static final int m3_sys_color_light_on_primary = 0x7f060239;

  @ColorRes
  public static final int m3_sys_color_light_on_primary_container = 0x7f06023a;

  @ColorRes
  public static final int m3_sys_color_light_on_secondary = 0x7f06023b;

  @ColorRes
  public static final int m3_sys_color_light_on_secondary_container = 0x7f06023c;

  @ColorRes
  public static final int m3_sys_color_light_on_surface = 0x7f06023d;

  @ColorRes
  public static final int m3_sys_color_light_on_surface_variant = 0x7f06023e;

  @ColorRes
  public static final int m3_sys_color_light_on_tertiary = 0x7f06023f;

  @ColorRes
  public static final int m3_sys_color_light_on_tertiary_container = 0x7f060240;

  @ColorRes
  public static final int m3_sys_color_light_outline = 0x7f060241;

  @ColorRes
  public static final int m3_sys_color_light_outline_variant = 0x7f060242;

  @ColorRes
  public static final int m3_sys_color_light_primary = 0x7f060243;

  @ColorRes
  public static final int m3_sys_color_light_primary_container = 0x7f060244;

  @ColorRes
  public static final int m3_sys_color_light_secondary = 0x7f060245;

  @ColorRes
  public static final int m3_sys_color_light_secondary_container = 0x7f060246;

  @ColorRes
  public static final int m3_sys_color_light_surface = 0x7f060247;

  @ColorRes
  public static final int m3_sys_color_light_surface_bright = 0x7f060248;

  @ColorRes
  public static final int m3_sys_color_light_surface_container = 0x7f060249;

  @ColorRes
  public static final int m3_sys_color_light_surface_container_high = 0x7f06024a;

  @ColorRes
  public static final int m3_sys_color_light_surface_container_highest = 0x7f06024b;

  @ColorRes
  public static final int m3_sys_color_light_surface_container_low = 0x7f06024c;

  @ColorRes
  public static final int m3_sys_color_light_surface_container_lowest = 0x7f06024d;

  @ColorRes
  public static final int m3_sys_color_light_surface_dim = 0x7f06024e;

  @ColorRes
  public static final int m3_sys_color_light_surface_variant = 0x7f06024f;

  @ColorRes
  public static final int m3_sys_color_light_tertiary = 0x7f060250;

  @ColorRes
  public static final int m3_sys_color_light_tertiary_container = 0x7f060251;

  @ColorRes
  public static final int m3_sys_color_on_primary_fixed = 0x7f060252;

  @ColorRes
  public static final int m3_sys_color_on_primary_fixed_variant = 0x7f060253;

  @ColorRes
  public static final int m3_sys_color_on_secondary_fixed = 0x7f060254;

  @ColorRes
  public static final int m3_sys_color_on_secondary_fixed_variant = 0x7f060255;

  @ColorRes
  public static final int m3_sys_color_on_tertiary_fixed = 0x7f060256;

  @ColorRes
  public static final int m3_sys_color_on_tertiary_fixed_variant = 0x7f060257;

  @ColorRes
  public static final int m3_sys_color_primary_fixed = 0x7f060258;

  @ColorRes
  public static final int m3_sys_color_primary_fixed_dim = 0x7f060259;

  @ColorRes
  public static final int m3_sys_color_secondary_fixed = 0x7f06025a;

  @ColorRes
  public static final int m3_sys_color_secondary_fixed_dim = 0x7f06025b;

  @ColorRes
  public static final int m3_sys_color_tertiary_fixed = 0x7f06025c;

  @ColorRes
  public static final int m3_sys_color_tertiary_fixed_dim = 0x7f06025d;

  @ColorRes
  public static final int m3_tabs_icon_color = 0x7f06025e;

  @ColorRes
  public static final int m3_tabs_icon_color_secondary = 0x7f06025f;

  @ColorRes
  public static final int m3_tabs_ripple_color = 0x7f060260;

  @ColorRes
  public static final int m3_tabs_ripple_color_secondary = 0x7f060261;

  @ColorRes
  public static final int m3_tabs_text_color = 0x7f060262;

  @ColorRes
  public static final int m3_tabs_text_color_secondary = 0x7f060263;

  @ColorRes
  public static final int m3_text_button_background_color_selector = 0x7f060264;

  @ColorRes
  public static final int m3_text_button_foreground_color_selector = 0x7f060265;

  @ColorRes
  public static final int m3_text_button_ripple_color_selector = 0x7f060266;

  @ColorRes
  public static final int m3_textfield_filled_background_color = 0x7f060267;

  @ColorRes
  public static final int m3_textfield_indicator_text_color = 0x7f060268;

  @ColorRes
  public static final int m3_textfield_input_text_color = 0x7f060269;

  @ColorRes
  public static final int m3_textfield_label_color = 0x7f06026a;

  @ColorRes
  public static final int m3_textfield_stroke_color = 0x7f06026b;

  @ColorRes
  public static final int m3_timepicker_button_background_color = 0x7f06026c;

  @ColorRes
  public static final int m3_timepicker_button_ripple_color = 0x7f06026d;

  @ColorRes
  public static final int m3_timepicker_button_text_color = 0x7f06026e;

  @ColorRes
  public static final int m3_timepicker_clock_text_color = 0x7f06026f;

  @ColorRes
  public static final int m3_timepicker_display_background_color = 0x7f060270;

  @ColorRes
  public static final int m3_timepicker_display_ripple_color = 0x7f060271;

  @ColorRes
  public static final int m3_timepicker_display_text_color = 0x7f060272;

  @ColorRes
  public static final int m3_timepicker_secondary_text_button_ripple_color = 0x7f060273;

  @ColorRes
  public static final int m3_timepicker_secondary_text_button_text_color = 0x7f060274;

  @ColorRes
  public static final int m3_timepicker_time_input_stroke_color = 0x7f060275;

  @ColorRes
  public static final int m3_tonal_button_ripple_color_selector = 0x7f060276;

  /**
   * Entry 0x278, which is 632. The material_ names start here, after the m3_ names, because 'a'
   * (97) in "material" sorts after '3' (51) in "m3".
   */
  @ColorRes
  public static final int material_blue_grey_800 = 0x7f060278;

  @ColorRes
  public static final int material_blue_grey_900 = 0x7f060279;

  @ColorRes
  public static final int material_blue_grey_950 = 0x7f06027a;

  @ColorRes
  public static final int material_cursor_color = 0x7f06027b;

  @ColorRes
  public static final int material_deep_teal_200 = 0x7f06027c;

  @ColorRes
  public static final int material_deep_teal_500 = 0x7f06027d;

  @ColorRes
  public static final int material_divider_color = 0x7f06027e;

  @ColorRes
  public static final int material_dynamic_color_dark_error = 0x7f06027f;

  @ColorRes
  public static final int material_dynamic_color_dark_error_container = 0x7f060280;

  @ColorRes
  public static final int material_dynamic_color_dark_on_error = 0x7f060281;

  @ColorRes
  public static final int material_dynamic_color_dark_on_error_container = 0x7f060282;

  @ColorRes
  public static final int material_dynamic_color_light_error = 0x7f060283;

  @ColorRes
  public static final int material_dynamic_color_light_error_container = 0x7f060284;

  @ColorRes
  public static final int material_dynamic_color_light_on_error = 0x7f060285;

  @ColorRes
  public static final int material_dynamic_color_light_on_error_container = 0x7f060286;

  @ColorRes
  public static final int material_dynamic_neutral0 = 0x7f060287;

  @ColorRes
  public static final int material_dynamic_neutral10 = 0x7f060288;

  @ColorRes
  public static final int material_dynamic_neutral100 = 0x7f060289;

  @ColorRes
  public static final int material_dynamic_neutral20 = 0x7f06028a;

  @ColorRes
  public static final int material_dynamic_neutral30 = 0x7f06028b;

  @ColorRes
  public static final int material_dynamic_neutral40 = 0x7f06028c;

  @ColorRes
  public static final int material_dynamic_neutral50 = 0x7f06028d;

  @ColorRes
  public static final int material_dynamic_neutral60 = 0x7f06028e;

  @ColorRes
  public static final int material_dynamic_neutral70 = 0x7f06028f;

  @ColorRes
  public static final int material_dynamic_neutral80 = 0x7f060290;

  @ColorRes
  public static final int material_dynamic_neutral90 = 0x7f060291;

  @ColorRes
  public static final int material_dynamic_neutral95 = 0x7f060292;

  @ColorRes
  public static final int material_dynamic_neutral99 = 0x7f060293;

  @ColorRes
  public static final int material_dynamic_neutral_variant0 = 0x7f060294;

  @ColorRes
  public static final int material_dynamic_neutral_variant10 = 0x7f060295;

  @ColorRes
  public static final int material_dynamic_neutral_variant100 = 0x7f060296;

  @ColorRes
  public static final int material_dynamic_neutral_variant20 = 0x7f060297;

  @ColorRes
  public static final int material_dynamic_neutral_variant30 = 0x7f060298;

  @ColorRes
  public static final int material_dynamic_neutral_variant40 = 0x7f060299;

  @ColorRes
  public static final int material_dynamic_neutral_variant50 = 0x7f06029a;

  @ColorRes
  public static final int material_dynamic_neutral_variant60 = 0x7f06029b;

  @ColorRes
  public static final int material_dynamic_neutral_variant70 = 0x7f06029c;

  @ColorRes
  public static final int material_dynamic_neutral_variant80 = 0x7f06029d;

  @ColorRes
  public static final int material_dynamic_neutral_variant90 = 0x7f06029e;

  @ColorRes
  public static final int material_dynamic_neutral_variant95 = 0x7f06029f;

  @ColorRes
  public static final int material_dynamic_neutral_variant99 = 0x7f0602a0;

  @ColorRes
  public static final int material_dynamic_primary0 = 0x7f0602a1;

  @ColorRes
  public static final int material_dynamic_primary10 = 0x7f0602a2;

  @ColorRes
  public static final int material_dynamic_primary100 = 0x7f0602a3;

  @ColorRes
  public static final int material_dynamic_primary20 = 0x7f0602a4;

  @ColorRes
  public static final int material_dynamic_primary30 = 0x7f0602a5;

  @ColorRes
  public static final int material_dynamic_primary40 = 0x7f0602a6;

  @ColorRes
  public static final int material_dynamic_primary50 = 0x7f0602a7;

  @ColorRes
  public static final int material_dynamic_primary60 = 0x7f0602a8;

  @ColorRes
  public static final int material_dynamic_primary70 = 0x7f0602a9;

  @ColorRes
  public static final int material_dynamic_primary80 = 0x7f0602aa;

  @ColorRes
  public static final int material_dynamic_primary90 = 0x7f0602ab;

  @ColorRes
  public static final int material_dynamic_primary95 = 0x7f0602ac;

  @ColorRes
  public static final int material_dynamic_primary99 = 0x7f0602ad;

  @ColorRes
  public static final int material_dynamic_secondary0 = 0x7f0602ae;

  @ColorRes
  public static final int material_dynamic_secondary10 = 0x7f0602af;

  @ColorRes
  public static final int material_dynamic_secondary100 = 0x7f0602b0;

  @ColorRes
  public static final int material_dynamic_secondary20 = 0x7f0602b1;

  @ColorRes
  public static final int material_dynamic_secondary30 = 0x7f0602b2;

  @ColorRes
  public static final int material_dynamic_secondary40 = 0x7f0602b3;

  @ColorRes
  public static final int material_dynamic_secondary50 = 0x7f0602b4;

  @ColorRes
  public static final int material_dynamic_secondary60 = 0x7f0602b5;

  @ColorRes
  public static final int material_dynamic_secondary70 = 0x7f0602b6;

  @ColorRes
  public static final int material_dynamic_secondary80 = 0x7f0602b7;

  @ColorRes
  public static final int material_dynamic_secondary90 = 0x7f0602b8;

  @ColorRes
  public static final int material_dynamic_secondary95 = 0x7f0602b9;

  @ColorRes
  public static final int material_dynamic_secondary99 = 0x7f0602ba;

  @ColorRes
  public static final int material_dynamic_tertiary0 = 0x7f0602bb;

  @ColorRes
  public static final int material_dynamic_tertiary10 = 0x7f0602bc;

  @ColorRes
  public static final int material_dynamic_tertiary100 = 0x7f0602bd;

  @ColorRes
  public static final int material_dynamic_tertiary20 = 0x7f0602be;

  @ColorRes
  public static final int material_dynamic_tertiary30 = 0x7f0602bf;

  @ColorRes
  public static final int material_dynamic_tertiary40 = 0x7f0602c0;

  @ColorRes
  public static final int material_dynamic_tertiary50 = 0x7f0602c1;

  @ColorRes
  public static final int material_dynamic_tertiary60 = 0x7f0602c2;

  @ColorRes
  public static final int material_dynamic_tertiary70 = 0x7f0602c3;

  @ColorRes
  public static final int material_dynamic_tertiary80 = 0x7f0602c4;

  @ColorRes
  public static final int material_dynamic_tertiary90 = 0x7f0602c5;

  @ColorRes
  public static final int material_dynamic_tertiary95 = 0x7f0602c6;

  @ColorRes
  public static final int material_dynamic_tertiary99 = 0x7f0602c7;

  /**
   * These are in string order again. material_grey_100 is 0x2c8, material_grey_300 is 0x2c9 and
   * material_grey_50 is 0x2ca, because '5' (53) sorts after '3' (51). The last ID of the group is
   * therefore not the largest tone.
   */
  @ColorRes
  public static final int material_grey_100 = 0x7f0602c8;

  @ColorRes
  public static final int material_grey_300 = 0x7f0602c9;

  @ColorRes
  public static final int material_grey_50 = 0x7f0602ca;

  @ColorRes
  public static final int material_grey_600 = 0x7f0602cb;

  @ColorRes
  public static final int material_grey_800 = 0x7f0602cc;

  @ColorRes
  public static final int material_grey_850 = 0x7f0602cd;

  @ColorRes
  public static final int material_grey_900 = 0x7f0602ce;

  @ColorRes
  public static final int material_harmonized_color_error = 0x7f0602cf;

  @ColorRes
  public static final int material_harmonized_color_error_container = 0x7f0602d0;

  @ColorRes
  public static final int material_harmonized_color_on_error = 0x7f0602d1;

  @ColorRes
  public static final int material_harmonized_color_on_error_container = 0x7f0602d2;

  @ColorRes
  public static final int material_on_background_disabled = 0x7f0602d3;

  @ColorRes
  public static final int material_on_background_emphasis_high_type = 0x7f0602d4;

  @ColorRes
  public static final int material_on_background_emphasis_medium = 0x7f0602d5;

  @ColorRes
  public static final int material_on_primary_disabled = 0x7f0602d6;

  @ColorRes
  public static final int material_on_primary_emphasis_high_type = 0x7f0602d7;

  @ColorRes
  public static final int material_on_primary_emphasis_medium = 0x7f0602d8;

  @ColorRes
  public static final int material_on_surface_disabled = 0x7f0602d9;

  @ColorRes
  public static final int material_on_surface_emphasis_high_type = 0x7f0602da;

  @ColorRes
  public static final int material_on_surface_emphasis_medium = 0x7f0602db;

  @ColorRes
  public static final int material_on_surface_stroke = 0x7f0602dc;

  /**
   * The double underscore puts this name at 0x2dd, before material_personalized_color_background
   * at 0x2df, because '_' (95) sorts before 'c' (99). Its inverse variant takes 0x2de, between
   * them.
   */
  @ColorRes
  public static final int material_personalized__highlighted_text = 0x7f0602dd;

  @ColorRes
  public static final int material_personalized__highlighted_text_inverse = 0x7f0602de;

  @ColorRes
  public static final int material_personalized_color_background = 0x7f0602df;

  @ColorRes
  public static final int material_personalized_color_control_activated = 0x7f0602e0;

  @ColorRes
  public static final int material_personalized_color_control_highlight = 0x7f0602e1;

  @ColorRes
  public static final int material_personalized_color_control_normal = 0x7f0602e2;

  @ColorRes
  public static final int material_personalized_color_error = 0x7f0602e3;

  @ColorRes
  public static final int material_personalized_color_error_container = 0x7f0602e4;

  @ColorRes
  public static final int material_personalized_color_on_background = 0x7f0602e5;

  @ColorRes
  public static final int material_personalized_color_on_error = 0x7f0602e6;

  @ColorRes
  public static final int material_personalized_color_on_error_container = 0x7f0602e7;

  @ColorRes
  public static final int material_personalized_color_on_primary = 0x7f0602e8;

  @ColorRes
  public static final int material_personalized_color_on_primary_container = 0x7f0602e9;

  @ColorRes
  public static final int material_personalized_color_on_secondary = 0x7f0602ea;

  @ColorRes
  public static final int material_personalized_color_on_secondary_container = 0x7f0602eb;

  @ColorRes
  public static final int material_personalized_color_on_surface = 0x7f0602ec;

  @ColorRes
  public static final int material_personalized_color_on_surface_inverse = 0x7f0602ed;

  @ColorRes
  public static final int material_personalized_color_on_surface_variant = 0x7f0602ee;

  @ColorRes
  public static final int material_personalized_color_on_tertiary = 0x7f0602ef;

  @ColorRes
  public static final int material_personalized_color_on_tertiary_container = 0x7f0602f0;

  @ColorRes
  public static final int material_personalized_color_outline = 0x7f0602f1;

  @ColorRes
  public static final int material_personalized_color_outline_variant = 0x7f0602f2;

  @ColorRes
  public static final int material_personalized_color_primary = 0x7f0602f3;

  @ColorRes
  public static final int material_personalized_color_primary_container = 0x7f0602f4;

  @ColorRes
  public static final int material_personalized_color_primary_inverse = 0x7f0602f5;

  @ColorRes
  public static final int material_personalized_color_primary_text = 0x7f0602f6;

  @ColorRes
  public static final int material_personalized_color_primary_text_inverse = 0x7f0602f7;

  @ColorRes
  public static final int material_personalized_color_secondary = 0x7f0602f8;

  @ColorRes
  public static final int material_personalized_color_secondary_container = 0x7f0602f9;

  @ColorRes
  public static final int material_personalized_color_secondary_text = 0x7f0602fa;

  @ColorRes
  public static final int material_personalized_color_secondary_text_inverse = 0x7f0602fb;

  @ColorRes
  public static final int material_personalized_color_surface = 0x7f0602fc;

  @ColorRes
  public static final int material_personalized_color_surface_bright = 0x7f0602fd;

  @ColorRes
  public static final int material_personalized_color_surface_container = 0x7f0602fe;

  @ColorRes
  public static final int material_personalized_color_surface_container_high = 0x7f0602ff;

  @ColorRes
  public static final int material_personalized_color_surface_container_highest = 0x7f060300;

  @ColorRes
  public static final int material_personalized_color_surface_container_low = 0x7f060301;

  @ColorRes
  public static final int material_personalized_color_surface_container_lowest = 0x7f060302;

  @ColorRes
  public static final int material_personalized_color_surface_dim = 0x7f060303;

  @ColorRes
  public static final int material_personalized_color_surface_inverse = 0x7f060304;

  @ColorRes
  public static final int material_personalized_color_surface_variant = 0x7f060305;

  @ColorRes
  public static final int material_personalized_color_tertiary = 0x7f060306;

  @ColorRes
  public static final int material_personalized_color_tertiary_container = 0x7f060307;

  @ColorRes
  public static final int material_personalized_color_text_hint_foreground_inverse = 0x7f060308;

  @ColorRes
  public static final int material_personalized_color_text_primary_inverse = 0x7f060309;

  @ColorRes
  public static final int material_personalized_color_text_primary_inverse_disable_only = 0x7f06030a;

  /**
   * Entry 0x30b, which is 779. Its disabled variant, one character class longer, follows at 0x30c.
   * A name that is a prefix of another always sorts first, so a base name comes immediately before
   * its longer variants when no other name falls between.
   */
  @ColorRes
  public static final int material_personalized_color_text_secondary_and_tertiary_inverse = 0x7f06030b;

  @ColorRes
  public static final int material_personalized_color_text_secondary_and_tertiary_inverse_disabled = 0x7f06030c;

  @ColorRes
  public static final int material_personalized_hint_foreground = 0x7f06030d;

  @ColorRes
  public static final int material_personalized_hint_foreground_inverse = 0x7f06030e;

  @ColorRes
  public static final int material_personalized_primary_inverse_text_disable_only = 0x7f06030f;

  @ColorRes
  public static final int material_personalized_primary_text_disable_only = 0x7f060310;

  @ColorRes
  public static final int material_slider_active_tick_marks_color = 0x7f060311;

  @ColorRes
  public static final int material_slider_active_track_color = 0x7f060312;

  @ColorRes
  public static final int material_slider_halo_color = 0x7f060313;

  @ColorRes
  public static final int material_slider_inactive_tick_marks_color = 0x7f060314;

  @ColorRes
  public static final int material_slider_inactive_track_color = 0x7f060315;

  @ColorRes
  public static final int material_slider_thumb_color = 0x7f060316;

  @ColorRes
  public static final int material_timepicker_button_background = 0x7f060317;

  @ColorRes
  public static final int material_timepicker_button_stroke = 0x7f060318;

  @ColorRes
  public static final int material_timepicker_clock_text_color = 0x7f060319;

  @ColorRes
  public static final int material_timepicker_clockface = 0x7f06031a;

  @ColorRes
  public static final int material_timepicker_modebutton_tint = 0x7f06031b;

  /**
   * The mtrl_ names run from 0x31d (797) to 0x353 (851), after every material_ name. The fourth
   * letter decides the order: 'r' in "mtrl" (114) sorts after 'a' in "material" (97) once both
   * reach that position.
   */
  @ColorRes
  public static final int mtrl_btn_bg_color_selector = 0x7f06031d;

  @ColorRes
  public static final int mtrl_btn_ripple_color = 0x7f06031e;

  @ColorRes
  public static final int mtrl_btn_stroke_color_selector = 0x7f06031f;

  @ColorRes
  public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f060320;

  @ColorRes
  public static final int mtrl_btn_text_btn_ripple_color = 0x7f060321;

  @ColorRes
  public static final int mtrl_btn_text_color_disabled = 0x7f060322;

  @ColorRes
  public static final int mtrl_btn_text_color_selector = 0x7f060323;

  @ColorRes
  public static final int mtrl_btn_transparent_bg_color = 0x7f060324;

  @ColorRes
  public static final int mtrl_calendar_item_stroke_color = 0x7f060325;

  @ColorRes
  public static final int mtrl_calendar_selected_range = 0x7f060326;

  @ColorRes
  public static final int mtrl_card_view_foreground = 0x7f060327;

  @ColorRes
  public static final int mtrl_card_view_ripple = 0x7f060328;

  @ColorRes
  public static final int mtrl_chip_background_color = 0x7f060329;

  @ColorRes
  public static final int mtrl_chip_close_icon_tint = 0x7f06032a;

  @ColorRes
  public static final int mtrl_chip_surface_color = 0x7f06032b;

  @ColorRes
  public static final int mtrl_chip_text_color = 0x7f06032c;

  @ColorRes
  public static final int mtrl_choice_chip_background_color = 0x7f06032d;

  @ColorRes
  public static final int mtrl_choice_chip_ripple_color = 0x7f06032e;

  @ColorRes
  public static final int mtrl_choice_chip_text_color = 0x7f06032f;

  @ColorRes
  public static final int mtrl_error = 0x7f060330;

  @ColorRes
  public static final int mtrl_fab_bg_color_selector = 0x7f060331;

  @ColorRes
  public static final int mtrl_fab_icon_text_color_selector = 0x7f060332;

  @ColorRes
  public static final int mtrl_fab_ripple_color = 0x7f060333;

  @ColorRes
  public static final int mtrl_filled_background_color = 0x7f060334;

  @ColorRes
  public static final int mtrl_filled_icon_tint = 0x7f060335;

  @ColorRes
  public static final int mtrl_filled_stroke_color = 0x7f060336;

  @ColorRes
  public static final int mtrl_indicator_text_color = 0x7f060337;

  @ColorRes
  public static final int mtrl_navigation_bar_colored_item_tint = 0x7f060338;

  @ColorRes
  public static final int mtrl_navigation_bar_colored_ripple_color = 0x7f060339;

  @ColorRes
  public static final int mtrl_navigation_bar_item_tint = 0x7f06033a;

  @ColorRes
  public static final int mtrl_navigation_bar_ripple_color = 0x7f06033b;

  @ColorRes
  public static final int mtrl_navigation_item_background_color = 0x7f06033c;

  @ColorRes
  public static final int mtrl_navigation_item_icon_tint = 0x7f06033d;

  @ColorRes
  public static final int mtrl_navigation_item_text_color = 0x7f06033e;

  @ColorRes
  public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f06033f;

  @ColorRes
  public static final int mtrl_on_surface_ripple_color = 0x7f060340;

  @ColorRes
  public static final int mtrl_outlined_icon_tint = 0x7f060341;

  @ColorRes
  public static final int mtrl_outlined_stroke_color = 0x7f060342;

  @ColorRes
  public static final int mtrl_popupmenu_overlay_color = 0x7f060343;

  @ColorRes
  public static final int mtrl_scrim_color = 0x7f060344;

  @ColorRes
  public static final int mtrl_switch_thumb_icon_tint = 0x7f060345;

  @ColorRes
  public static final int mtrl_switch_thumb_tint = 0x7f060346;

  @ColorRes
  public static final int mtrl_switch_track_decoration_tint = 0x7f060347;

  @ColorRes
  public static final int mtrl_switch_track_tint = 0x7f060348;

  @ColorRes
  public static final int mtrl_tabs_colored_ripple_color = 0x7f060349;

  @ColorRes
  public static final int mtrl_tabs_icon_color_selector = 0x7f06034a;

  @ColorRes
  public static final int mtrl_tabs_icon_color_selector_colored = 0x7f06034b;

  @ColorRes
  public static final int mtrl_tabs_legacy_text_color_selector = 0x7f06034c;

  @ColorRes
  public static final int mtrl_tabs_ripple_color = 0x7f06034d;

  @ColorRes
  public static final int mtrl_text_btn_text_color_selector = 0x7f06034e;

  @ColorRes
  public static final int mtrl_textinput_default_box_stroke_color = 0x7f06034f;

  @ColorRes
  public static final int mtrl_textinput_disabled_color = 0x7f060350;

  @ColorRes
  public static final int mtrl_textinput_filled_box_default_background_color = 0x7f060351;

  @ColorRes
  public static final int mtrl_textinput_focused_box_stroke_color = 0x7f060352;

  @ColorRes
  public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f060353;

  /**
   * The notification_ names take 0x354 to 0x356, and the permissionx_ names that follow start at
   * 0x35b. The build assigns these numbers, so code must reference the constants rather than
   * assume any gap or stride between IDs.
   */
  @ColorRes
  public static final int notification_action_color_filter = 0x7f060354;

  @ColorRes
  public static final int notification_icon_bg_color = 0x7f060355;

  @ColorRes
  public static final int notification_material_background_media_default_color = 0x7f060356;

  @ColorRes
  public static final int permissionx_default_dialog_bg = 0x7f06035b;

  @ColorRes
  public static final int permissionx_split_line = 0x7f06035c;

  @ColorRes
  public static final int permissionx_text_color = 0x7f06035d;

  @ColorRes
  public static final int permissionx_tint_color = 0x7f06035e;

  @ColorRes
  public static final int primary_dark_material_dark = 0x7f06035f;

  @ColorRes
  public static final int primary_dark_material_light = 0x7f060360;

  @ColorRes
  public static final int primary_material_dark = 0x7f060361;

  @ColorRes
  public static final int primary_material_light = 0x7f060362;

  @ColorRes
  public static final int primary_text_default_material_dark = 0x7f060363;

  @ColorRes
  public static final int primary_text_default_material_light = 0x7f060364;

  @ColorRes
  public static final int primary_text_disabled_material_dark = 0x7f060365;

  @ColorRes
  public static final int primary_text_disabled_material_light = 0x7f060366;

  @ColorRes
  public static final int province_line_border = 0x7f060367;

  @ColorRes
  public static final int ripple_material_dark = 0x7f06036b;

  @ColorRes
  public static final int ripple_material_light = 0x7f06036c;

  @ColorRes
  public static final int secondary_text_default_material_dark = 0x7f06036f;

  @ColorRes
  public static final int secondary_text_default_material_light = 0x7f060370;

  @ColorRes
  public static final int secondary_text_disabled_material_dark = 0x7f060371;

  @ColorRes
  public static final int secondary_text_disabled_material_light = 0x7f060372;

  @ColorRes
  public static final int selector_text_color_tab = 0x7f060373;

  @ColorRes
  public static final int share_pic_bg = 0x7f060374;

  @ColorRes
  public static final int sort_catagory = 0x7f060375;

  @ColorRes
  public static final int split_line_bootom_color = 0x7f060376;

  @ColorRes
  public static final int split_line_color = 0x7f060377;

  @ColorRes
  public static final int spots_dialog_color = 0x7f060378;

  @ColorRes
  public static final int switch_thumb_disabled_material_dark = 0x7f06037c;

  @ColorRes
  public static final int switch_thumb_disabled_material_light = 0x7f06037d;

  @ColorRes
  public static final int switch_thumb_material_dark = 0x7f06037e;

  @ColorRes
  public static final int switch_thumb_material_light = 0x7f06037f;

  @ColorRes
  public static final int switch_thumb_normal_material_dark = 0x7f060380;

  @ColorRes
  public static final int switch_thumb_normal_material_light = 0x7f060381;

  /**
   * Entry 0x382, which is 898. The next constant, text_color_02, is at 0x385, which is unrelated
   * to color_text_02 at 0x5b despite the similar words. Each is its own resource with its own ID.
   */
  @ColorRes
  public static final int tabs_click = 0x7f060382;

  @ColorRes
  public static final int text_color_02 = 0x7f060385;

  @ColorRes
  public static final int theme_bg_font_lock_selector = 0x7f060386;

  @ColorRes
  public static final int theme_bg_watermark_font_normal = 0x7f060387;

  @ColorRes
  public static final int theme_bg_watermark_font_selector = 0x7f060388;

  @ColorRes
  public static final int theme_btn_color_green_selector = 0x7f060389;

  @ColorRes
  public static final int theme_btn_color_selector = 0x7f06038a;

  @ColorRes
  public static final int theme_btn_edit_color_selector = 0x7f06038b;

  @ColorRes
  public static final int theme_btn_text_green_selector = 0x7f06038c;

  @ColorRes
  public static final int theme_btn_text_selector = 0x7f06038d;

  @ColorRes
  public static final int theme_edit_color_normal = 0x7f06038e;

  /**
   * The theme_ names follow string order, so theme_enabled (0x38f) comes before
   * theme_enabled_green (0x390). theme_text_enabled_green1 (0x3a0 = 928) follows
   * theme_text_enabled_green (0x39f), because a name sorts right before any longer name that it
   * prefixes.
   */
  @ColorRes
  public static final int theme_enabled = 0x7f06038f;

  @ColorRes
  public static final int theme_enabled_green = 0x7f060390;

  @ColorRes
  public static final int theme_float_bg_enable = 0x7f060391;

  @ColorRes
  public static final int theme_float_btn_color_selector = 0x7f060392;

  @ColorRes
  public static final int theme_icon_normal = 0x7f060393;

  @ColorRes
  public static final int theme_icon_normal_green = 0x7f060394;

  @ColorRes
  public static final int theme_main_nav_end = 0x7f060395;

  @ColorRes
  public static final int theme_main_nav_start = 0x7f060396;

  @ColorRes
  public static final int theme_normal = 0x7f060397;

  @ColorRes
  public static final int theme_normal_green = 0x7f060398;

  @ColorRes
  public static final int theme_press_selected = 0x7f060399;

  @ColorRes
  public static final int theme_press_selector = 0x7f06039a;

  @ColorRes
  public static final int theme_selected = 0x7f06039b;

  @ColorRes
  public static final int theme_selected_enable = 0x7f06039c;

  @ColorRes
  public static final int theme_selected_green = 0x7f06039d;

  @ColorRes
  public static final int theme_text_enabled = 0x7f06039e;

  @ColorRes
  public static final int theme_text_enabled_green = 0x7f06039f;

  @ColorRes
  public static final int theme_text_enabled_green1 = 0x7f0603a0;

  @ColorRes
  public static final int theme_watermark_label_selector = 0x7f0603a1;

  @ColorRes
  public static final int tooltip_background_dark = 0x7f0603a2;

  @ColorRes
  public static final int tooltip_background_light = 0x7f0603a3;

  @ColorRes
  public static final int vector_tint_color = 0x7f0603a4;

  @ColorRes
  public static final int vector_tint_theme_color = 0x7f0603a5;

  /**
   * waiting_init is 0x3a6 and waiting_user_permission is 0x3a7. 'i' (105) sorts before 'u' (117),
   * so the shorter word does not decide the order here. Only the first differing character
   * matters.
   */
  @ColorRes
  public static final int waiting_init = 0x7f0603a6;

  @ColorRes
  public static final int waiting_user_permission = 0x7f0603a7;

  @ColorRes
  public static final int wheel_divider_color = 0x7f0603aa;

  @ColorRes
  public static final int wheel_highlight_color = 0x7f0603ab;

  @ColorRes
  public static final int wheel_selected_text_color = 0x7f0603ac;

  @ColorRes
  public static final int wheel_text_color = 0x7f0603ad;

  /**
   * Entry 0x3ae (942), the highest ID in the class. In decimal it is 2131099648 + 942 =
   * 2131100590. It is a different resource from color_white (0x7f06005f, entry 95), so changing
   * one does not change the other.
   */
  @ColorRes
  public static final int white = 0x7f0603ae;

  /**
   * Keeps the class from being instantiated. Callers read the constants statically and never need
   * an instance, and with the class also final, no code outside it can create or extend one.
   */
  private R$color() {
  }
}

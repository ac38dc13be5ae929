/*
 * Holds watermark settings as mutable statics: the display size, the minimum watermark size and
 * step-based minimums, plus string keys with S_ and I_ prefixes for image paths, effect data and
 * flags. Call init before reading DISPLAY_WIDTH, DISPLAY_HEIGHT or WATERMARK_MIN_SIZE; until then
 * the two sizes stay 0 and the minimum keeps its 3.5 default.
 */
package us.renbenix.old.mix.modules.watermark.model;

import android.content.Context;

public class Config {
    public static int ICON_GROUP_SIZE = 258;
    public static int ICON_TEMPLATE_SIZE = 258;
    public static float DISPLAY_WIDTH;
    public static float DISPLAY_HEIGHT;

    public static float WATERMARK_MIN_SIZE = 3.5f;
    public static int STEP_VAL = 3;
    /**
     * Set once when the class loads, so 3 * 5 gives 15, and a later change to STEP_VAL does not
     * update this value or SHAPE_MIN_VAL.
     */
    public static int TEXT_FONT_MIN_VAL = STEP_VAL * 5;
    public static int SHAPE_MIN_VAL = STEP_VAL * 5;

    public static final String INIT_ORIGIN_PATH = "";
    public static final boolean DEBUG = false;


    public static final String S_WATERMARK_ORIGINPATH = "s_watermark_originpath";
    public static final String S_WATERMARK_BG_BLUR_PATH = "s_watermark_bg_blur_path";
    public static final String S_WATERMARK_BG_BLUR_RECT = "s_watermark_bg_blur_rect";
    public static final String S_WATERMARK_SAVEPATH = "s_watermark_savepath";

    //水印图片的宽高比例变换json
    public static final String I_CROP_DISCORT_STR = "i_crop_distort_str";
    public static final String I_BG_BLUR_PATH = "i_bg_blur_path";
    public static final String I_ALBUM_IMAGE_PATH = "i_album_image_path";
    public static final String I_PATH_FOR_REVISE = "i_path_for_revise";
    public static final String I_RENDER_IMAGE_PATH = "i_render_image_path";
    public static final String I_ORIGIN_IMAGE_PATH = "i_origin_image_path";
    public static final String I_EFFECT_KEY = "i_effect_key";
    public static final String I_EFFECT_PACK_KEY = "i_pack_effect_key";
    public static final String I_CORRECTION_JSON = "i_correction_json";
    public static final String I_CROP_JSON = "i_crop_json";
    public static final String I_NEW_EFFECT_JSON = "i_new_effect_json";
    public static final String I_FROM_CAMERA = "i_from_camera";
    public static final String I_PHOTO_IS_CHANGE = "i_photo_is_change";
    public static final String I_PHOTO_HAS_EFFECT = "i_photo_has_effect";
    public static final String I_HAS_LOCALEDIT_CHANGE = "i_has_localedit_change";
    public static final String I_DISTORT_CROP = "i_distort_crop";
    public static final String I_EFFECT_ROOT_KEY = "i_effect_root_key";

    //水印开启跳转的标识
    public static final String I_OBJECT_FLAG = "i_object_flag";

    public static final String S_IMAGE_DISPLAY_ORIGIN_RATIO = "s_image_display_origin_ratio";
    public static final String S_IMAGE_DISPLAY_CANVAS_RATIO = "s_image_display_canvas_ratio";
    public static final String S_WATERMARK_JSON = "s_watermark_json";
    /**
     * Uses a 1080 by 1080 display size when the caller gives none.
     */
    public static void init(Context ct) {
        init(ct,1080,1080);
    }
    public static void init(Context ct,float w ,float h) {
        // Turns 5 density-independent units into pixels, so a density of 3.0 gives 15 and replaces
        // the 3.5 default.
        WATERMARK_MIN_SIZE = 5 * ct.getResources().getDisplayMetrics().density;
        DISPLAY_WIDTH = w;
        DISPLAY_HEIGHT = h;
    }
}

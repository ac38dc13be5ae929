/*
 * Holds process-wide static settings for the watermark tool. These are template and group icon
 * sizes, the display size and minimum watermark size that `init` fills in, step-based minimum
 * lengths, and the string keys used to pass data between Activities. `TEXT_FONT_MIN_VAL` and
 * `SHAPE_MIN_VAL` are computed once when the class loads (3 × 5 = 15). Changing `STEP_VAL`
 * afterwards does not update them. `init` must run before the display fields are read, otherwise
 * they hold 0.
 */
package us.renbenix.mix.modules.watermark.model;

import android.content.Context;
import android.util.DisplayMetrics;

public class Config {
    /**
     * Being a static final false constant, any branch guarded by this flag never runs.
     */
    public static final boolean DEBUG = false;
    // 默认模板icon的大小
    public static int ICON_TEMPLATE_SIZE = 258;
    // 默认模板分组icon的大小
    public static int ICON_GROUP_SIZE = 258;

    // 设备的宽高
    public static float DISPLAY_WIDTH;
    /**
     * Both display fields stay at 0 until one of the `init` overloads assigns them.
     */
    public static float DISPLAY_HEIGHT;
    /**
     * The 3.5 default applies only until `init` replaces it with a density-based value.
     */
    public static float WATERMARK_MIN_SIZE = 3.5f;
    // 操作步长
    public static int STEP_VAL = 3;
    // 字体最小长度
    public static int TEXT_FONT_MIN_VAL = STEP_VAL * 5;
    // 图形最小长度
    public static int SHAPE_MIN_VAL = STEP_VAL * 5;

    public static final String INIT_ORIGIN_PATH = "";

    /**************************
     * Activity间传递数据
     **************************/
    // -------编辑页（output）------

    /**
     * 原图片路径
     */
    public static final String I_ORIGIN_IMAGE_PATH = "i_origin_image_path";

    /**
     * render后图片路径
     */
    public static final String I_RENDER_IMAGE_PATH = "i_render_image_path";

    /**
     * 相册图片路径
     */
    public static final String I_ALBUM_IMAGE_PATH = "i_album_image_path";

    /**
     * 是否来自相机
     */
    public static final String I_FROM_CAMERA = "i_from_camera";

    /**
     * 背景模糊路径
     */
    public static final String I_BG_BLUR_PATH = "i_bg_blur_path";

    /**
     * 控制位移的路径
     */
    public static final String I_PATH_FOR_REVISE = "i_path_for_revise";

    /**
     * crop数据
     */
    public static final String I_CROP_JSON = "i_crop_json";

    /**
     * 是否是去畸变裁剪
     */
    public static final String I_DISTORT_CROP = "i_distort_crop";

    /**
     * effect数据
     */
    public static final String I_NEW_EFFECT_JSON = "i_new_effect_json";

    /**
     * 图片是否改变（己编辑过）
     */
    public static final String I_PHOTO_IS_CHANGE = "i_photo_is_change";

    /**
     * 相机去畸变字符串
     */
    public static final String I_CROP_DISCORT_STR = "i_crop_distort_str";

    /**
     * 图片是否应用过效果
     */
    public static final String I_PHOTO_HAS_EFFECT = "i_photo_has_effect";

    /**
     * 判断图片是否进行过透视校正
     */
    public static final String I_CORRECTION_JSON = "i_correction_json";

    /**
     * 判断图片是否进行过局部效果调整
     */
    public static final String I_HAS_LOCALEDIT_CHANGE = "i_has_localedit_change";

    /**
     *添加水印需要用到
     */
    public static final String S_IMAGE_DISPLAY_CANVAS_RATIO = "s_image_display_canvas_ratio";
    /**
     * Like the keys above, these strings only name extras and must match on the sending and
     * receiving sides.
     */
    public static final String S_IMAGE_DISPLAY_ORIGIN_RATIO = "s_image_display_origin_ratio";

    public static final String S_WATERMARK_JSON = "s_watermark_json";


    /**
     * pack/效果（当前应用的效果和整包）
     */
    public static final String I_EFFECT_KEY = "i_effect_key";
    public static final String I_EFFECT_PACK_KEY = "i_pack_effect_key";
    public static final String I_EFFECT_ROOT_KEY = "i_effect_root_key";

    // 对象标识
    public static final String I_OBJECT_FLAG = "i_object_flag";

    //** watermark **//
    public static final String S_WATERMARK_ORIGINPATH = "s_watermark_originpath";
    public static final String S_WATERMARK_SAVEPATH = "s_watermark_savepath";

    public static final String S_WATERMARK_BG_BLUR_PATH = "s_watermark_bg_blur_path";
    public static final String S_WATERMARK_BG_BLUR_RECT = "s_watermark_bg_blur_rect";

    /**
     * Uses a square 1080 × 1080 display size for the watermark tool.
     */
    public static void init(Context context) {
        init(context, 1080, 1080);//default size . for watermark tool
    }

    /**
     * Only the minimum size depends on the context. The width and height are taken as given,
     * without checking them against the real screen.
     */
    public static void init(Context context, float displayWidth, float displayHeight) {//for watermark tool
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Scales 5 dp to pixels, e.g. a density of 3.0 gives a 15-pixel minimum.
        WATERMARK_MIN_SIZE = 5f * displayMetrics.density;
        DISPLAY_WIDTH = displayWidth;
        DISPLAY_HEIGHT = displayHeight;
    }
}

/*
 * Holds the string keys, file-name bases, numeric codes and a few mutable process-wide flags used
 * by the photo editing and composite code, with no logic of its own. Code that writes a value
 * under one of these strings and code that reads it match only when both use the same string, so
 * changing a value breaks that pairing.
 */
package us.renbenix.old.mix.toolkit.utils;

public class ConstantUtil {



    public static final String PREF_CAPTURE_MODE = "pref_capture_mode";
    public static final String SHOW_COMPOSITE_KEY = "show_composite_key";


    /** 保存合成key */
    public static final String COMPOSITE_KEY = "composite_key";
    /**
     * Must remain a different string from COMPOSITE_KEY, or values stored under the two keys would
     * collide.
     */
    public static final String COMPOSITE_AND_PACK_KEY = "composite_and_pack_key";
    public static final String COMPOSITE_PHOTO_NAME = "composite_photo";
    public static final String COMPOSITE_BIG_PHOTO_NAME = "composite_bigphoto";
    public static final String COMPOSITE_FILTER_UPDATE = "composite_filter_update";//滤镜更新的时候
    public static final String COMPOSITE_CROP = "composite_crop";//合成的时候，是否裁剪过
    public static final String COMPOSITE_CROP_STRING = "composite_crop_string";
    public static final String COMPOSITE_CORRECTION = "composite_correction";// 是否矫正
    public static final String COMPOSITE_OBJECT_FLAG = "composite_object_flag";
    public static final String COMPOSITE_WATERMARK = "composite_watermark";
    public static final String COMPOSITE_JSON = "composite_json";
    public static final String COMPOSITE_SDK = "compositesdk";

    //合成裁剪小图
    public static final String COMPOSITE_CROP_SMALL_PATH = "composite_crop_small_path";

    public static final String MIX = "pcraft";
    /**
     * Holds MIX's value with a "_temp" suffix, but as a separate literal, so changing MIX does not
     * change this.
     */
    public static final String MIXTEMP = "pcraft_temp";

    //合成相关的
    public static final String COMPOSITE_DISTORT_CROP_STATE = "composite_distort_crop_state";
    public static final String COMPOSITE_MIXPHOTO_NAME = "mix_captured_photo";
    public static final String LOCAL_EDIT_PATH = "local_edit_path";
    public static final String ALBUM_ORIG_PATH = "album_orig_path";
    public static final String ALBUM_ID = "album_id";

    public static final String UNCROPPED_PHOTO_PATH = "uncropped_photo_path";
    public static final String CROP_PHOTO_PATH = "crop_photo_path";
    public static final String SAVE_PHOTO_PATH = "save_photo_path";
    public static final String PHOTO_PATH = "photo_path";
    public static final String ORIG_PHOTO_PATH = "orig_photo_path";
    public static final String PHOTO_TAKEN_TIME = "photo_taken_time";
    public static final String PHOTO_ID = "photo_id";

    /**
     * PHOTO_HIGH_FINE_QUALITY further down is 99, the higher of the two quality values.
     */
    public static final int PHOTO_FINE_QUALITY = 95;
    public static final float ZOOM_RATE = 1.0f;

    public static final String PHOTO_EDIT_STATE = "photo_edit_state";
    public static final String PHOTO_CROP = "photo_crop";
    public static final String PHOTO_DONE_STATE = "photo_done_state";

    /**
     * A mutable static shared by all code in the process. It is not volatile and starts as false
     * in each new process.
     */
    public static boolean enableHighPerformance = false;//是否开启高性能模式
    /**
     * A static boolean with no initializer, so it starts as false.
     */
    public static boolean needClearTexture;

    public static final String PAY_GOOGLEPLAY ="pay_via_googleplay";
    /**
     * Holds the same string as IS_FROM_CAMERA, so the two names read and write the same key.
     */
    public static final String START_FROM_CAMERA ="is_from_camera";

    public static final int ENTER_PHOTO_TYPE_CAMREA = 1;
    /**
     * The request-code values here and below (123, 123456, 1000001, 10004 to 10008) are all
     * distinct, so a received code matches at most one of them.
     */
    public static final int SHARE_PHOTO_TO_LOGIN_REQUEST_CODE = 123;
    public static final int BEAUTY_ACTIVITY_REQUEST_CODE = 123456;
    public static final int BEAUTY_ACTIVITY_REQUEST_CODE_INTENT = 1000001;
    public static final int BEAUTY_ACTIVITY_REQUEST_FILTER_MGR = 10004;
    public static final int BEAUTY_ACTIVITY_REQUEST_WATERMARK = 10005;
    public static final int BEAUTY_ACTIVITY_REQUEST_PRISMA = 10006;
    public static final int BEAUTY_ACTIVITY_REQUEST_PHOTO = 10007;
    public static final int BEAUTY_ACTIVITY_REQUEST_PHOTO_FILTER = 10008;
    public static final String PHOTO_MIX_KEY="photo_mix_key";
    public static final String PHOTO_MIX_APPLY_MORE="photo_mix_apply_more";
    public static final String ENTER_PHOTO_TYPE = "enter_photo_type";
    public static final String FOR_FILTER_EDIT = "is_from_filter_square";
    public static final String FILTER_KEY="filter_key";
    public static final String JUMP_TYPE = "jump_type";


    /**
     * The blur key and strength key are separate strings, so each is written and read on its own.
     */
    public static final String WATERMARK_EDIT2_BG_BLUR_KEY = "watermark_bgblur_key";
    public static final String WATERMARK_EDIT2_BG_BLUR_STRENGTH = "watermark_bgblur_strength";
    public static final int WATERMARK_BITMAP_SHORT_EDGE = 1080;
    public static final String WATERMARK_JSON = "watermark_json";
    public static final String WATERMARK_IS_ORG = "watermark_is_org";


    /** 局部编辑是否是第一步*/
    public static final String LOCALEDIT_IS_FIRST_STEP = "localedit_is_first_step";
    /** 局部编辑是否有改变*/
    public static final String HAS_LOCAL_EDIT_CHANGE = "has_localedit_change";

    public static final int SHARE_PHOTO_WIDTH = 640;

    public static final int PHOTO_HIGH_FINE_QUALITY = 99;

    public static final String DIRECT_FROM = "direct_from";


    /**
     * 分组结果回调类型
     */
    public static final String GROUP_RESULT_TYPE = "group_result_type";
    /**
     * Values under GROUP_RESULT_TYPE: 0 for save and 1 for jump.
     */
    public static final int GROUP_RESULT_TYPE_SAVE = 0;
    public static final int GROUP_RESULT_TYPE_JUMP = 1;
    public static final String ROOT_KEY = "root_key";

    /** 表示来自哪个地方*/
    public static final String FROM_WHERE = "from_where";

    /** from localedit*/
    public static final String FROM_OPEN = "is_from_local_edit";

    /** from other app*/
    public static final String FROM_OTHER_APP = "is_from_other_app";

    /**
     * Same string as START_FROM_CAMERA.
     */
    public static final String IS_FROM_CAMERA = "is_from_camera";

    public static final String BANNER = "pcraft_banner";

    public static final String POS_IN_ALBUM = "pos_in_album";

    public static final String FEEDBACK_EMAIL = "mailto:abuse-report@mail.example";

    /**
     * Not final, so any code can reassign it at runtime, and every later read sees the new value.
     */
    public static String FILTERS_ORDER_JSON_PATH = "FiltersOrderJson";
}

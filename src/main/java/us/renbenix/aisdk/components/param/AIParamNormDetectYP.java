/*
 * Holds a large set of detection settings, all given by field initializers: a raw JSON config, an
 * image path, version and debug switches, per-problem enable flags, and numeric limits for
 * exposure, color temperature, focus, eye and mouth checks. prepareDefault only runs the base
 * step, and the base switch has no case for this type, so fillMode stays LETTERBOX. isValid is the
 * base one, and requireModels is inherited as true, so an AIParam holding this needs at least one
 * model name.
 */
package us.renbenix.aisdk.components.param;

import us.renbenix.aisdk.AISDKDefine;

public class AIParamNormDetectYP extends AIParamBase {
    /**
     * Defaults to the text of an empty JSON object.
     */
    public String config = "{}"; //原始json格式的config
    public String image_path = "";
    public boolean is_config_encrypted = false; //config是否是加密过了
    public int using_run_version = 0; //0版本是测试版本，1版本是四分类精准检测

    public int max_detect_faces = 10; //最多检测多少人脸
    public int scale_image_size = 1000; //边长锁定的值
    public boolean detect_all_problems = true;  // 是否检测所有问题
    public boolean is_need_detect_exposure = true;  //是否检测曝光问题
    public boolean is_need_detect_color_temperature = true;//是否检测色温问题
    public boolean is_need_detect_out_of_focus = true;//是否检测虚焦问题
    public boolean is_need_detect_open_mouth_too_wide = true;//是否检测嘴巴张得过大
    public boolean is_need_detect_mouth_shape_crying = true;//是否检测张嘴问题
    public boolean is_need_detect_close_eyes = true;//是否检测闭眼问题
    public boolean is_need_detect_strabismus_of_eyes = true;//是否检测斜视问题
    public boolean is_pc_debug = false;//是否是pc调试
    public boolean is_need_return_faces = true;//是否需要返回人脸信息

    public float  detect_face_confidence = 0.91f; // 人脸置信度
    public int exposure_max_faces = 2; // 能够检测多少张人脸
    public float exposure_face_min_ratio = 0.001f; // 人脸占总面积的过小占比
    public int exposure_detect_face_focus_limit = 70; // 检测人脸的虚焦
    public int exposure_scene_split_size = 10; // 场景均分的层数
    public int exposure_scene_split_start = 4; // 场景层数触发范围的开始层限制
    public int exposure_scene_split_end = 9; // 场景层数触发范围的结束层限制
    /**
     * Luminance range ends of 256 lie one above the 8-bit maximum of 255. The thresholds are pixel
     * shares: 0.1 over a 200,000-pixel region is met at 20,000 pixels inside the range.
     */
    public int exposure_scene_over_exposure_light_range_start = 240; // 场景过曝区域的亮度范围起始
    public int exposure_scene_over_exposure_light_range_end = 256; // 场景过曝区域的亮度范围结束
    public float exposure_scene_over_exposure_light_threshold = 0.1f; // 指定亮度范围区域内的像素占总像素的占比
    public int exposure_scene_over_exposure_dark_range_start = 0; // 场景过暗区域的亮度范围起始
    public int exposure_scene_over_exposure_dark_range_end = 20; // 场景过暗区域的亮度范围结束
    public float exposure_scene_over_exposure_dark_threshold = 0.1f; // 指定暗度范围区域内的像素占总像素的占比
    public int exposure_face_over_exposure_light_range_start = 240; // 人脸过曝区域的亮度范围起始
    public int exposure_face_over_exposure_light_range_end = 256; // 人脸过曝区域的亮度范围结束
    public float exposure_face_over_exposure_light_threshold = 0.1f; // 指定亮度范围区域内的人脸像素占总人脸像素的占比
    public int exposure_scene_under_exposure_dark_range_start = 0; // 场景过暗区域的亮度范围起始
    public int exposure_scene_under_exposure_dark_range_end = 20; // 场景过暗区域的亮度范围结束
    public float exposure_scene_under_exposure_dark_threshold = 0.1f; // 指定暗度范围区域内的像素占总像素的占比
    public int exposure_scene_under_exposure_light_range_start = 240; // 场景过亮区域的亮度范围起始
    public int exposure_scene_under_exposure_light_range_end = 256; // 场景过亮区域的亮度范围结束
    public float exposure_scene_under_exposure_light_threshold = 0.1f; // 指定亮度范围区域内的像素占总像素的占比
    public int exposure_face_under_exposure_dark_range_start = 0; // 人脸过暗区域的亮度范围起始
    public int exposure_face_under_exposure_dark_range_end = 20; // 人脸过暗区域的亮度范围结束
    public float exposure_face_under_exposure_dark_threshold = 0.1f; // 指定暗度范围区域内的人脸像素占总人脸像素的占比

    /**
     * Face size limits are area fractions: 0.001 of a 1000x1000 image is 1,000 pixels, about a
     * 32x32 face.
     */
    public float color_temp_face_min_ratio = 0.001f; // 人脸占总面积的过小占比
    public int color_temp_detect_face_focus_limit = 70; // 检测人脸的虚焦
    public int color_temp_face_red_min = 91; // 检测脸部肤色的rgb最小值
    public int color_temp_face_red_max = 232; // 检测脸部肤色的rgb最大值
    public int color_temp_face_red_green_min = 1; // 检测脸部肤色的rgb最小值
    public int color_temp_face_red_green_max = 80; // 检测脸部肤色的rgb最大值
    /**
     * The negative minimum of -14 shows that the red-blue and green-blue bounds apply to
     * differences between channels, not to raw channel values.
     */
    public int color_temp_face_red_blue_min = -14; // 检测脸部肤色的rgb最小值
    public int color_temp_face_red_blue_max = 85; // 检测脸部肤色的rgb最大值
    public int color_temp_face_green_blue_min = -14; // 检测脸部肤色的rgb最小值
    public int color_temp_face_green_blue_max = 85; // 检测脸部肤色的rgb最大值
    /**
     * Over-exposure limits are per-channel minimums and under-exposure limits are per-channel
     * maximums; both sets fall from red to green to blue.
     */
    public int color_temp_face_over_exposure_red = 250; // 检测过曝的rgb最小值
    public int color_temp_face_over_exposure_green = 235; // 检测过曝的rgb最小值
    public int color_temp_face_over_exposure_blue = 230; // 检测过曝的rgb最小值
    public int color_temp_face_under_exposure_red = 60; // 检测欠曝的rgb最大值
    public int color_temp_face_under_exposure_green = 50; // 检测欠曝的rgb最大值
    public int color_temp_face_under_exposure_blue = 40; // 检测欠曝的rgb最大值

    public int focus_limit = 45; // 调色板进行虚焦检测矩阵的虚焦检测下限
    public float bg_face_ratio = 0.333f; // 空的人脸面积占图片面积的最大百分比
    public int detect_face_focus_limit = 70; // 检测人脸的虚焦
    public int close_eyes_angle = 20; // 闭眼角度的阈值
    public int strabismus_of_eyes_threshold = 90; // 斜视眼角度的最小差值
    public float strabismus_of_eyes_position_threshold = 0.6f; // 中心位置距离占0.5f的百分比
    public float mouth_too_wide_thread1 = 0.4f; // 测试大嘴的距离阈值
    public float mouth_shape_crying_threshold = 0.5f; // 嘴巴像哭/生气的阈值
    public int mouth_detect_face_count_threshold = 5; // 检测嘴部时，最多需要人脸数量门限

    public AIParamNormDetectYP(AISDKDefine.AILibType libType) {
        super(libType);
    }

    /**
     * Adds nothing to the base step. Every value above comes from its initializer, which runs
     * after this method.
     */
    protected void prepareDefault() {
        super.prepareDefault();
    }

    public AIParamNormDetectYP(){
        super(AISDKDefine.AILibType.NORM_DETECT_YP);
    }
}

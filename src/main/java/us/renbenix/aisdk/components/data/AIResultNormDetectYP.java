/*
 * Holds the output of a multi-part photo check: basic flags, focus value, exposure flags and
 * ratios, face color values, scene lists and per-face expression entries. The scalar fields are
 * filled by two independent update calls. updateBasicDetectInfo writes the basic group, and
 * updateDetectInfo writes the xujiao, baoguang, sewen and biaoqing scalars. The two scene lists
 * and the infos list grow only through their append methods. Neither update method touches a list.
 * Fields not yet written keep their declared defaults. isValid is always true, so defaults cannot
 * be told apart from results by that check.
 */
package us.renbenix.aisdk.components.data;

import java.util.ArrayList;

import us.renbenix.aisdk.AISDKDefine;

/**
 * AIResultNormDetectYP class
 */

public class AIResultNormDetectYP extends AIResult {
    // 基础信息检测
    public boolean is_exposure_error = false;
    public boolean is_color_temperature_error = false;
    public boolean is_out_of_focus = false;
    /**
     * Stays -1 until updateBasicDetectInfo writes it.
     */
    public float max_face_area_ratio = -1.f;
    /**
     * Starts empty and is replaced wholesale by updateBasicDetectInfo; it is never appended to.
     */
    public String log_detail = "";

    // 虚焦
    public float xujiao_focus_val = 0;

    // 曝光eva
    public String baoguang_guobao_or_qianbao = "";
    public boolean baoguang_is_scene_over_exposure = false;
    public boolean baoguang_is_scene_over_exposure_dark_few = false;
    public boolean baoguang_is_scene_over_exposure_has_face = false;
    public boolean baoguang_is_scene_over_exposure_is_face_over_exposure = false;
    public boolean baoguang_is_scene_under_exposure = false;
    public boolean baoguang_is_scene_under_exposure_light_few = false;
    public boolean baoguang_is_scene_under_exposure_has_face = false;
    public boolean baoguang_is_scene_under_exposure_is_face_under_exposure = false;
    public boolean baoguang_is_scene_normal_has_face = false;
    public boolean baoguang_is_scene_normal_is_face_over_exposure = false;
    public boolean baoguang_is_scene_normal_is_face_under_exposure = false;
    /**
     * The four ratios start at -1 and keep that value until updateDetectInfo runs.
     */
    public float baoguang_scene_over_exposure_ratio = -1.f;
    public float baoguang_scene_over_exposure_dark_ratio = -1.f;
    public float baoguang_scene_under_exposure_ratio = -1.f;
    public float baoguang_scene_under_exposure_light_ratio = -1.f;

    // 色温
    public boolean sewen_has_face = false;
    /**
     * The face color components start at -1 and are set only by updateDetectInfo.
     */
    public int sewen_face_red = -1;
    public int sewen_face_green = -1;
    public int sewen_face_blue = -1;
    /**
     * Filled one value at a time by appendSceneCount. Its length is not tied to sewen_scene_thr or
     * to any other field.
     */
    public ArrayList<Integer> sewen_scene_count = new ArrayList<>();
    /**
     * Filled one value at a time by appendSceneThr. Nothing here keeps it the same length as
     * sewen_scene_count.
     */
    public ArrayList<Integer> sewen_scene_thr = new ArrayList<>();

    // 表情脸
    public int biaoqing_faces_size = 0;
    /**
     * Filled only by appendFaceDetectInfo, in call order.
     */
    public ArrayList<AIExpressionYP> infos = new ArrayList<>();

    @Override
    public boolean isValid() {
        return true;
    }

    public AIResultNormDetectYP(AISDKDefine.AILibType type) {
        super(null, type);
    }

    /**
     * Overwrites all five basic fields in one call, with no check on their values.
     */
    public void updateBasicDetectInfo(boolean is_exposure_error, boolean is_color_temperature_error, boolean is_out_of_focus, float max_face_area_ratio, String log_detail) {
        this.is_exposure_error = is_exposure_error;
        this.is_color_temperature_error = is_color_temperature_error;
        this.is_out_of_focus = is_out_of_focus;
        this.max_face_area_ratio = max_face_area_ratio;
        this.log_detail = log_detail;
    }

    /**
     * Writes every scalar outside the basic group in one call. Its arguments follow the field
     * declaration order. The scene lists and infos are left as they are. Calling it again replaces
     * all those values rather than merging them.
     */
    public void updateDetectInfo(float xujiao_focus_val, String baoguang_guobao_or_qianbao, boolean baoguang_is_scene_over_exposure, boolean baoguang_is_scene_over_exposure_dark_few, boolean baoguang_is_scene_over_exposure_has_face, boolean baoguang_is_scene_over_exposure_is_face_over_exposure, boolean baoguang_is_scene_under_exposure, boolean baoguang_is_scene_under_exposure_light_few, boolean baoguang_is_scene_under_exposure_has_face, boolean baoguang_is_scene_under_exposure_is_face_under_exposure, boolean baoguang_is_scene_normal_has_face, boolean baoguang_is_scene_normal_is_face_over_exposure, boolean baoguang_is_scene_normal_is_face_under_exposure, float baoguang_scene_over_exposure_ratio, float baoguang_scene_over_exposure_dark_ratio, float baoguang_scene_under_exposure_ratio, float baoguang_scene_under_exposure_light_ratio, boolean sewen_has_face, int sewen_face_red, int sewen_face_green, int sewen_face_blue, int biaoqing_faces_size) {
        this.xujiao_focus_val = xujiao_focus_val;
        this.baoguang_guobao_or_qianbao = baoguang_guobao_or_qianbao;
        this.baoguang_is_scene_over_exposure = baoguang_is_scene_over_exposure;
        this.baoguang_is_scene_over_exposure_dark_few = baoguang_is_scene_over_exposure_dark_few;
        this.baoguang_is_scene_over_exposure_has_face = baoguang_is_scene_over_exposure_has_face;
        this.baoguang_is_scene_over_exposure_is_face_over_exposure = baoguang_is_scene_over_exposure_is_face_over_exposure;
        this.baoguang_is_scene_under_exposure = baoguang_is_scene_under_exposure;
        this.baoguang_is_scene_under_exposure_light_few = baoguang_is_scene_under_exposure_light_few;
        this.baoguang_is_scene_under_exposure_has_face = baoguang_is_scene_under_exposure_has_face;
        this.baoguang_is_scene_under_exposure_is_face_under_exposure = baoguang_is_scene_under_exposure_is_face_under_exposure;
        this.baoguang_is_scene_normal_has_face = baoguang_is_scene_normal_has_face;
        this.baoguang_is_scene_normal_is_face_over_exposure = baoguang_is_scene_normal_is_face_over_exposure;
        this.baoguang_is_scene_normal_is_face_under_exposure = baoguang_is_scene_normal_is_face_under_exposure;
        this.baoguang_scene_over_exposure_ratio = baoguang_scene_over_exposure_ratio;
        this.baoguang_scene_over_exposure_dark_ratio = baoguang_scene_over_exposure_dark_ratio;
        this.baoguang_scene_under_exposure_ratio = baoguang_scene_under_exposure_ratio;
        this.baoguang_scene_under_exposure_light_ratio = baoguang_scene_under_exposure_light_ratio;
        this.sewen_has_face = sewen_has_face;
        this.sewen_face_red = sewen_face_red;
        this.sewen_face_green = sewen_face_green;
        this.sewen_face_blue = sewen_face_blue;
        this.biaoqing_faces_size = biaoqing_faces_size;
    }

    /**
     * Each count is added to the end, and duplicates are kept.
     */
    public void appendSceneCount(Integer count) {
        sewen_scene_count.add(count);
    }

    /**
     * Each threshold is added to the end. Pairing with sewen_scene_count by index holds only if
     * callers append to both in step.
     */
    public void appendSceneThr(Integer thr) {
        sewen_scene_thr.add(thr);
    }

    /**
     * Stores the entry reference, not a copy.
     */
    public void appendFaceDetectInfo(AIExpressionYP info) {
        infos.add(info);
    }


    public AIResultNormDetectYP(AIImage modelImage, AISDKDefine.AILibType type) {
        super(modelImage, type);
    }
}

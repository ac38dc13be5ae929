/*
 * Bundles one request for an AI library: the input image, the library type, a list of model names
 * and a sub-parameter object for that type. The constructor stores the image and type, then
 * prepareDefault picks the sub-parameter object, so subParam is set once the constructor returns.
 * isValid combines the image check with the sub-parameter's own check and its model requirement,
 * so callers fill models and the sub-parameter fields before validating.
 */
package us.renbenix.aisdk.components.param;

import java.util.ArrayList;

import us.renbenix.aisdk.AISDKDefine;
import us.renbenix.aisdk.components.data.AIImage;

public class AIParam {
    public AIImage image = null;
    public AIParamBase subParam = null;

    public AISDKDefine.AILibType libType = AISDKDefine.AILibType.UNKNOWN;
    /**
     * Model names; this list must hold at least one entry whenever subParam.requireModels() is
     * true, or isValid fails.
     */
    public ArrayList<String> models = new ArrayList<>();

    /**
     * Starts as COL_UNSUPPORTED and changes only when a caller assigns it.
     */
    public AISDKDefine.AIColorFormat resultFormatExpected = AISDKDefine.AIColorFormat.COL_UNSUPPORTED;

    public AIParam(AISDKDefine.AILibType libType, AIImage inputImage){
        image = inputImage;
        this.libType = libType;
        // Runs after the field initializers, so the subParam built here is not replaced by the
        // null initializer above.
        prepareDefault();
    }

    private void prepareDefault() {
        // Each listed type gets its own subclass, whose constructor fills that type's defaults.
        // Any other type, such as NORM_DETECT_YP or SKY_SEGMENTATION, gets a plain AIParamBase,
        // whose defaults cover only libType and fillMode.
        switch (libType) {
            case MASKING:
                subParam = new AIParamMasking(libType);
                break;
            case FACE_DETECT:
                subParam = new AIParamFaceDetection(libType);
                break;
            case STYLIZER:
                subParam = new AIParamStylizer(libType);
                break;
            case RESTORATION:
                subParam = new AIParamRestoration(libType);
                break;
            case IMAGE_RESTORATION:
                subParam = new AIParamImageRestoration(libType);
                break;
            case MOTION_BLUR:
                subParam = new AIParamMotionBlur(libType);
                break;
            case MAKE_FRAME:
                subParam = new AIParamMakeFrame(libType);
                break;
            case DEEP_RETOUCH:
                subParam = new AIParamDeepRetouch(libType);
                break;
            case INPAINT:
                subParam = new AIParamInpaint(libType);
                break;
            case CARTOON_SR:
                subParam = new AIParamCartoonSR(libType);
                break;
            case SALIENT_MATTER:
                subParam = new AIParamSalientMatter(libType);
                break;
            case PORTRAIT_MATTER:
                subParam = new AIParamPortraitMatter(libType);
                break;
            case PRIMARY_COLOR_WHEELS:
                subParam = new AIParamPrimaryColorWheels(libType);
                break;
            case REAL_WEAKSR:
                subParam = new AIParamRealWeakSR(libType);
                break;
            case GRIDDING_SEGMENTATION:
                subParam = new AIParamGriddingSegmentation(libType);
                break;
            case TEETH_RESTORATION:
                subParam = new AIParamTeethRestoration(libType);
                break;
            case FACE_LIQUIFY:
                subParam = new AIParamFaceLiquify(libType);
                break;
            case QUICK_FACE_SEG:
                subParam = new AIParamQuickFaceSeg(libType);
                break;
            case NORM_DETECT:
                subParam = new AIParamNormDetect(libType);
                break;
            case AUTO_ADJUST:
                subParam = new AIParamAutoAdjust(libType);
                break;
            case SINGLE_TARGET_TRACKER:
                subParam = new AIParamSingleTargetTracker(libType);
                break;
            case TRANSITION_DETECT:
                subParam = new AIParamTransitionDetect(libType);
                break;
            default:
                subParam = new AIParamBase(libType);
                break;
        }
    }

    /**
     * A missing or invalid image fails at once. Otherwise a null subParam passes, and a non-null
     * one must pass its own isValid and, if requireModels() is true, have a non-empty models list.
     * Example: a MASKING param with a valid image and no models fails, because AIParamMasking
     * keeps the base requireModels() of true, while a FACE_DETECT param with no models passes.
     */
    public boolean isValid() {
        boolean result = image != null && image.isValid();
        if (result && subParam != null) {
            result = subParam.isValid() && !(subParam.requireModels() && models.isEmpty());
        }

        return result;
    }
}

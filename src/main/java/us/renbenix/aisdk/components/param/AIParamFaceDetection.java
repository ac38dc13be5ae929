/*
 * Holds face detection options: tracking smoothing and matching thresholds, an edge limit, and
 * landmark and attribute switches. prepareDefault forces LETTERBOX fill for any library type and
 * restores the values the initializers give, so a new object has tracking off, maxEdge 256,
 * landmarks on and landsFormat FACEPP_106. requireModels returns false, so an AIParam of this kind
 * validates with an empty models list.
 */
package us.renbenix.aisdk.components.param;

import us.renbenix.aisdk.AISDKDefine;

public class AIParamFaceDetection extends AIParamBase {
    public boolean isTracking = false;

    public int  maxEdge = 256; // 图片最大边限制

    // for tracking:
    public float smoothRatio = 0.5f;                 // 控制结果与上一时间结果的平滑程度
    public float stabilizeRatio = 1.0f;              // 控制结果与上一时间结果的稳定程度
    public float frameInterval = 60.0f;              // 控制上一帧与当前帧的跨越not tracking和重新tracking状态
    public float recogitionRatioThreshold = 0.8f;    // 控制当前帧是不是进入tracking并重置状态tracking的阈值，mean所有人脸高于此阈值才进入not tracking
    public float overlapRatioThreshold = 0.4f;       // 控制当前帧与上一帧tracking配对的overlap ratio大小，tracking中的最低阈值

    public boolean enableLandmars = true;
    public boolean enableAttributes = false;
    public AISDKDefine.AIPreciseLandsFormat landsFormat = AISDKDefine.AIPreciseLandsFormat.FACEPP_106;
    public boolean enableDetectionV2 = false;
    public boolean enableAttributesV2 = false;

    public AIParamFaceDetection(AISDKDefine.AILibType type) {
        super(type);
    }

    /**
     * Runs from the base constructor before the initializers above. Because those initializers
     * assign identical values afterwards, changing a default only in this method has no effect on
     * new objects.
     */
    protected void prepareDefault() {
        super.prepareDefault();
        // Overrides the base choice, so even a type that the base maps to FORCE ends up LETTERBOX
        // here.
        fillMode = AISDKDefine.AIScaleMode.LETTERBOX;

        isTracking = false;
        maxEdge = 256;
        smoothRatio = 0.5f;
        stabilizeRatio = 1.0f;               // 控制结果与上一时间结果的稳定程度
        frameInterval = 60.0f;               // 控制上一帧与当前帧的跨越not tracking和重新tracking状态
        recogitionRatioThreshold = 0.8f;     // 控制当前帧是不是进入tracking并重置状态tracking的阈值，mean所有人脸高于此阈值才进入not tracking
        overlapRatioThreshold = 0.4f;        // 控制当前帧与上一帧tracking配对的overlap ratio大小，tracking中的最低阈值

        enableLandmars = true;
        enableAttributes = false;
        landsFormat = AISDKDefine.AIPreciseLandsFormat.FACEPP_106;
        enableAttributesV2 = false;
        enableDetectionV2 = false;
    }

    public boolean requireModels() {
        return false;
    }

    public AIParamFaceDetection() {
        super(AISDKDefine.AILibType.FACE_DETECT);
    }
}

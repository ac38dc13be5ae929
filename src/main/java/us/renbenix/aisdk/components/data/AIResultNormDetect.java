/*
 * Holds five float scores set in one call. The result is always reported valid.
 */
package us.renbenix.aisdk.components.data;

import us.renbenix.aisdk.AISDKDefine;

/**
 * AIResultNormDetect class
 */

public class AIResultNormDetect extends AIResult {
    public float leftEyebrow;
    public float rightEyebrow;
    public float leftEye;
    public float rightEye;
    public float mouth;

    @Override
    public boolean isValid() {
        return true;
    }

    public AIResultNormDetect(AISDKDefine.AILibType type) {
        super(null, type);
    }

    /**
     * Arguments come eyes first, then eyebrows, which differs from the order the fields are
     * declared in.
     */
    public void updateDetectInfo(float leftEye, float rightEye, float leftEyebrow, float rightEyebrow, float mouth) {
        this.leftEye = leftEye;
        this.rightEye = rightEye;
        this.leftEyebrow = leftEyebrow;
        this.rightEyebrow = rightEyebrow;
        this.mouth = mouth;
    }

    public AIResultNormDetect(AIImage modelImage, AISDKDefine.AILibType type) {
        super(modelImage, type);
    }
}

/*
 * Carries face liquify options (an image-changed flag, strength 1.0 and an 800 edge limit) and an
 * optional list of face detection results; it needs no models.
 */
package us.renbenix.aisdk.components.param;

import java.util.ArrayList;

import us.renbenix.aisdk.AISDKDefine;
import us.renbenix.aisdk.components.data.AIFaceDetectionInfo;

public class AIParamFaceLiquify extends AIParamBase {
    public boolean imageChanged;
    public float   strength;
    public int     maxEdgeLength;
    /**
     * Starts null, and the inherited isValid never looks at it, so a missing or empty list still
     * validates.
     */
    public ArrayList<AIFaceDetectionInfo> infos = null;

    protected void prepareDefault() {
        super.prepareDefault();
        imageChanged = false;
        strength = 1.0f;
        maxEdgeLength = 800;
    }

    @Override
    public boolean requireModels() {
        return false;
    }

    public AIParamFaceLiquify(AISDKDefine.AILibType type) {
        super(type);
    }
    public AIParamFaceLiquify(){
        super(AISDKDefine.AILibType.FACE_LIQUIFY);
    }
}

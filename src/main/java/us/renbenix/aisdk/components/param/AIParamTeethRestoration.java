/*
 * Holds the teeth restoration settings: a strong restore switch, a mouth open threshold and a list
 * of face detections. The defaults are strong restore on with a threshold of 0.1.
 */
package us.renbenix.aisdk.components.param;

import java.util.ArrayList;

import us.renbenix.aisdk.AISDKDefine;
import us.renbenix.aisdk.components.data.AIFaceDetectionInfo;

public class AIParamTeethRestoration extends AIParamBase {
    public boolean usingStrongRestore;
    public float mouthOpenThreshod;

    /**
     * Stays null until the caller supplies detections.
     */
    public ArrayList<AIFaceDetectionInfo> infos = null;

    public AIParamTeethRestoration(AISDKDefine.AILibType type) {
        super(type);
    }

    public AIParamTeethRestoration() {
        super(AISDKDefine.AILibType.TEETH_RESTORATION);
    }

    @Override
    protected void prepareDefault() {
        super.prepareDefault();
        usingStrongRestore = true;
        mouthOpenThreshod = 0.1f;
    }
}

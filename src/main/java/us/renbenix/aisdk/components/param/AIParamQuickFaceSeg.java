/*
 * Holds the settings for quick face segmentation: three precision flags and a list of face
 * detection results.
 */
package us.renbenix.aisdk.components.param;

import java.util.ArrayList;

import us.renbenix.aisdk.AISDKDefine;
import us.renbenix.aisdk.components.data.AIFaceDetectionInfo;

public class AIParamQuickFaceSeg extends AIParamBase {
    public boolean useFP16Algo;
    public boolean useFP16Storage;
    public boolean useBF16Storage;

    /**
     * Stays null until the caller supplies detections, because prepareDefault here does not set
     * it.
     */
    public ArrayList<AIFaceDetectionInfo> infos = null;

    public AIParamQuickFaceSeg(AISDKDefine.AILibType type) {
        super(type);
    }

    public AIParamQuickFaceSeg() {
        super(AISDKDefine.AILibType.QUICK_FACE_SEG);
    }

    @Override
    protected void prepareDefault() {
        super.prepareDefault();
        useFP16Algo = true;
        useFP16Storage = true;
        useBF16Storage = false;
    }
}

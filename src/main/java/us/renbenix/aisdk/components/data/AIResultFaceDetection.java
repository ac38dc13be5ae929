/*
 * Collects face-detection entries for one run.
 */
package us.renbenix.aisdk.components.data;

import java.util.ArrayList;

import us.renbenix.aisdk.AISDKDefine;

public class AIResultFaceDetection extends AIResult {

    public ArrayList<AIFaceDetectionInfo> infos = new ArrayList<>();

    public void append(AIFaceDetectionInfo info) {
        infos.add(info);
    }


    @Override
    public boolean isValid() {
        // Valid even when no face was appended, so callers must check whether infos is empty
        // themselves.
        return true;
    }

    public AIResultFaceDetection(AISDKDefine.AILibType type) {
        super(null, type);
    }

    public AIResultFaceDetection(AIImage modelImage, AISDKDefine.AILibType type) {
        super(modelImage, type);
    }

}

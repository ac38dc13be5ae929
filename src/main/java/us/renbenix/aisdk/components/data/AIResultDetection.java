/*
 * Collects detection entries for one run. The result counts as valid only once at least one entry
 * has been appended.
 */
package us.renbenix.aisdk.components.data;

import java.util.ArrayList;

import us.renbenix.aisdk.AISDKDefine;

/**
 * AIResultDetection class
 */
public class AIResultDetection extends AIResult {
    public ArrayList<AIDetectionInfo> infos = new ArrayList<>();

    public void append(AIDetectionInfo info) {
        infos.add(info);
    }


    @Override
    public boolean isValid() {
        // An empty list means invalid, unlike the face-detection result, which is always valid.
        return !infos.isEmpty();
    }

    public AIResultDetection(AISDKDefine.AILibType type) {
        super(null, type);
    }

    public AIResultDetection(AIImage modelImage, AISDKDefine.AILibType type) {
        super(modelImage, type);
    }
}

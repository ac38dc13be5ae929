/*
 * Collects a list of confidence values.
 */
package us.renbenix.aisdk.components.data;

import java.util.ArrayList;

import us.renbenix.aisdk.AISDKDefine;

/**
 * AIResultTransitionDetect class
 */
public class AIResultTransitionDetect extends AIResult {

    /**
     * Stays null until the first appendConfidence call creates the list.
     */
    public ArrayList<Float> confidences;

    public void appendConfidence(float confidence) {
        // Created lazily, so a result that never receives a value keeps confidences null.
        if (confidences == null) confidences = new ArrayList<>();
        // The float is boxed to Float on insert.
        confidences.add(confidence);
    }

    @Override
    public boolean isValid() {
        // Checking for null first covers the case where nothing was ever appended.
        return (confidences != null && !confidences.isEmpty());
    }

    public AIResultTransitionDetect(AISDKDefine.AILibType type) {
        super(null, type);
    }

    public AIResultTransitionDetect(AIImage modelImage, AISDKDefine.AILibType type) {
        super(modelImage, type);
    }
}

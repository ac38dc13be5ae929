/*
 * Collects a sequence of output frames.
 */
package us.renbenix.aisdk.components.data;

import java.util.ArrayList;

import us.renbenix.aisdk.AISDKDefine;

public class AIResultMakeFrame extends AIResult {
    public ArrayList<AIImage> frames = new ArrayList<>();

    public void append(AIImage frame) {
        // When the inherited image is still null, the first appended frame fills it. Later frames
        // only go into the list.
        if (image == null) image = frame;
        frames.add(frame);
    }

    public AIResultMakeFrame(AISDKDefine.AILibType type) {
        super(null, type);
    }

    public AIResultMakeFrame(AIImage modelImage, AISDKDefine.AILibType type) {
        super(modelImage, type);
    }
}

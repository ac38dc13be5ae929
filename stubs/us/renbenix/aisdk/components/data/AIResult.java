// Stand-in for the AI SDK's result base (us.renbenix.aisdk.components.data.AIResult): the image an
// ability made, its kind, and the step times the engine reports.
package us.renbenix.aisdk.components.data;

import java.util.ArrayList;

import us.renbenix.aisdk.AISDKDefine;

public class AIResult {
    public AIImage image;
    public AISDKDefine.AILibType libType;
    public ArrayList<Double> executedTimes = new ArrayList<>();

    public AIResult(AIImage image, AISDKDefine.AILibType libType) {
        this.image = image;
        this.libType = libType;
    }

    public boolean isValid() {
        return image != null;
    }
}

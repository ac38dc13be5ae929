/*
 * Holds the transition detection settings: three precision flags and a list of images. The
 * defaults are FP16 compute and storage on, with BF16 storage off.
 */
package us.renbenix.aisdk.components.param;

import java.util.ArrayList;

import us.renbenix.aisdk.AISDKDefine;
import us.renbenix.aisdk.components.data.AIImage;

public class AIParamTransitionDetect extends AIParamBase {
    public boolean useFP16Algo;
    public boolean useFP16Storage;
    public boolean useBF16Storage;

    public ArrayList<AIImage> images;

    public AIParamTransitionDetect(AISDKDefine.AILibType type) {
        super(type);
    }

    public AIParamTransitionDetect() {
        super(AISDKDefine.AILibType.TRANSITION_DETECT);
    }

    @Override
    protected void prepareDefault() {
        super.prepareDefault();
        useFP16Algo = true;
        useFP16Storage = true;
        useBF16Storage = false;
        // Each reset creates a new empty list, so any images added before are dropped.
        images = new ArrayList<>();
    }
}

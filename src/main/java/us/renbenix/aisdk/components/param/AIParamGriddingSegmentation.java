/*
 * Gridding segmentation options with GPU on and netSize 512, set both by the initializers and by
 * prepareDefault. It needs no models, and the inherited isValid always returns true.
 */
package us.renbenix.aisdk.components.param;

import us.renbenix.aisdk.AISDKDefine;

public class AIParamGriddingSegmentation extends AIParamBase {
    public boolean enableGPU = true;
    public int     netSize = 512;

    protected void prepareDefault() {
        super.prepareDefault();
        enableGPU = true;
        netSize = 512;
    }

    public boolean requireModels() {
        return false;
    }

    public AIParamGriddingSegmentation(AISDKDefine.AILibType type) {
        super(type);
    }

    public AIParamGriddingSegmentation(){
        super(AISDKDefine.AILibType.GRIDDING_SEGMENTATION);
    }
}

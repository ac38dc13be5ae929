/*
 * Holds the settings for the portrait matting library: an action code, a net size and a GPU
 * switch. Two config methods set the action and the size together.
 */
package us.renbenix.aisdk.components.param;

import us.renbenix.aisdk.AISDKDefine;

public class AIParamPortraitMatter extends AIParamBase {
    public int action;
    public int netSize;
    public boolean enableGPU = true;

    public AIParamPortraitMatter(AISDKDefine.AILibType type) {
        super(type);
    }

    public AIParamPortraitMatter() {
        super(AISDKDefine.AILibType.PORTRAIT_MATTER);
    }

    public void configHeadMatting(final int netSize) {
        action = 1;
        this.netSize = netSize;
    }

    public void configPortraitMatting(final int netSize) {
        action = 0;
        this.netSize = netSize;
    }

    @Override
    protected void prepareDefault() {
        super.prepareDefault();
        enableGPU = true;
        // Defaults to action 0 with size 512, the same state that configPortraitMatting(512)
        // gives.
        netSize = 512;
        action = 0;
    }

    @Override
    public boolean requireModels() {
        return false;
    }
}
